/*
 * Gson fills a status string, an int point and a norm string from the keys named in
 * @SerializedName, and toString prints all three.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class TotalPoint {

    @SerializedName("Status")
    public String status;
    @SerializedName("Point")
    public int point;
    @SerializedName("Norm")
    public String norm;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TotalPoint{");
        sb.append("status = '" + status + '\'');
        sb.append(",norm = '" + norm + '\'');
        // A missing "Point" leaves 0, shown as '0'.
        sb.append(",point = '" + point + '\'');
        sb.append("}");
        return sb.toString();
    }
}
