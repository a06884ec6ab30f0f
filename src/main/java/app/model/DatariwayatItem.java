/*
 * Gson model for one history item. Its JSON keys match the Java field names one to one, so
 * renaming a field needs a matching @SerializedName change. Most values are strings, including
 * hrgNormal. kritisBwh and kritisAtas are ints, and ket is an untyped Object.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DatariwayatItem {

    @SerializedName("nmMetode")
    public String nmMetode;

    @SerializedName("noAntri")
    public String noAntri;

    @SerializedName("item")
    public String item;

    @SerializedName("kdTampil")
    public String kdTampil;

    @SerializedName("hrgNormal")
    public String hrgNormal;

    @SerializedName("nmTindakan")
    public String nmTindakan;

    @SerializedName("nmBahan")
    public String nmBahan;

    /**
     * An int, so a missing key yields 0 and a fractional or non-numeric value fails the Gson
     * parse.
     */
    @SerializedName("kritisBwh")
    public int kritisBwh;

    @SerializedName("kdBahan")
    public String kdBahan;

    @SerializedName("satuan")
    public String satuan;

    @SerializedName("tglAntri")
    public String tglAntri;

    @SerializedName("kdTindakan")
    public String kdTindakan;

    @SerializedName("itemTindakan")
    public String itemTindakan;

    @SerializedName("hasil")
    public String hasil;

    @SerializedName("kdMetode")
    public String kdMetode;

    /**
     * Parsed the same way as kritisBwh: a missing key gives 0.
     */
    @SerializedName("kritisAtas")
    public int kritisAtas;

    /**
     * Typed as Object, so Gson builds whatever the JSON holds here: a String, a Double for
     * numbers, a map for objects, or null.
     */
    @SerializedName("ket")
    public Object ket;

    /**
     * Prints all seventeen fields in declaration order, with ket shown through its own toString.
     */
    @Override
    public String toString() {
        return
                "DatariwayatItem{" +
                        "nmMetode = '" + nmMetode + '\'' +
                        ",noAntri = '" + noAntri + '\'' +
                        ",item = '" + item + '\'' +
                        ",kdTampil = '" + kdTampil + '\'' +
                        ",hrgNormal = '" + hrgNormal + '\'' +
                        ",nmTindakan = '" + nmTindakan + '\'' +
                        ",nmBahan = '" + nmBahan + '\'' +
                        ",kritisBwh = '" + kritisBwh + '\'' +
                        ",kdBahan = '" + kdBahan + '\'' +
                        ",satuan = '" + satuan + '\'' +
                        ",tglAntri = '" + tglAntri + '\'' +
                        ",kdTindakan = '" + kdTindakan + '\'' +
                        ",itemTindakan = '" + itemTindakan + '\'' +
                        ",hasil = '" + hasil + '\'' +
                        ",kdMetode = '" + kdMetode + '\'' +
                        ",kritisAtas = '" + kritisAtas + '\'' +
                        ",ket = '" + ket + '\'' +
                        "}";
    }
}
