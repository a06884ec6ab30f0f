package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model holding the "Status" and "Telp" keys of a response, both as strings.
 */
public class NotelpPasien {

    @SerializedName("Status")
    public String status;

    @SerializedName("Telp")
    public String telp;

    @Override
    public String toString() {
        return
                "NotelpPasien{" +
                        "status = '" + status + '\'' +
                        ",telp = '" + telp + '\'' +
                        "}";
    }
}
