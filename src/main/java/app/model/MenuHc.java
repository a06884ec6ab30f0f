package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one menu item, read from "nama", "jumlah", "foto", "kode", "id" and "status".
 * Envelope holds one of these per entry.
 */
public class MenuHc {

    @SerializedName("nama")
    public String name;

    /**
     * An int, so a missing "jumlah" key leaves 0.
     */
    @SerializedName("jumlah")
    public int count;

    @SerializedName("foto")
    public String photo;

    @SerializedName("kode")
    public String code;

    @SerializedName("id")
    public int id;

    @SerializedName("status")
    public String status;

    /**
     * Accessor for count, usable where a getter is needed.
     */
    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return
                "MenuHC{" +
                        "nama = '" + name + '\'' +
                        ",jumlah = '" + count + '\'' +
                        ",foto = '" + photo + '\'' +
                        ",kode = '" + code + '\'' +
                        ",id = '" + id + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
