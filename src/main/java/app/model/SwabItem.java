package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one item with a name, quantity, code, room and status, each read by Gson as a String.
 */
public class SwabItem {

    @SerializedName("nama")
    public String name;
    /**
     * quantity is a String here, so a JSON number such as 2 is stored as "2".
     */
    @SerializedName("jumlah")
    public String quantity;
    @SerializedName("kode")
    public String code;
    @SerializedName("ruang")
    public String room;
    @SerializedName("status")
    public String status;

    @Override
    public String toString() {
        return "Swab{" +
                "nama = '" + name + '\'' +
                ",jumlah = '" + quantity + '\'' +
                ",kode = '" + code + '\'' +
                ",ruang = '" + room + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }
}
