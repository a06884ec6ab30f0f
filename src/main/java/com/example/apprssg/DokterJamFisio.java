/*
 * Loads the hour schedule of one doctor and checks the queue quota before a booking goes ahead.
 * onCreate reads the visit date, poli code, doctor code, doctor JSON and new-patient name from the
 * "data" preferences. It then shows a blocking progress dialog and requests the doctor's schedule,
 * which DokterJamFisioCallback receives along with this activity. submitBooking asks the server
 * for the quota of a chosen session. A "Kuota penuh" status opens the full-quota popup, and any
 * other status opens a recap screen chosen by whether a new-patient name is stored.
 */
package com.example.apprssg;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mobile.apprssg.R;

import app.callback.DokterJamFisioCallback;
import app.adapter.JamDokterAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.DentistList;
import app.model.DoctorSchedule;
import app.model.KuotaBpjs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are public, so any object holding this activity, such as the callback it is given, can
 * read and set the list, adapter and dialogs.
 */
public class DokterJamFisio extends AppCompatActivity {

    public RecyclerView recyclerJam;
    public JamDokterAdapter adapter;
    public ProgressDialog progressDialog;
    /**
     * Read once in onCreate from the "data" preferences; newName later decides which recap screen
     * follows a successful quota check.
     */
    public String visitType, doctorCode, poliCode, physioDoctor, visitDate, newName;
    public ImageView photoView;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Dialog dialogKuota;
    public TextView closeText;
    public Button retryButton;

    /**
     * Runs the whole load sequence: views, stored values, progress dialog, then the schedule
     * request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_jam_dokter);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentTime = timeFormat.format(new Date());
        recyclerJam = findViewById(R.id.rv_jam);

        LinearLayout layoutJam = findViewById(R.id.l_jam);
        TextView nRuang = findViewById(R.id.txt_ruang_gigi);
        TextView nDokter = findViewById(R.id.txt_dokter_gigi);
        TextView nDokter2 = findViewById(R.id.txt_dokter_gigi);
        photoView = findViewById(R.id.img_foto);
        //prefs deklarasi
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        //ambil data prefs
        visitDate = prefs.getString("tglKunjung", "");
        poliCode = prefs.getString("kodepoli", "");
        doctorCode = prefs.getString("kodedokter", "");
        physioDoctor = prefs.getString("dokterfisio", "");
        visitType = prefs.getString("jenis", "");

        newName = prefs.getString("nama_baru","");
        // jsonParser is already set here because field initializers run when the activity object
        // is constructed, before onCreate. Gson returns null for an empty stored string.
        DentistList dentistList = jsonParser.fromJson(physioDoctor, DentistList.class);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        // Not cancelable, so Back or an outside tap cannot close it; it stays up until code calls
        // dismiss.
        progressDialog.setCancelable(false);

        if (!progressDialog.isShowing()) progressDialog.show();

        Call<List<DoctorSchedule>> callDokter = ApiClient.createService(ApiService.class).getDoctorSchedule(poliCode, String.valueOf(visitDate), doctorCode);

        // enqueue returns at once, and the schedule arrives later in DokterJamFisioCallback.
        callDokter.enqueue(new DokterJamFisioCallback(DokterJamFisio.this));




    }

    //untuk dialog kuota habis saat daftar antrian
    public void showKuotaDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(DokterJamFisio.this);

        // A new Dialog is built on every call and replaces dialogKuota, so the listeners below
        // dismiss the newest instance.
        dialogKuota = new Dialog(DokterJamFisio.this);
        dialogKuota.setContentView(R.layout.popupkuotapenuh);

        // These views belong to the popup layout, so they are looked up on the dialog, not on the
        // activity.
        closeText = dialogKuota.findViewById(R.id.txtclose2);
        retryButton = dialogKuota.findViewById(R.id.bcobalagi2);

        dialogKuota.setCancelable(true);

        closeText.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                dialogKuota.dismiss();
            }

        });

        // Retry only dismisses the popup, like the close text; no new quota request is sent.
        retryButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                dialogKuota.dismiss();
            }

        });

        // A transparent window background leaves only the popup layout's own drawing visible
        // instead of the default dialog frame.
        dialogKuota.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogKuota.show();
    }


    /**
     * Checks quota for the chosen session asynchronously and returns before the answer. The
     * parameters shadow fields of the same names, so the arguments, not the stored values, are
     * sent.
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
                // A non-2xx HTTP code skips the status check and only shows an error toast.
                if(response.isSuccessful()){
                    KuotaBpjs kuotabpjs=response.body();
                    // Only the exact text "Kuota penuh" counts as full; any other status,
                    // including a different case, proceeds.
                    if(kuotabpjs.status.equals("Kuota penuh")){
                        showKuotaDialog();
                    } else {
                        Intent intent;
                        // TextUtils.isEmpty is true for null or "", so an unset nama_baru leads to
                        // RekapdataOTTW and any non-empty name to RekapdataBaruOTTW.
                        if(!TextUtils.isEmpty(newName))
                            intent = new Intent(DokterJamFisio.this, RekapdataBaruOTTW.class) ;
                        else
                            intent = new Intent(DokterJamFisio.this, RekapdataOTTW.class) ;
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(DokterJamFisio.this,
                            "Terjadi Kesalahan",
                            Toast.LENGTH_SHORT).show();
                }
            }
            // Runs when no HTTP response arrived, for example on a network error.
            @Override
            public void onFailure(Call<KuotaBpjs> call, Throwable throwable) {
                Toast.makeText(DokterJamFisio.this.getApplicationContext(),
                        "Cek koneksi anda",
                        Toast.LENGTH_SHORT).show();

            }

        });

    }
    /**
     * Shared Gson instance, initialized at construction despite being declared below onCreate.
     */
    public Gson jsonParser = new Gson();

}
