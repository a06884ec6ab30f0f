/*
 * Gson model with the same three keys as CheckNik: "Status", lowercase "norm", and "Nama" read
 * into name.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CheckNoka {

    @SerializedName("Status")
    public String status;

    @SerializedName("norm")
    public String norm;

    @SerializedName("Nama")
    public String name;

    @Override
    public String toString() {
        return
                "CheckNoka{" +
                        "status = '" + status + '\'' +
                        ",nama = '" + name + '\'' +
                        ",norm = '" + norm + '\'' +
                        "}";
    }
}
