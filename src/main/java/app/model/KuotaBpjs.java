/*
 * Single-field Gson model: "Status" is read as a string, stays null when absent, and toString
 * wraps it as KuotaBPJS{status = '...'}.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class KuotaBpjs {

    @SerializedName("Status")
    public String status;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("KuotaBPJS{");
        sb.append("status = '" + status + '\'');
        sb.append("}");
        return sb.toString();
    }
}
