/*
 * Gson fills one swab record from keys that mix capitalised and lowercase forms. Gson matches key
 * names case-sensitively, so each one must stay exactly as written. Only the registration date has
 * a getter, and it returns the raw string because no date parsing is done here.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SwabHistory {

    @SerializedName("Nama")
    public String name;
    @SerializedName("Norm")
    public String medicalRecordNo;
    @SerializedName("kdDokter")
    public String doctorCode;
    @SerializedName("Dokter")
    public String doctor;
    /**
     * Antri is kept as a String, so a numeric queue value arrives as text.
     */
    @SerializedName("Antri")
    public String queue;
    @SerializedName("kdTindakan")
    public String procedureCode;
    @SerializedName("nmTindakan")
    public String procedureName;
    @SerializedName("TglEntry")
    public String entryDate;
    @SerializedName("kdPoli")
    public String poliCode;
    @SerializedName("Poli")
    public String poli;
    @SerializedName("TglDaftar")
    public String registrationDate;
    @SerializedName("Jenis")
    public String type;

    public String getRegistrationDate() {
        return this.registrationDate;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declarations: queue comes after the
        // procedure fields and is labelled Antri.
        return "RiwayatSwab{" +
                "nama = '" + name + '\'' +
                ",norm = '" + medicalRecordNo + '\'' +
                ",kdDokter = '" + doctorCode + '\'' +
                ",dokter = '" + doctor + '\'' +
                ",tglEntry = '" + entryDate + '\'' +
                ",kdPoli = '" + poliCode + '\'' +
                ",poli = '" + poli + '\'' +
                ",kdTindakan = '" + procedureCode + '\'' +
                ",nmTindakan = '" + procedureName + '\'' +
                ",Antri = '" + queue + '\'' +
                ",tglDaftar = '" + registrationDate + '\'' +
                ",jenis = '" + type + '\'' +
                "}";
    }

}
