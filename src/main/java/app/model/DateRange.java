/*
 * Holds the Min and Max strings of a JSON object, which Gson fills through the keys given in
 * @SerializedName.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class DateRange {

    @SerializedName("Min")
    public String min;
    @SerializedName("Max")
    public String max;

    @Override
    public String toString() {
        return "Tanggal{" +
                "min = '" + min + '\'' +
                ",max = '" + max + '\'' +
                "}";
    }
}
