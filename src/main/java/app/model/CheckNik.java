/*
 * Gson model for a response with "Status", "norm" and "Nama". Here the norm key is lowercase, and
 * Gson matches key case exactly.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CheckNik {

    @SerializedName("Status")
    public String status;

    @SerializedName("norm")
    public String norm;

    @SerializedName("Nama")
    public String name;

    @Override
    public String toString() {
        return
                "CheckNik{" +
                        "status = '" + status + '\'' +
                        ",nama = '" + name + '\'' +
                        ",norm = '" + norm + '\'' +
                        "}";
    }
}
