/*
 * One point record read by Gson. It holds integer counts of points added and deducted, plus date,
 * doctor and poli strings, with getters for the three strings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PointEntry {

    /**
     * This is an int, so a missing poin_tambah or poin_kurang key leaves 0.
     */
    @SerializedName("poin_tambah")
    public int pointsAdded;
    @SerializedName("Tgl")
    public String date;
    @SerializedName("poin_kurang")
    public int pointsDeducted;
    @SerializedName("Dokter")
    public String doctor;
    @SerializedName("Poli")
    public String poli;

    public String getDoctor() {
        return this.doctor;
    }

    public String getPoli() {
        return this.poli;
    }

    public String getDate() {
        return this.date;
    }

    @Override
    public String toString() {
        // The output opens with a comma right after the brace, for example
        // RiwayatPoint{,poin_tambah = '5',...
        return "RiwayatPoint{" +
                ",poin_tambah = '" + pointsAdded + '\'' +
                ",tgl = '" + date + '\'' +
                ",poin_kurang = '" + pointsDeducted + '\'' +
                ",dokter = '" + doctor + '\'' +
                ",poli = '" + poli + '\'' +
                "}";
    }

}
