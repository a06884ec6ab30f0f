/*
 * Gson model holding the "Status" and "Dokter" keys of a response, with doctorName read from
 * "Dokter".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class MasterHasil {

    @SerializedName("Status")
    public String status;

    @SerializedName("Dokter")
    public String doctorName;

    /**
     * doctorName is not included in the printed text.
     */
    @Override
    public String toString() {
        return
                "MasterHasil{" +
                        "status = '" + status + '\'' +
                        ",datapasien = '" + null + '\'' +
                        "}";
    }
}
