/*
 * Holds one visit history record, filled by Gson from the JSON keys named in @SerializedName.
 * Three getters expose moreDate, callNumber and dateMatched, and the other fields are public.
 * Every value is a String except dateMatched, which is a boxed Boolean.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VisitHistory {

    @SerializedName("Nama")
    public String name;
    @SerializedName("KodePoli")
    public String poliCode;
    @SerializedName("KodeDokter")
    public String doctorCode;
    @SerializedName("Nopanggil")
    public String callNumber;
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
    @SerializedName("JamPeriksa")
    public String examTime;
    /**
     * This is a boxed Boolean, so a missing IsTanggal key leaves null rather than false. Unboxing
     * getDateMatched() in an if or with ! then throws NullPointerException.
     * Boolean.TRUE.equals(...) treats null as false.
     */
    @SerializedName("IsTanggal")
    public Boolean dateMatched;
    @SerializedName("Verif")
    public String verification;
    /**
     * currentDate and moreDate are plain strings, and this class does no date comparison.
     */
    @SerializedName("Tglnow")
    public String currentDate;
    @SerializedName("MoreTanggal")
    public String moreDate;

    public String getMoreDate() {
        return this.moreDate;
    }

    public String getCallNumber() {
        return this.callNumber;
    }

    public Boolean getDateMatched() {
        return this.dateMatched;
    }

    /**
     * When IsTanggal was absent, the flag prints as isTanggal = 'null'.
     */
    @Override
    public String toString() {
        return "RiwayatList{" +
                "nama = '" + name + '\'' +
                ",kodePoli = '" + poliCode + '\'' +
                ",kodeDokter = '" + doctorCode + '\'' +
                ",nopanggil = '" + callNumber + '\'' +
                ",norm = '" + medicalRecordNo + '\'' +
                ",dokter = '" + doctor + '\'' +
                ",tglEntry = '" + entryDate + '\'' +
                ",poli = '" + poli + '\'' +
                ",tglDaftar = '" + registrationDate + '\'' +
                ",jenis = '" + type + '\'' +
                ",sesi = '" + session + '\'' +
                ",jamperiksa = '" + examTime + '\'' +
                ",isTanggal = '" + dateMatched + '\'' +
                ",verif = '" + verification + '\'' +
                ",tglnow = '" + currentDate + '\'' +
                ",moretanggal = '" + moreDate + '\'' +
                "}";
    }

}
