/*
 * Shows the full poli list. onCreate builds a non-cancelable progress dialog and shows it, and
 * only then enqueues the request. The response is handed to MenuPoliCallback along with this
 * activity. Nothing in this class dismisses the dialog.
 */
package com.example.apprssg;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.SearchView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import app.callback.MenuPoliCallback;
import app.adapter.PoliAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;

public class Menu_Poli extends AppCompatActivity {
    public RecyclerView recyclerView;
    public PoliAdapter adapter;
    public SearchView searchView;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public ProgressDialog progressDialog;
    public Gson converter = new Gson();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rv_poli);
        recyclerView = findViewById(R.id.rv_poli1);
        CardView cardView = findViewById(R.id.cv_poli1);
        searchView = findViewById(R.id.simpleSearchView);

        preferences = getSharedPreferences("data", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);


        // The dialog was just built, so it cannot be showing yet and this check passes here.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        loadPoli();
    }
    /**
     * Fungsi untuk memuat data poli
     */
    private void loadPoli() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // The request takes no filter arguments; the callback receives this activity, including
        // its progressDialog field.
        apiService.getPoliList().enqueue(new MenuPoliCallback(Menu_Poli.this));
    }

}
