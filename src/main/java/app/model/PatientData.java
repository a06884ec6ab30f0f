/*
 * Gson fills the patient details from JSON keys. One of them, "No Telp", contains a space and can
 * be matched only through @SerializedName.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PatientData {

    @SerializedName("Status")
    public String status;
    @SerializedName("Nama")
    public String name;
    @SerializedName("Ktp")
    public String idCard;
    @SerializedName("NoRM")
    public String medicalRecordNo;
    @SerializedName("Bpjs")
    public String bpjsNumber;
    @SerializedName("TglDaftar")
    public String registrationDate;
    /**
     * The key must match exactly, including the space and the capitals, or phone stays null.
     */
    @SerializedName("No Telp")
    public String phone;
    @SerializedName("Alamat")
    public String address;
    @SerializedName("TglLahir")
    public String birthDate;

    @Override
    public String toString() {
        // No comma is written between status and nama, so the output reads status = 'x'nama = 'y'.
        // bpjsNumber is not printed.
        return "Datauser{" +
                "status = '" + status + '\'' +
                "nama = '" + name + '\'' +
                ",ktp = '" + idCard + '\'' +
                ",noRM = '" + medicalRecordNo + '\'' +
                ",tglDaftar = '" + registrationDate + '\'' +
                ",no Telp = '" + phone + '\'' +
                ",Alamat = '" + address + '\'' +
                ",tglLahir = '" + birthDate + '\'' +
                "}";
    }

}
