/*
 * Gson model for one queue record. Most fields keep their JSON key as the Java name. sisaantrian
 * is parsed as an int, and every other field as a string.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LiveAntrian {

    @SerializedName("tglKunjung")
    public String tglKunjung;

    @SerializedName("poli")
    public String poli;

    @SerializedName("catatan")
    public String catatan;

    @SerializedName("norm")
    public String norm;

    @SerializedName("rm")
    public String rm;


    /**
     * Read from "Sesi" with a capital S, unlike the lowercase keys around it. Gson matches key
     * case exactly.
     */
    @SerializedName("Sesi")
    public String sesi;

    @SerializedName("dokter")
    public String dokter;

    /**
     * An int, so a missing key yields 0 and a non-numeric value fails the parse.
     */
    @SerializedName("sisaantrian")
    public int sisaantrian;

    @SerializedName("nama")
    public String nama;

    @SerializedName("waktu")
    public String waktu;

    @SerializedName("liveantrian")
    public String liveantrian;

    @SerializedName("ket")
    public String ket;

    @SerializedName("status")
    public String status;

    @SerializedName("noantri")
    public String noantri;

    /**
     * Lists every field except rm, in declaration order.
     */
    @Override
    public String toString() {
        return
                "LiveAntrian{" +
                        "tglKunjung = '" + tglKunjung + '\'' +
                        ",poli = '" + poli + '\'' +
                        ",catatan = '" + catatan + '\'' +
                        ",norm = '" + norm + '\'' +
                        ",sesi = '" + sesi + '\'' +
                        ",dokter = '" + dokter + '\'' +
                        ",sisaantrian = '" + sisaantrian + '\'' +
                        ",nama = '" + nama + '\'' +
                        ",waktu = '" + waktu + '\'' +
                        ",liveantrian = '" + liveantrian + '\'' +
                        ",ket = '" + ket + '\'' +
                        ",status = '" + status + '\'' +
                        ",noantri = '" + noantri + '\'' +
                        "}";
    }
}
