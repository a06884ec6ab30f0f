/*
 * Maps a JSON object with eight keys onto public fields through Gson's @SerializedName, and
 * formats them for debugging under an "InsertRegSwab" label.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class InsertRegSwab {

    @SerializedName("NoDaftar")
    public String noDaftar;
    /**
     * Primitive boolean, so an absent or null "Status" leaves it false rather than null; key names
     * must match in case.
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

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("InsertRegSwab{");
        // Output starts with status, then durasi1 and noDaftar, unlike the field order; a null
        // string prints as 'null'.
        sb.append("status = '" + status + '\'');
        sb.append(",durasi1 = '" + durasi1 + '\'');
        sb.append(",noDaftar = '" + noDaftar + '\'');
        sb.append(",nama = '" + nama + '\'');
        sb.append(",durasi2 = '" + durasi2 + '\'');
        sb.append(",jenis = '" + jenis + '\'');
        sb.append(",noPanggil = '" + noPanggil + '\'');
        sb.append(",tglLahir = '" + tglLahir + '\'');
        sb.append("}");
        return sb.toString();
    }
}
