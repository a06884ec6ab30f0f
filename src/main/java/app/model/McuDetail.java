/*
 * Gson fills name, room, code and status from the matching JSON keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class McuDetail {

    @SerializedName("nama")
    public String name;
    @SerializedName("ruang")
    public String room;
    @SerializedName("kode")
    public String code;
    @SerializedName("status")
    public String status;

    /**
     * The output leaves out room, so it shows only nama, kode and status.
     */
    @Override
    public String toString() {
        return "DetailMCU{" +
                "nama = '" + name + '\'' +
                ",kode = '" + code + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }

}
