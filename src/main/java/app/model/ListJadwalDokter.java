package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one schedule entry. Nine JSON keys fill these fields, for example "hari" into
 * day, "kdKantor" into kantorCode and "kdDPJP" into DPJPCode. id is the only numeric field.
 */
public class ListJadwalDokter {

    @SerializedName("hari")
    public String day;

    @SerializedName("nama")
    public String name;

    @SerializedName("foto")
    public String photo;

    @SerializedName("waktu")
    public String time;

    /**
     * An int, so it stays 0 when "id" is absent.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("kdKantor")
    public String kantorCode;

    @SerializedName("kdDPJP")
    public String DPJPCode;

    @SerializedName("sesi")
    public String session;

    @SerializedName("status")
    public String status;

    /**
     * Accessor for name, usable where a getter is required instead of direct field access.
     */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return
                "ListJadwalDokter{" +
                        "hari = '" + day + '\'' +
                        ",nama = '" + name + '\'' +
                        ",foto = '" + photo + '\'' +
                        ",waktu = '" + time + '\'' +
                        ",id = '" + id + '\'' +
                        ",kdKantor = '" + kantorCode + '\'' +
                        ",kdDPJP = '" + DPJPCode + '\'' +
                        ",sesi = '" + session + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
