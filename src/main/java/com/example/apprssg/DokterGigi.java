/*
 * Uses the same layout as Dokter, but with one fixed clinic code. onCreate reads the visit date
 * from the shared "data" preferences, shows a non-cancelable progress dialog and always calls
 * getDentistList. The response is handed to a DokterGigiCallback built with this activity.
 */
package com.example.apprssg;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;

import app.adapter.DoctorAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.callback.DokterGigiCallback;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DokterGigi extends AppCompatActivity {
    public Gson converter = new Gson();
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RecyclerView doctorList;
    public String visitDate;
    public DoctorAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dokter);

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date currentDate = new Date();
        String currentTime = dateFormat.format(currentDate);

        doctorList = findViewById(R.id.rv_dokter);

        prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Empty when no visit date was stored, and the request is still sent with that empty date.
        visitDate = prefs.getString("tglKunjung","");
        String poliCode = prefs.getString("kodepoli","9200");
        String visitType = prefs.getString("jenis","");

        progressDialog = new ProgressDialog(DokterGigi.this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        ApiService service = ApiClient.createService(ApiService.class);
        // the dental clinic code is always used, whatever is stored in the preferences
        String dentalPoliCode = "9200";

        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }

        service.getDentistList(
                dentalPoliCode,
                visitDate
        ).enqueue(new DokterGigiCallback(this));


    }

    /**
     * Public View handler, suitable for a layout's android:onClick, that starts Rekapdata on top
     * of this screen.
     */
    public void bNext4(View v){
        Intent i = new Intent(DokterGigi.this, Rekapdata.class);
        startActivity(i);
    }
}
