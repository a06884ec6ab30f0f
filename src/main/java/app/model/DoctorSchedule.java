/*
 * Gson fills one schedule entry from the JSON keys listed in @SerializedName. Callers read quota
 * and status through getters, and all other fields are public. Both values are kept as raw
 * strings, so the caller must do any numeric reading of quota or any comparison of status.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DoctorSchedule {

    @SerializedName("nmPoli")
    public String poliName;
    @SerializedName("nmDPJP")
    public String doctorName;
    @SerializedName("foto")
    public String photo;
    @SerializedName("jam")
    public String hour;
    @SerializedName("kdPoli")
    public String poliCode;
    @SerializedName("id")
    public int id;
    @SerializedName("kdDPJP")
    public String doctorCode;
    @SerializedName("durasi")
    public int duration;
    @SerializedName("sesi")
    public String session;
    @SerializedName("status")
    public String status;
    @SerializedName("waktu")
    public String time;
    @SerializedName("grupshift")
    public String shiftGroup;
    /**
     * Gson's String handling also accepts a JSON number, so a kuota of 5 is stored as the text "5"
     * and not as a count.
     */
    @SerializedName("kuota")
    public String quota;

    /**
     * Returns null when the kuota key was absent from the JSON.
     */
    public String getQuota() {
        return this.quota;
    }

    public String getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        return "DokterJamPraktek{" +
                "nmPoli = '" + poliName + '\'' +
                ",nmDPJP = '" + doctorName + '\'' +
                ",foto = '" + photo + '\'' +
                ",jam = '" + hour + '\'' +
                ",kdPoli = '" + poliCode + '\'' +
                ",id = '" + id + '\'' +
                ",kdDPJP = '" + doctorCode + '\'' +
                ",durasi = '" + duration + '\'' +
                ",sesi = '" + session + '\'' +
                ",status = '" + status + '\'' +
                ",kuota = '" + quota + '\'' +
                ",waktu = '" + time + '\'' +
                ",grupshift = '" + shiftGroup + '\'' +
                "}";
    }

}
