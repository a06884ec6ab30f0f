/*
 * Holds one entry with a name, quantity, code and id, read by Gson from JSON. getName is the only
 * accessor.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LabPoli {

    @SerializedName("nama")
    public String name;
    @SerializedName("jumlah")
    public int quantity;
    @SerializedName("kode")
    public String code;
    /**
     * The JSON key id is stored in poliId, and toString prints it back under the label id.
     */
    @SerializedName("id")
    public int poliId;

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "PoliLab{" +
                "nama = '" + name + '\'' +
                ",jumlah = '" + quantity + '\'' +
                ",kode = '" + code + '\'' +
                ",id = '" + poliId + '\'' +
                "}";
    }

}
