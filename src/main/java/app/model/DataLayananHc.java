/*
 * Gson model for an entry with name, count, photo, code and id, read from the keys "nama",
 * "jumlah", "foto", "kode" and "id".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DataLayananHc {

    @SerializedName("nama")
    public String name;

    /**
     * An int, so a missing "jumlah" key leaves it at 0 and a non-numeric value makes Gson fail the
     * parse.
     */
    @SerializedName("jumlah")
    public int count;

    @SerializedName("foto")
    public String photo;

    @SerializedName("kode")
    public String code;

    @SerializedName("id")
    public int id;

    @Override
    public String toString() {
        return
                "Datalayananhc{" +
                        "nama = '" + name + '\'' +
                        ",jumlah = '" + count + '\'' +
                        ",foto = '" + photo + '\'' +
                        ",kode = '" + code + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
