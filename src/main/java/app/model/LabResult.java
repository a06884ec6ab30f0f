/*
 * Wraps a Status string and the Datariwayat list from JSON. toString embeds the list's own text,
 * or null when that key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LabResult {

    @SerializedName("Status")
    public String status;
    @SerializedName("Datariwayat")
    public List<DatariwayatItem> history;

    @Override
    public String toString() {
        return "HasilLaborat{" +
                "status = '" + status + '\'' +
                ",datariwayat = '" + history + '\'' +
                "}";
    }

}
