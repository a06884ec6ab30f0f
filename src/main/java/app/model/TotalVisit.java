/*
 * Gson reads "Status" as a string and "Kunjungan" as an int into visit; toString shows visit under
 * the label kunjungan, and an absent count stays 0.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class TotalVisit {

    @SerializedName("Status")
    public String status;
    @SerializedName("Kunjungan")
    public int visit;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Totalvisit{");
        sb.append("status = '" + status + '\'');
        sb.append(",kunjungan = '" + visit + '\'');
        sb.append("}");
        return sb.toString();
    }
}
