/*
 * Shows the doctors for one poli. The stored poli code, day and name are read first from the
 * "data" preferences. The intent then always overrides the name, and overrides the code whenever
 * it carries any extras. Only in that case is the doctor list requested, with the response handed
 * to MenuDokterCallback together with this activity.
 */
package com.example.apprssg;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import app.callback.MenuDokterCallback;
import app.adapter.DokterAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;

public class Menu_Dokter extends AppCompatActivity {
    public RecyclerView recyclerView;
    public SearchView searchView;
    public DokterAdapter adapter;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Gson converter = new Gson();
    public String poliName, poliCode;


    public TextView poliNameView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rv_dokter);
        recyclerView = findViewById(R.id.rv_dokter1);
        preferences = getSharedPreferences("data", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        poliCode = preferences.getString("kodepoli", "");
        String operationalDay = preferences.getString("hari", "");
        poliName = preferences.getString("namapoli", "");

        searchView = findViewById(R.id.simpleSearchView1);
        poliNameView = findViewById(R.id.tx_poli);

        // This overwrites the stored name even when there are no extras; a missing extra gives
        // null, which the TextView shows as empty text.
        poliName = getIntent().getStringExtra("namapoli");

        // Any extras at all trigger the load. If "kodepoli" is absent from them, a null code is
        // sent.
        if (getIntent().getExtras() != null) {
            poliCode = getIntent().getStringExtra("kodepoli");
            loadDoctors(poliCode);
        }

        poliNameView.setText(poliName);

    }
    /*
    memuat data dokter berdasarkan poli yang telah dipilih sebelumnya
     */
    private void loadDoctors(String poliCode) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.getDoctorList(poliCode).enqueue(new MenuDokterCallback(Menu_Dokter.this));
    }

}
