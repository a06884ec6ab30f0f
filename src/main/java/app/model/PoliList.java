/*
 * Reads the same four keys as LabPoli into name, quantity, code and poliId, and adds nothing but
 * toString. The id key is stored in poliId.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PoliList {

    @SerializedName("nama")
    public String name;
    @SerializedName("jumlah")
    public int quantity;
    @SerializedName("kode")
    public String code;
    @SerializedName("id")
    public int poliId;

    @Override
    public String toString() {
        return "PoliList{" +
                "nama = '" + name + '\'' +
                ",jumlah = '" + quantity + '\'' +
                ",kode = '" + code + '\'' +
                ",id = '" + poliId + '\'' +
                "}";
    }
}
