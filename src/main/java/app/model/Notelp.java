package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model holding five string values read from the keys "nogigispes", "nogigi", "notpprj",
 * "noigd" and "nomcu". Only the first of these uses a different Java name, nogigiSpes.
 */
public class Notelp {

    @SerializedName("nogigispes")
    public String nogigiSpes;

    @SerializedName("nogigi")
    public String nogigi;

    @SerializedName("notpprj")
    public String notpprj;

    @SerializedName("noigd")
    public String noigd;

    @SerializedName("nomcu")
    public String nomcu;

    @Override
    public String toString() {
        return
                "Notelp{" +
                        "nogigispes = '" + nogigiSpes + '\'' +
                        ",nogigi = '" + nogigi + '\'' +
                        ",notpprj = '" + notpprj + '\'' +
                        ",noigd = '" + noigd + '\'' +
                        ",nomcu = '" + nomcu + '\'' +
                        "}";
    }
}
