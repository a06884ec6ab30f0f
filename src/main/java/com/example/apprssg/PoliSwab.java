/*
 * Reads the visit date and category from the "data" preferences, queues the swab poli request with
 * PoliSwabCallback given this activity, and shows a non-cancelable progress dialog while it runs.
 * The static showProgress lets code holding the activity show the same dialog again. It reads
 * progressDialog, so it needs onCreate to have created the dialog.
 */
package com.example.apprssg;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.PoliSwabCallback;
import app.adapter.PoliOptionAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import com.google.gson.Gson;

public class PoliSwab extends AppCompatActivity {

    public RecyclerView swabList;
    public PoliOptionAdapter swabAdapter;

    public String visitDate;
    public String category;
    public ProgressDialog progressDialog;


    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public Gson gson = new Gson();

    public static void showProgress(PoliSwab activity) {
        if (!activity.progressDialog.isShowing())
            activity.progressDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poliswab);
        swabList = findViewById(R.id.rv_poliswab);
        CardView cv = findViewById(R.id.cv_poli);


        prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Missing keys become empty strings and are passed to getSwabPolis as they are.
        visitDate = prefs.getString("tglKunjung", "");
        category = prefs.getString("jenis", "");

        ApiService apiservice = ApiClient.createService(ApiService.class);
        apiservice.getSwabPolis(category, visitDate).enqueue(new PoliSwabCallback((this)));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing())
            progressDialog.show();


    }
}
