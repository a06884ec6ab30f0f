/*
 * Lists the doctors of a package poli for the stored visit date and checks session quota before
 * booking. onCreate takes the date, visit type and patient type from the "data" preferences and
 * the poli code from the starting Intent. It shows a blocking progress dialog and requests the
 * doctors, whose result DokterMcuCallback handles with this activity. submitBooking asks for
 * quota. "Kuota penuh" opens the failure popup, and any other status opens RekapdataBaruMCU for
 * patient type "1" or RekapMCU otherwise. bNext4 opens RekapMCU without a quota check.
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

import app.callback.DokterMcuCallback;
import app.adapter.DoctorScheduleAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.DoctorList;
import app.model.KuotaBpjs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Public fields let an object holding this activity, such as its callback, use the list, adapter
 * and dialogs.
 */
public class DokterMCU extends AppCompatActivity {

    public RecyclerView recyclerDokter;
    public DoctorScheduleAdapter adapter;
    public ProgressDialog progressDialog;
    /**
     * patientType is read from "jenis_pasien" and later selects the recap screen after a
     * successful quota check.
     */
    public String visitType, poliCode, visitDate, patientType;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Dialog dialogGagal;
    public TextView closeText;
    public Button retryButton;

    /**
     * Reads stored values and Intent extras, then starts the doctor request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doktermcu);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentTime = timeFormat.format(new Date());
        recyclerDokter = findViewById(R.id.rv_dokter);
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Missing preference keys give "".
        visitDate = prefs.getString("tglKunjung", "");
        visitType = prefs.getString("jenis", "");
        patientType =  prefs.getString("jenis_pasien","");
        String newName = prefs.getString("nama_baru","");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        // Not cancelable, so only a dismiss call from code removes it.
        progressDialog.setCancelable(false);

        Intent intent = getIntent();
        // Unlike the schedule screens, the poli code comes from the Intent; getStringExtra returns
        // null if the extra is absent.
        poliCode = intent.getStringExtra("kodepoli");
        String kodePaket = intent.getStringExtra("kodepaket");
        String ruang = intent.getStringExtra("ruang");
        String PMCU = intent.getStringExtra("paket");
        String biaya = intent.getStringExtra("harga");
        if (!progressDialog.isShowing()) progressDialog.show();

        // The poli code from the Intent and the stored date select the doctors.
        Call<List<DoctorList>> callDokter = ApiClient.createService(ApiService.class).getDoctors(poliCode, visitDate);


        // Returns at once; the doctor list is handled later by DokterMcuCallback.
        callDokter.enqueue(new DokterMcuCallback(DokterMCU.this));

    }

    /**
     * Created at construction, before onCreate runs.
     */
    public Gson jsonParser = new Gson();

    public void showGagalDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(DokterMCU.this);

        // Each call builds a new popup and replaces dialogGagal, so the listeners close the newest
        // one.
        dialogGagal = new Dialog(DokterMCU.this);
        dialogGagal.setContentView(R.layout.popupgagal);

        // Looked up on the dialog, because these views are part of its layout.
        closeText = dialogGagal.findViewById(R.id.txtclose2);
        retryButton = dialogGagal.findViewById(R.id.bcobalagi2);

        dialogGagal.setCancelable(true);

        closeText.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                dialogGagal.dismiss();
            }

        });

        // Retry only closes the popup; no new request is made.
        retryButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                dialogGagal.dismiss();
            }

        });

        // Transparent window background leaves only the popup layout visible.
        dialogGagal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogGagal.show();
    }

    /**
     * Sends the quota request for the chosen session and returns before the answer; parameter
     * values, not fields, are sent.
     */
    public final void submitBooking(
            String poliCode,
            String visitDate,
            String doctorCode,
            String visitType,
            String session
    )  {
        final Call<KuotaBpjs> call = ApiClient.createService(ApiService.class).getQuota(
                poliCode,
                visitDate,
                doctorCode,
                visitType,
                session
        );
        call.enqueue(new Callback<KuotaBpjs>() {
            @Override
            public void onResponse(Call<KuotaBpjs> call, Response<KuotaBpjs> response) {
                // Non-2xx codes only show an error toast.
                if(response.isSuccessful()){
                    KuotaBpjs quota=response.body();
                    // Only the exact text "Kuota penuh" blocks the booking.
                    if(quota.status.equals("Kuota penuh")){
                        showGagalDialog();
                    } else {
                        Intent intent;
                        // Only "1" selects RekapdataBaruMCU; an unset preference gives "" and so
                        // RekapMCU.
                        if(patientType.equals("1"))
                            intent = new Intent(DokterMCU.this, RekapdataBaruMCU.class);
                        else
                            intent = new Intent(DokterMCU.this, RekapMCU.class);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(DokterMCU.this,
                            "Terjadi Kesalahan",
                            Toast.LENGTH_SHORT).show();
                }
            }
            // Called when no HTTP response arrived, such as on a network failure.
            @Override
            public void onFailure(Call<KuotaBpjs> call, Throwable throwable) {
                Toast.makeText(DokterMCU.this.getApplicationContext(),
                        "Cek koneksi anda",
                        Toast.LENGTH_SHORT).show();

            }

        });

    }


    /**
     * Opens RekapMCU directly, with no quota request. The View parameter fits the signature an XML
     * onClick handler needs.
     */
    public void bNext4(View view) {
        Intent intent = new Intent(DokterMCU.this, RekapMCU.class);
        startActivity(intent);
    }
}
