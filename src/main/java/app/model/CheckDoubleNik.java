/*
 * Gson model holding the "Status" and "Norm" keys of a response, both kept as strings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CheckDoubleNik {

    @SerializedName("Status")
    public String status;

    @SerializedName("Norm")
    public String norm;

    @Override
    public String toString() {
        return
                "CheckDoubleNIK{" +
                        "status = '" + status + '\'' +
                        ",norm = '" + norm + '\'' +
                        "}";
    }
}
