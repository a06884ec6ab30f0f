package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model that reads only the "Status" key and prints it in toString.
 */
public class Versi {

    @SerializedName("Status")
    public String status;

    @Override
    public String toString() {
        return
                "Versi{" +
                        "status = '" + status + '\'' +
                        "}";
    }
}
