/*
 * Carries the single Status string that Gson reads from a JSON response, and toString prints it in
 * single quotes.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DeleteMemberResponse {

    @SerializedName("Status")
    public String status;

    @Override
    public String toString() {
        return "DelMember{" +
                "status = '" + status + '\'' +
                "}";
    }
}
