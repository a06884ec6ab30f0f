/*
 * Gson model holding the "Status" and "Norm" keys of a response, both as strings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PasienBaru {

    @SerializedName("Status")
    public String status;

    @SerializedName("Norm")
    public String norm;

    @Override
    public String toString() {
        return
                "PasienBaru{" +
                        "status = '" + status + '\'' +
                        ",norm = '" + norm + '\'' +
                        "}";
    }
}
