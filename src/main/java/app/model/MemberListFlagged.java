package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model with the same six keys as MemberList plus a "flag" string. getFlag exposes that flag.
 */
public class MemberListFlagged {

    @SerializedName("Telp")
    public String telp;

    @SerializedName("Nama")
    public String name;

    /**
     * Typed as Object, as in MemberList, so the runtime type follows the JSON value.
     */
    @SerializedName("foto")
    public Object photo;

    @SerializedName("NoRM")
    public String rmNumber;

    @SerializedName("TglDaftar")
    public String registerDate;

    @SerializedName("TglLahir")
    public String birthDate;

    @SerializedName("flag")
    public String flag;

    /**
     * Returns flag as parsed, which is null when the key was missing.
     */
    public String getFlag() {
        return flag;
    }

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
                        ",flag = '" + flag + '\'' +
                        "}";
    }
}
