/*
 * Represents one history record. Gson maps its mixed-case JSON keys onto public fields exactly as
 * they are written in @SerializedName. Callers read the call number, session and date flag through
 * getters, while every other field is public. All fields are Strings except dateMatched, so dates
 * and numbers arrive as text.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class OfflineHistory {

    @SerializedName("Nama")
    public String name;
    @SerializedName("KodePoli")
    public String poliCode;
    @SerializedName("KodeDokter")
    public String doctorCode;
    /**
     * Noantri and Nopanggil are separate keys. Of the two, only callNumber has a getter.
     */
    @SerializedName("Noantri")
    public String queueNumber;
    @SerializedName("Nopanggil")
    public String callNumber;
    /**
     * This is a primitive boolean, so when IsTanggal is missing Gson leaves it false.
     * getDateMatched therefore never returns null.
     */
    @SerializedName("IsTanggal")
    public boolean dateMatched;
    @SerializedName("Norm")
    public String medicalRecordNo;
    @SerializedName("Dokter")
    public String doctor;
    @SerializedName("TglEntry")
    public String entryDate;
    @SerializedName("Poli")
    public String poli;
    @SerializedName("TglDaftar")
    public String registrationDate;
    @SerializedName("Jenis")
    public String type;
    @SerializedName("Sesi")
    public String session;

    public String getCallNumber() {
        return this.callNumber;
    }

    public String getSession() {
        return this.session;
    }

    public boolean getDateMatched() {
        return this.dateMatched;
    }

    @Override
    public String toString() {
        return "RiwayatOffline{" +
                "nama = '" + name + '\'' +
                ",kodePoli = '" + poliCode + '\'' +
                ",kodeDokter = '" + doctorCode + '\'' +
                ",noantri = '" + queueNumber + '\'' +
                ",nopanggil = '" + callNumber + '\'' +
                ",isTanggal = '" + dateMatched + '\'' +
                ",norm = '" + medicalRecordNo + '\'' +
                ",dokter = '" + doctor + '\'' +
                ",tglEntry = '" + entryDate + '\'' +
                ",poli = '" + poli + '\'' +
                ",tglDaftar = '" + registrationDate + '\'' +
                ",jenis = '" + type + '\'' +
                ",sesi = '" + session + '\'' +
                "}";
    }

}
