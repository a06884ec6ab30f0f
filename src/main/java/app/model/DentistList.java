/*
 * Gson fills one instance per JSON object by matching each lowercase key in @SerializedName to a
 * public field. Beyond that mapping there is only a photo getter and a debug string.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DentistList {

    @SerializedName("nama")
    public String name;
    @SerializedName("foto")
    public String photo;
    @SerializedName("waktu")
    public String time;
    /**
     * Gson needs a JSON number here, or a numeric string such as "7"; if the key is missing, id
     * stays 0 and toString prints id = '0'.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("kdKantor")
    public String officeCode;
    @SerializedName("nmPoli")
    public String poliName;
    @SerializedName("kdDPJP")
    public String doctorCode;
    @SerializedName("durasi")
    public int duration;
    @SerializedName("sesi")
    public String session;

    public String getPhoto() {
        return photo;
    }

    /**
     * Every field is wrapped in single quotes, numbers included, so a duration of 15 prints as
     * durasi = '15'.
     */
    @Override
    public String toString() {
        return "DokterGigiList{" +
                "nama = '" + name + '\'' +
                ",foto = '" + photo + '\'' +
                ",waktu = '" + time + '\'' +
                ",id = '" + id + '\'' +
                ",kdKantor = '" + officeCode + '\'' +
                ",nmPoli = '" + poliName + '\'' +
                ",kdDPJP = '" + doctorCode + '\'' +
                ",durasi = '" + duration + '\'' +
                ",sesi = '" + session + '\'' +
                "}";
    }

}
