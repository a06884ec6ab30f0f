package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one menu entry. Its fields map to "kode", "kategori", "id", "ket", "kodemenu",
 * "menu" and "status", and every field except id is kept as a string.
 */
public class DataMenuHc {

    @SerializedName("kode")
    public String code;

    @SerializedName("kategori")
    public String category;

    @SerializedName("id")
    public int id;

    @SerializedName("ket")
    public String ket;

    /**
     * Read from "kodemenu", which is a separate key from "kode", the one that fills code.
     */
    @SerializedName("kodemenu")
    public String menuCode;

    @SerializedName("menu")
    public String menu;

    @SerializedName("status")
    public String status;

    /**
     * Lists every field with its JSON key name rather than its Java name, for example kategori for
     * category.
     */
    @Override
    public String toString() {
        return
                "Datamenuhc{" +
                        "kode = '" + code + '\'' +
                        ",kategori = '" + category + '\'' +
                        ",id = '" + id + '\'' +
                        ",ket = '" + ket + '\'' +
                        ",kodemenu = '" + menuCode + '\'' +
                        ",menu = '" + menu + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
