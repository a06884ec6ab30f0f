/*
 * Lists a clinic's doctors for the chosen visit date and checks quota before moving on. onCreate
 * loads the visit date, clinic code, visit type and new-patient name from the shared "data"
 * preferences. Only when the launching intent carries extras does it replace the clinic code with
 * the "kodepoli" extra, show a progress dialog and request the doctor list. That result is handed
 * to a DokterCallback built with this activity. submitRegistration asks the server for quota, then
 * either shows a failure popup or opens the matching summary screen.
 */
package com.example.apprssg;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;

import app.adapter.DoctorScheduleAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.callback.DokterCallback;
import app.model.KuotaBpjs;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dokter extends AppCompatActivity {
    public Gson converter = new Gson();
    public ProgressDialog progressDialog;
    public Button retryButton;
    public Dialog errorDialog;
    public TextView closeText;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RecyclerView doctorList;
    /**
     * These are filled from preferences in onCreate; submitRegistration reads newPatientName to
     * choose the summary screen.
     */
    public String newPatientName, visitType, visitDate, poliCode;
    public DoctorScheduleAdapter adapter;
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

        String patientNorm = prefs.getString("norm","");
        newPatientName = prefs.getString("nama_baru", "");
        visitDate = prefs.getString("tglKunjung","");
        poliCode = prefs.getString("kodepoli","");
        visitType = prefs.getString("jenis","");
        String swabID = prefs.getString("kodeswab","");
        String patientType = prefs.getString("jenis_pasien","");

        progressDialog = new ProgressDialog(Dokter.this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        // With no extras at all, nothing is requested. With extras but no "kodepoli", poliCode
        // becomes null and is sent as such.
        if(getIntent().getExtras() != null) {
            poliCode = getIntent().getStringExtra("kodepoli");
            ApiService service = ApiClient.createService(ApiService.class);


            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
            service.getDoctorsList(
                    poliCode,
                    visitDate
            ).enqueue(new DokterCallback(this));
        }
    }

    public void bNext4(View v){
    }

    /**
     * Builds a new custom Dialog from the popupgagal layout on each call. The close text and the
     * retry button both only dismiss it, and because it is cancelable, Back or a tap outside also
     * closes it.
     */
    public void showErrorPopup() {
        // the builder is never shown; the custom dialog below is used instead
        new AlertDialog.Builder(Dokter.this);

        errorDialog = new Dialog(Dokter.this);
        errorDialog.setContentView(R.layout.popupgagal);
        closeText = errorDialog.findViewById(R.id.txtclose2);
        retryButton = errorDialog.findViewById(R.id.bcobalagi2);
        errorDialog.setCancelable(true);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorDialog.dismiss();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
            }
        });

        // Replaces the default dialog window background with a transparent one, so only the
        // layout's own views are drawn.
        errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        errorDialog.show();
    }

    /**
     * The parameters shadow the fields of the same names, so the caller's values are sent, not
     * those loaded in onCreate.
     */
    public final void submitRegistration(String poliCode, String visitDate, String doctorCode,
                                    String visitType, String session) {
        ApiService service = ApiClient.createService(ApiService.class);
        service.getQuota(
                poliCode,
                visitDate,
                doctorCode,
                visitType,
                session
        ).enqueue(new Callback<KuotaBpjs>() {

            @Override
            public void onResponse(Call<KuotaBpjs> call, Response<KuotaBpjs> response) {
                if (response.isSuccessful()) {
                    KuotaBpjs quota = response.body();
                    // Only the exact status "Kuota penuh" counts as a refusal; any other status
                    // proceeds. A non-empty newPatientName sends the user to RekapdataBaru, and an
                    // empty one to Rekapdata.
                    if (quota.status.equals("Kuota penuh")){
                        showErrorPopup();
                    } else {
                        Intent goIntent;
                        if (!TextUtils.isEmpty(newPatientName)) {
                            goIntent = new Intent(Dokter.this, RekapdataBaru.class);
                        } else {
                            goIntent = new Intent(Dokter.this, Rekapdata.class);
                        }
                        startActivity(goIntent);
                    }
                } else {
                    // A non-2xx response only shows a toast; the user stays on the list.
                    Toast.makeText(Dokter.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<KuotaBpjs> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
