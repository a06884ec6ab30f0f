/*
 * Gson reads the JSON result of an insert into these public fields: a boolean Status, patient
 * details, and a loosely typed data list.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class HealthCheckInsert {

    /**
     * Status is read as a JSON boolean. A missing key leaves false, which cannot be told apart
     * from an explicit false.
     */
    @SerializedName("Status")
    public boolean status;
    @SerializedName("notelppas")
    public String phoneNumber;
    @SerializedName("tgllhrpas")
    public String birthDate;
    /**
     * Because the type is List<Object>, Gson turns each nested JSON object into a map and each
     * number into a Double. toString prints the list's own text between quotes.
     */
    @SerializedName("data")
    public List<Object> data;
    @SerializedName("ktppas")
    public String idCard;
    @SerializedName("nopanggil")
    public String callNumber;
    @SerializedName("tglvisit")
    public String visitDate;
    @SerializedName("namapas")
    public String name;
    @SerializedName("normpemesan")
    public String bookerMedicalRecordNo;
    @SerializedName("alamatpas")
    public String address;

    @Override
    public String toString() {
        return "InsertHcnew{" +
                "status = '" + status + '\'' +
                ",notelppas = '" + phoneNumber + '\'' +
                ",tgllhrpas = '" + birthDate + '\'' +
                ",data = '" + data + '\'' +
                ",ktppas = '" + idCard + '\'' +
                ",nopanggil = '" + callNumber + '\'' +
                ",tglvisit = '" + visitDate + '\'' +
                ",namapas = '" + name + '\'' +
                ",normpemesan = '" + bookerMedicalRecordNo + '\'' +
                ",alamatpas = '" + address + '\'' +
                "}";
    }
}
