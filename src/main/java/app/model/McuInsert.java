/*
 * Holds the JSON reply read by Gson. It has a boolean Status plus registration and call numbers, a
 * name, a birth date, a type and two duration strings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class McuInsert {

    /**
     * This is a primitive boolean, so an absent Status key gives false.
     */
    @SerializedName("Status")
    public boolean status;
    /**
     * Both durations are kept as strings, so a JSON number such as 30 arrives as the text "30".
     */
    @SerializedName("durasi1")
    public String durationOne;
    @SerializedName("NoDaftar")
    public String registrationNo;
    @SerializedName("Nama")
    public String name;
    @SerializedName("durasi2")
    public String durationTwo;
    @SerializedName("jenis")
    public String type;
    @SerializedName("NoPanggil")
    public String callNumber;
    @SerializedName("TglLahir")
    public String birthDate;

    @Override
    public String toString() {
        return "InsertMCU{" +
                "status = '" + status + '\'' +
                ",durasi1 = '" + durationOne + '\'' +
                ",noDaftar = '" + registrationNo + '\'' +
                ",nama = '" + name + '\'' +
                ",durasi2 = '" + durationTwo + '\'' +
                ",jenis = '" + type + '\'' +
                ",noPanggil = '" + callNumber + '\'' +
                ",tglLahir = '" + birthDate + '\'' +
                "}";
    }

}
