/*
 * Gson model for one list entry with the keys "nama", "kode" and "id". The id is an int, which
 * stays 0 when the key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DaftarPoli {

    @SerializedName("nama")
    public String name;

    @SerializedName("kode")
    public String code;

    @SerializedName("id")
    public int id;

    @Override
    public String toString() {
        return
                "DaftarPoli{" +
                        "nama = '" + name + '\'' +
                        ",kode = '" + code + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
