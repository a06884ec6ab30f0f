package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one member entry. It reads "Telp", "Nama", "foto", "NoRM", "TglDaftar" and
 * "TglLahir", with dates kept as strings.
 */
public class MemberList {

    @SerializedName("Telp")
    public String telp;

    @SerializedName("Nama")
    public String name;

    /**
     * Typed as Object, so Gson stores a String, number, map or null depending on the JSON value.
     */
    @SerializedName("foto")
    public Object photo;

    @SerializedName("NoRM")
    public String rmNumber;

    @SerializedName("TglDaftar")
    public String registerDate;

    @SerializedName("TglLahir")
    public String birthDate;

    @Override
    public String toString() {
        return
                "MemberList{" +
                        "telp = '" + telp + '\'' +
                        ",nama = '" + name + '\'' +
                        ",foto = '" + photo + '\'' +
                        ",noRM = '" + rmNumber + '\'' +
                        ",tglDaftar = '" + registerDate + '\'' +
                        ",tglLahir = '" + birthDate + '\'' +
                        "}";
    }
}
