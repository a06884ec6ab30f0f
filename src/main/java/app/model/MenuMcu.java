package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one menu entry. roomCode is read from "kdruang", room from "ruang", and price
 * from "harga", which must be a JSON integer.
 */
public class MenuMcu {

    @SerializedName("kdruang")
    public String roomCode;

    @SerializedName("nama")
    public String name;

    /**
     * Parsed as an int, so a missing key gives 0 and a decimal value fails the parse.
     */
    @SerializedName("harga")
    public int price;

    @SerializedName("kode")
    public String code;

    @SerializedName("ruang")
    public String room;

    @SerializedName("status")
    public String status;

    @Override
    public String toString() {
        return
                "MenuMCU{" +
                        "kdruang = '" + roomCode + '\'' +
                        ",nama = '" + name + '\'' +
                        ",harga = '" + price + '\'' +
                        ",kode = '" + code + '\'' +
                        ",ruang = '" + room + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
