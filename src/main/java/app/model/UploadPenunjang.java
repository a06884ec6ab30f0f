/*
 * Gson maps eight lowercase JSON keys onto public fields, one boolean among Strings, and toString
 * writes all eight in declaration order for logging.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UploadPenunjang {

    @SerializedName("catat")
    public String catat;
    /**
     * Only primitive field here: an absent or null "error" reads as false, while missing string
     * keys stay null.
     */
    @SerializedName("error")
    public boolean error;
    @SerializedName("message")
    public String message;
    @SerializedName("kodemenu")
    public String kodemenu;
    @SerializedName("menu")
    public String menu;
    @SerializedName("url")
    public String url;
    @SerializedName("status")
    public String status;
    @SerializedName("norm")
    public String norm;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Label is "Uploadpenunjang"; each value, including the boolean, is wrapped in single
        // quotes.
        sb.append("Uploadpenunjang{");
        sb.append("catat = '" + catat + '\'');
        sb.append(",error = '" + error + '\'');
        sb.append(",message = '" + message + '\'');
        sb.append(",kodemenu = '" + kodemenu + '\'');
        sb.append(",menu = '" + menu + '\'');
        sb.append(",url = '" + url + '\'');
        sb.append(",status = '" + status + '\'');
        sb.append(",norm = '" + norm + '\'');
        sb.append("}");
        return sb.toString();
    }
}
