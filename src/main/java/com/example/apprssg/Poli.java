/*
 * Lists the polis offered for the stored patient type and visit date. onCreate reads "jenis" and
 * "tglKunjung" from the "data" preferences. It enqueues the filtered request with a
 * PoliListCallback holding this activity. After that it builds and shows a non-cancelable progress
 * dialog.
 */
package com.example.apprssg;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import app.callback.PoliListCallback;
import app.adapter.PoliItemAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;

public class Poli extends AppCompatActivity {
    public RecyclerView recyclerView;
    public PoliItemAdapter adapter;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Gson converter = new Gson();
    public ProgressDialog progressDialog;
    public String patientType, visitDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.poli);
        recyclerView = findViewById(R.id.rv_poli);
        CardView cardView = findViewById(R.id.cv_poli);

        preferences = getSharedPreferences("data", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // Missing keys give empty strings, which are sent exactly as they are.
        visitDate = preferences.getString("tglKunjung", "");
        patientType = preferences.getString("jenis", "");
        ApiService apiService = ApiClient.createService(ApiService.class);
        // The request is enqueued before the dialog exists. Retrofit posts its callbacks to the
        // main thread, so they cannot run until onCreate returns, and by then the dialog is built.
        apiService.getPoliByType(patientType, visitDate).enqueue(new PoliListCallback(Poli.this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        showProgress(Poli.this);

    }

    /**
     * Fungsi untuk menampilkan progress dialog
     *
     * @param poli Poli
     *
     */
    public static void showProgress(Poli poli) {
        // Showing the dialog only when it is hidden keeps a repeated call from showing it twice.
        if (!poli.progressDialog.isShowing()) {
            poli.progressDialog.show();
        }
    }

}
