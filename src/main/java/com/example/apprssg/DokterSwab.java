/*
 * Lists the doctors of a poli for the stored visit date and checks session quota before booking.
 * onCreate reads date, poli code, visit type and patient type from the "data" preferences. Only
 * when the starting Intent has extras does it take the poli code from the Intent, show a blocking
 * progress dialog and request the doctors. DokterSwabCallback receives that result together with
 * this activity. submitBooking uses the separate getSwabQuota endpoint. "Kuota penuh" opens the
 * failure popup, and otherwise patient type "1" opens RekapdataBaruSwab and any other value opens
 * RekapSwab.
 */
package com.example.apprssg;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mobile.apprssg.R;

import app.callback.DokterSwabCallback;
import app.adapter.DoctorScheduleAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.DoctorList;
import app.model.KuotaSwab;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are public, so an object holding this activity, such as its callback, can reach them.
 */
public class DokterSwab extends AppCompatActivity {

    public RecyclerView recyclerDokter;
    public DoctorScheduleAdapter adapter;
    public ProgressDialog progressDialog;
    /**
     * patientType comes from "jenis_pasien" and picks the recap screen after a quota check.
     */
    public String visitType, poliCode, visitDate, patientType;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Dialog dialogGagal;
    public TextView closeText;
    public Button retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dokterswab);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentTime = timeFormat.format(new Date());
        recyclerDokter = findViewById(R.id.rv_dokter);
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Missing keys give ""; poliCode read here may be replaced by the Intent below.
        visitDate = prefs.getString("tglKunjung", "");
        poliCode = prefs.getString("kodepoli", "");
        visitType = prefs.getString("jenis", "");
        String kodeSwab = prefs.getString("kodeswab", "");
        patientType =  prefs.getString("jenis_pasien","");

        // Not cancelable by Back or an outside tap.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);
        // Without extras nothing is requested and no progress dialog appears, so the list stays
        // empty.
        if (getIntent().getExtras() != null) {
            // Overrides the stored poli code; if extras exist but lack kodepoli, poliCode becomes
            // null.
            poliCode = getIntent().getStringExtra("kodepoli");

            if (!progressDialog.isShowing()) progressDialog.show();
            // This list request uses getDoctorsList, a different endpoint from the getDoctors used
            // on the package screen.
            Call<List<DoctorList>> callDokter = ApiClient.createService(ApiService.class).getDoctorsList(poliCode, visitDate);
            // Asynchronous; DokterSwabCallback gets the result after onCreate returns.
            callDokter.enqueue(new DokterSwabCallback(DokterSwab.this));
        }

    }

    /**
     * Initialized at construction, before onCreate.
     */
    public Gson jsonParser = new Gson();


    public void showGagalDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(DokterSwab.this);

        // A new popup replaces dialogGagal on each call, so the listeners close the latest one.
        dialogGagal = new Dialog(DokterSwab.this);
        dialogGagal.setContentView(R.layout.popupgagal);

        closeText = dialogGagal.findViewById(R.id.txtclose2);
        retryButton = dialogGagal.findViewById(R.id.bcobalagi2);

        dialogGagal.setCancelable(true);

        closeText.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                dialogGagal.dismiss();
            }

        });

        // Retry only dismisses; the quota is not requested again.
        retryButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                dialogGagal.dismiss();
            }

        });

        // Transparent window background so only the popup layout shows.
        dialogGagal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogGagal.show();
    }

    /**
     * Sends the quota request and returns at once; the parameters shadow the same-named fields.
     */
    public final void submitBooking(
            String poliCode,
            String visitDate,
            String doctorCode,
            String visitType,
            String session
    )  {
        // This quota request uses getSwabQuota and KuotaSwab rather than the KuotaBpjs check of
        // the other booking screens.
        final Call<KuotaSwab> call = ApiClient.createService(ApiService.class).getSwabQuota(
                poliCode,
                visitDate,
                doctorCode,
                visitType,
                session
        );
        call.enqueue(new Callback<KuotaSwab>() {
            @Override
            public void onResponse(Call<KuotaSwab> call, Response<KuotaSwab> response) {
                // A non-2xx code only shows an error toast.
                if(response.isSuccessful()){
                    KuotaSwab quota=response.body();
                    // Exact, case-sensitive match on "Kuota penuh".
                    if(quota.status.equals("Kuota penuh")){
                        showGagalDialog();
                    } else {
                        Intent intent;
                        // "1" leads to RekapdataBaruSwab; "" or any other value leads to
                        // RekapSwab.
                        if(patientType.equals("1"))
                            intent = new Intent(DokterSwab.this, RekapdataBaruSwab.class);
                        else
                            intent = new Intent(DokterSwab.this, RekapSwab.class);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(DokterSwab.this,
                            "Terjadi Kesalahan",
                            Toast.LENGTH_SHORT).show();
                }
            }
            // Runs when no HTTP response came back.
            @Override
            public void onFailure(Call<KuotaSwab> call, Throwable throwable) {
                Toast.makeText(DokterSwab.this.getApplicationContext(),
                        "Cek koneksi anda",
                        Toast.LENGTH_SHORT).show();

            }

        });

    }



    /**
     * Opens RekapSwab straight away, without a quota check; its View parameter fits an XML onClick
     * handler.
     */
    public void bNext4(View view) {
        Intent intent = new Intent(DokterSwab.this, RekapSwab.class);
        startActivity(intent);
    }
}
