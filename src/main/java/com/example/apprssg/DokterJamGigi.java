/*
 * Loads the hour schedule of one doctor, fills in the room, name and photo, and checks the queue
 * quota before booking. onCreate reads the booking values and the doctor JSON from the "data"
 * preferences. It parses that JSON into a DentistList and writes its poli name and doctor name
 * into the header. It then shows a blocking progress dialog, requests the schedule, hands the
 * result to DokterJamGigiCallback with this activity, and starts the photo load. submitBooking
 * asks for session quota. "Kuota penuh" opens the full-quota popup, and any other status opens
 * RekapdataBaruGigi or RekapdataGigi depending on the stored new-patient name.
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mobile.apprssg.R;

import app.callback.DokterJamGigiCallback;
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
 * Fields are public, so an object holding this activity, such as its schedule callback, can reach
 * the views, adapter and dialogs.
 */
public class DokterJamGigi extends AppCompatActivity {

    public RecyclerView recyclerJam;
    public JamDokterAdapter adapter;
    public ProgressDialog progressDialog;
    public ImageView photoView;
    public TextView roomText, doctorText;
    /**
     * Parsed doctor record from the "doktergigi" preference; it supplies the header texts and the
     * photo source.
     */
    public DentistList doctorData;
    public String visitType, doctorCode, poliCode, dentistDoctor, visitDate, newName;
    public Dialog dialogKuota;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public TextView closeText;
    public Button retryButton;

    /**
     * The order matters: doctorData must be parsed before the header texts and the photo load use
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_jam_dokter);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentTime = timeFormat.format(new Date());
        recyclerJam = findViewById(R.id.rv_jam);

        LinearLayout layoutJam = findViewById(R.id.l_jam);
        roomText = findViewById(R.id.txt_ruang_gigi);
        doctorText = findViewById(R.id.txt_dokter_gigi);
        TextView nDokter2 = findViewById(R.id.txt_dokter_gigi);
        photoView = findViewById(R.id.img_foto);
        //prefs deklarasi
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        //ambil data prefs
        visitDate = prefs.getString("tglKunjung", "");
        poliCode = prefs.getString("kodepoli", "9200");
        doctorCode = prefs.getString("kodedokter", "");
        visitType = prefs.getString("jenis", "");
        dentistDoctor = prefs.getString("doktergigi", "");
        newName = prefs.getString("nama_baru","");
        // jsonParser exists here because field initializers run at construction, before onCreate.
        // The stored JSON must be present, since the next two lines read fields of the result.
        doctorData = jsonParser.fromJson(dentistDoctor, DentistList.class);
        roomText.setText(doctorData.poliName);
        doctorText.setText(doctorData.name);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        // Not cancelable by Back or an outside tap; it stays until code calls dismiss.
        progressDialog.setCancelable(false);

        if (!progressDialog.isShowing()) progressDialog.show();

     // String.valueOf leaves the String date unchanged; arguments go as poli code, date, doctor
     // code.
     Call<List<DoctorSchedule>> callDokter = ApiClient.createService(ApiService.class).getDoctorSchedule(poliCode, String.valueOf(visitDate), doctorCode);

        // Asynchronous: the schedule arrives later in DokterJamGigiCallback, after onCreate has
        // finished.
        callDokter.enqueue(new DokterJamGigiCallback(DokterJamGigi.this));


        // Runs without waiting for the schedule. Glide with the application context ties the load
        // to the application's lifecycle rather than this activity's.
        Glide.with(getApplicationContext()).load(doctorData.photo).into(photoView);


    }

    //untuk dialog kuota habis saat daftar antrian
    public void showKuotaDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(DokterJamGigi.this);

        // A new Dialog replaces dialogKuota on each call, so the listeners dismiss the newest one.
        dialogKuota = new Dialog(DokterJamGigi.this);
        dialogKuota.setContentView(R.layout.popupkuotapenuh);

        // Looked up on the dialog, since these views live in the popup layout.
        closeText = dialogKuota.findViewById(R.id.txtclose2);
        retryButton = dialogKuota.findViewById(R.id.bcobalagi2);

        dialogKuota.setCancelable(true);

        closeText.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                dialogKuota.dismiss();
            }

        });

        // Retry only dismisses, like the close text; the quota is not requested again.
        retryButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                dialogKuota.dismiss();
            }

        });

        // Transparent window background so only the popup layout's own shape shows.
        dialogKuota.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogKuota.show();
    }


    /**
     * Sends the session quota request and returns immediately. The parameters shadow the
     * same-named fields, so callers decide the values sent.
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
                // Non-2xx responses only show a short error toast.
                if(response.isSuccessful()){
                    KuotaBpjs kuotabpjs=response.body();
                    // Exact match on "Kuota penuh"; any other status text leads to a recap screen.
                    if(kuotabpjs.status.equals("Kuota penuh")){
                        showKuotaDialog();
                    } else {
                        Intent intent;
                        // An unset or empty nama_baru leads to RekapdataGigi; a non-empty name
                        // leads to RekapdataBaruGigi.
                        if(!TextUtils.isEmpty(newName))
                            intent = new Intent(DokterJamGigi.this, RekapdataBaruGigi.class) ;
                        else
                            intent = new Intent(DokterJamGigi.this, RekapdataGigi.class) ;
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(DokterJamGigi.this,
                            "Terjadi Kesalahan",
                            Toast.LENGTH_SHORT).show();
                }
            }
            // Reached when no HTTP response came back, such as when the connection failed.
            @Override
            public void onFailure(Call<KuotaBpjs> call, Throwable throwable) {
                Toast.makeText(DokterJamGigi.this.getApplicationContext(),
                        "Cek koneksi anda",
                        Toast.LENGTH_SHORT).show();

            }

        });

    }
    /**
     * Initialized when the activity is constructed, so onCreate can use it even though it is
     * declared last.
     */
    public Gson jsonParser = new Gson();

}
