/*
 * Plain Gson-bound holder of nine public fields; Gson fills each from the JSON key in its
 * @SerializedName and ignores keys that match no field.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class InsertRegistrationCopy {

    @SerializedName("NoDaftar")
    public String noDaftar;
    /**
     * Being a primitive, this defaults to false whenever "Status" is missing or null in the
     * payload.
     */
    @SerializedName("Status")
    public boolean status;
    @SerializedName("durasi1")
    public String durasi1;
    @SerializedName("Nama")
    public String nama;
    @SerializedName("durasi2")
    public String durasi2;
    @SerializedName("jenis")
    public String jenis;
    @SerializedName("NoPanggil")
    public String noPanggil;
    @SerializedName("TglLahir")
    public String tglLahir;
    @SerializedName("noRM")
    public String noRM;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Builds one line in the form InsertReg{status = '...',durasi1 = '...',...,noRM = '...'},
        // status leading and noRM trailing.
        sb.append("InsertReg{");
        sb.append("status = '" + status + '\'');
        sb.append(",durasi1 = '" + durasi1 + '\'');
        sb.append(",noDaftar = '" + noDaftar + '\'');
        sb.append(",nama = '" + nama + '\'');
        sb.append(",durasi2 = '" + durasi2 + '\'');
        sb.append(",jenis = '" + jenis + '\'');
        sb.append(",noPanggil = '" + noPanggil + '\'');
        sb.append(",tglLahir = '" + tglLahir + '\'');
        sb.append(",noRM = '" + noRM + '\'');
        sb.append("}");
        return sb.toString();
    }
}
