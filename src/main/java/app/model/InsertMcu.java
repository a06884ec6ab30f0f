/*
 * Gson-bound record of eight fields, each tied to a JSON key by @SerializedName, with a toString
 * for logs.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class InsertMcu {

    @SerializedName("NoDaftar")
    public String noDaftar;
    /**
     * Keys match case-sensitively; when the JSON lacks "Status" this stays false, and absent
     * string keys stay null.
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
        sb.append("InsertMCU{");
        // Fields print in a fixed order that starts with status rather than following declaration
        // order; null strings show as 'null'.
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
