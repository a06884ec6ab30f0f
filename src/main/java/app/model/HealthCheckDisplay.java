/*
 * Receives one JSON object whose keys map onto public fields through @SerializedName. An error
 * flag and a message sit next to the visit data. There is no behaviour besides toString.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class HealthCheckDisplay {

    @SerializedName("kodelayanan")
    public String serviceCode;
    @SerializedName("tglvisit")
    public String visitDate;
    @SerializedName("catatan")
    public String note;
    /**
     * This is a primitive boolean, so a response without the error key reads as false, and
     * toString then prints error = 'false'.
     */
    @SerializedName("error")
    public boolean hasError;
    @SerializedName("message")
    public String message;
    @SerializedName("kodekat")
    public String categoryCode;
    @SerializedName("url")
    public String url;
    @SerializedName("status")
    public String status;
    @SerializedName("norm")
    public String medicalRecordNo;

    @Override
    public String toString() {
        return "Displayhc{" +
                "kodelayanan = '" + serviceCode + '\'' +
                ",tglvisit = '" + visitDate + '\'' +
                ",catatan = '" + note + '\'' +
                ",error = '" + hasError + '\'' +
                ",message = '" + message + '\'' +
                ",kodekat = '" + categoryCode + '\'' +
                ",url = '" + url + '\'' +
                ",status = '" + status + '\'' +
                ",norm = '" + medicalRecordNo + '\'' +
                "}";
    }

}
