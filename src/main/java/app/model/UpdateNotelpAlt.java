/*
 * Gson binds the JSON keys "Status" and "Notelp" to two public strings; toString labels the output
 * UpdateNotelp{...} with status before notelp.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UpdateNotelpAlt {

    @SerializedName("Status")
    public String status;
    @SerializedName("Notelp")
    public String notelp;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UpdateNotelp{");
        sb.append("status = '" + status + '\'');
        sb.append(",notelp = '" + notelp + '\'');
        sb.append("}");
        return sb.toString();
    }
}
