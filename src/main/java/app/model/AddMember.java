/*
 * Gson model for a four-key response. Its Java names differ from the JSON keys, for example
 * birthDate is read from "Tgllhr".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AddMember {

    @SerializedName("Status")
    public String status;

    @SerializedName("Tgllhr")
    public String birthDate;

    @SerializedName("Norm")
    public String norm;

    @SerializedName("Nama")
    public String name;

    /**
     * Prints only status, so the other three fields are left out of logs.
     */
    @Override
    public String toString() {
        return
                "AddMember{" +
                        "status = '" + status + '\'' +
                        "}";
    }
}
