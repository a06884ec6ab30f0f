/*
 * Holds nine registration fields that Gson reads from the JSON keys named in each @SerializedName,
 * with a toString that lists them for debugging.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class InsertRegistrationAlt {

    @SerializedName("NoDaftar")
    public String noDaftar;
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
    /**
     * Unlike most keys here this one starts lowercase, and Gson needs the exact spelling "noRM" to
     * fill it.
     */
    @SerializedName("noRM")
    public String noRM;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints the "InsertReg" label, status first and noRM last; nulls appear as 'null' inside
        // the quotes.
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
