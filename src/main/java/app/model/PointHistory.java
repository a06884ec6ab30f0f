/*
 * Wraps a Status string and the Data list of PointEntry objects. toString shows only the status,
 * never the list.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PointHistory {

    @SerializedName("Status")
    public String status;
    @SerializedName("Data")
    public List<PointEntry> points;

    @Override
    public String toString() {
        return "RiwayatPoint{" +
                "status = '" + status + '\'' +
                "}";
    }
}
