/*
 * Carries two string bounds that Gson fills from the JSON keys "Max" and "Min"; toString prints
 * min before max under a "Tanggal" label.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DateRange2 {
    @SerializedName("Max")
    public String max;

    @SerializedName("Min")
    public String min;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Tanggal{");
        sb.append("min = '" + min + '\'');
        sb.append(",max = '" + max + '\'');
        sb.append("}");
        return sb.toString();
    }

}
