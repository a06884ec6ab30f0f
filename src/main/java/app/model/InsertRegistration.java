/*
 * Gson target for a nine-key JSON object, the eight keys of the other registration models plus
 * "noRM", each bound by @SerializedName; toString dumps every field for logs.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class InsertRegistration {

    @SerializedName("NoDaftar")
    public String noDaftar;
    /**
     * An absent or null "Status" leaves this primitive false; missing string keys stay null.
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
        // Label is "InsertReg", and noRM is appended last after the eight shared fields, each
        // quoted even when null.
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
