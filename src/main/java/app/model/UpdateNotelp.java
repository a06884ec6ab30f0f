/*
 * Two string fields, "Status" and "Notelp", that Gson fills by exact key name; absent keys stay
 * null and toString prints them as 'null'.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UpdateNotelp {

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
