/*
 * Gson maps each JSON key named in @SerializedName onto a public field. There are no getters, so
 * callers read the fields directly, including the status string.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DoctorList {

    @SerializedName("nama")
    public String name;
    @SerializedName("foto")
    public String photo;
    @SerializedName("waktu")
    public String time;
    @SerializedName("id")
    public int id;
    @SerializedName("kdKantor")
    public String officeCode;
    @SerializedName("kdDPJP")
    public String doctorCode;
    /**
     * If durasi is absent it stays 0, and absent string keys stay null. toString prints those as 0
     * and as the text null.
     */
    @SerializedName("durasi")
    public int duration;
    @SerializedName("sesi")
    public String session;
    @SerializedName("status")
    public String status;

    @Override
    public String toString() {
        return "DokterList{" +
                "nama = '" + name + '\'' +
                ",foto = '" + photo + '\'' +
                ",waktu = '" + time + '\'' +
                ",id = '" + id + '\'' +
                ",kdKantor = '" + officeCode + '\'' +
                ",kdDPJP = '" + doctorCode + '\'' +
                ",durasi = '" + duration +'\'' +
                ",sesi = '" + session + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }
}
