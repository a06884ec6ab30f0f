/*
 * Gson model that reads only the "Status" key, with no toString override.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @SerializedName("Status")
    public String status;
}
