package com.example.apprssg;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import app.callback.MenuSwabCallback;
import app.adapter.MenuAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.PoliList;

/**
 * Swab menu screen. Items load for the poli code passed as the "kodepoli" intent extra.
 */
public class MenuSwab extends AppCompatActivity {
    public RecyclerView recyclerView;
    public MenuAdapter adapter;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Gson converter = new Gson();
    public PoliList poliData;
    public String poliCode;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rv_swab);
        preferences = getSharedPreferences("data", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // poliCode first holds the stored "poli" string, which is converted into poliData. It is
        // then overwritten by "kodepoli", so these reads must stay in this order.
        poliCode = preferences.getString("poli", "");
        poliData = converter.fromJson(poliCode, PoliList.class);

        poliCode = preferences.getString("kodepoli", "");
        String visitDate = preferences.getString("tglKunjung", "");
        String patientType = preferences.getString("jenis", "");

        recyclerView = findViewById(R.id.rv_swab);

        // inisialisasi progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        // The intent value replaces the stored code. If extras exist without "kodepoli", a null
        // code is passed on. Without extras no load is started and no progress is shown.
        if (getIntent().getExtras() != null) {
            poliCode = getIntent().getStringExtra("kodepoli");
            MenuSwab.showProgress(this);
            loadSwabMenu(poliCode);
        }
    }
    /**
     * Fungsi untuk memuat data swab
     *
     * @param poliCode String
     */
    private void loadSwabMenu(String poliCode) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // The response is handled inside MenuSwabCallback, which receives this activity.
        apiService.getSwabMenu(poliCode).enqueue(new MenuSwabCallback(MenuSwab.this));
    }

    /**
     * Function untuk menampilkan progress dialog
     *
     * @param swab MenuSwab
     */
    public static void showProgress(MenuSwab swab) {
        // The guard makes repeated calls show the dialog only once.
        if (!swab.progressDialog.isShowing()) {
            swab.progressDialog.show();
        }
    }

}
