/*
 * Shows a summary of an MCU booking built from the "data" preferences, where "poli" and "dokter"
 * hold JSON, and submits it after the user confirms. Confirmation sends the displayed fields to
 * insertMcu. A true status saves the returned queue details and opens RekapdataMCUfinal. A false
 * status or a network failure opens a popup offering retry, WhatsApp or web registration. The
 * WhatsApp path looks up a contact number, opens a chat with preset text and clears the summary
 * fields. On start, fetchKeterangan also stores a status note for the package's room under "Ket".
 */
package com.example.apprssg;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.mobile.apprssg.R;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.DoctorList;
import app.model.McuInsert;
import app.model.MenuMcu;
import app.model.Notelp;
import app.model.StatusResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RekapMCU extends AppCompatActivity {
    
    public TextView normText;
    public TextView nameText;
    public TextView paketText;
    public TextView poliText;
    public TextView doctorText;
    public TextView sessionText;
    public TextView categoryText;
    public TextView visitDateText;
    public TextView harijamdokText;
    
    /**
     * poliJson and doctorJson keep the raw preference text. poli and doctor are the parsed objects
     * that the summary and the submit handler read.
     */
    public String doctorJson;
    public String poliJson;
    public String medicalRecordNo;
    public String patientName;
    public String visitDate;

    public DoctorList doctor;
    public MenuMcu poli;

    public Dialog popupDialog;
    public TextView closeText;
    
    public Button retryButton, whatsappButton, webButton;
    public Button backButton2, nextButton, backButton3;

    public ProgressDialog progressDialog;
    public String whatsappText, phoneNumber;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public Gson gson = new Gson();

    public RekapMCU() {
        new Gson();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rekapdatamcu);

        // One Dialog is made here and reused by every call to showRegistrationFailed, which resets
        // its content each time.
        popupDialog = new Dialog(this);


        normText = findViewById(R.id.et_norm);
        nameText = findViewById(R.id.et_nama);
        categoryText = findViewById(R.id.et_kategori);
        visitDateText = findViewById(R.id.et_tglkunjungan);
        poliText = findViewById(R.id.et_poli);
        doctorText = findViewById(R.id.et_dokter);
        sessionText = findViewById(R.id.et_sesidok);
        harijamdokText = findViewById(R.id.et_harijamdok);
        paketText = findViewById(R.id.et_paket);
        TextView hargadaftarText = findViewById(R.id.totalharga);
        nextButton = findViewById(R.id.b_Next1);
        backButton2 = findViewById(R.id.bBack2);
        backButton3 = findViewById(R.id.bBack3);



        prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = prefs.edit();
        medicalRecordNo = prefs.getString("norm", "");
        patientName = prefs.getString("nama", "");
        visitDate = prefs.getString("tglKunjung", "");
        // Gson returns null for an empty string, and poli.roomCode is read right away. This screen
        // therefore needs "poli", and likewise "dokter", saved before it opens.
        poliJson = prefs.getString("poli", "");
        poli = gson.fromJson(poliJson, MenuMcu.class);
        // The summary is filled without waiting for this request, whose response only writes
        // preferences.
        fetchKeterangan(String.valueOf(poli.roomCode));
        doctorJson = prefs.getString("dokter", "");
        doctor = gson.fromJson(doctorJson, DoctorList.class);


        String androidId = getAndroidId(RekapMCU.this);


        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        String currentDate = dateFormat.format(date);

        final String kodepoli = getIntent().getStringExtra("kodepoli");
        final String kodepaket = getIntent().getStringExtra("kodepaket");
        final String ruang = getIntent().getStringExtra("ruang");
        final String paket = getIntent().getStringExtra("paket");
        final String jenis = getIntent().getStringExtra("jenis");
        String harga = getIntent().getStringExtra("harga");
        


        
        normText.setText(medicalRecordNo);
        nameText.setText(patientName);
        // The category field shows a fixed code rather than the stored "jenis" value, and the
        // confirm handler reads this text back as the category it submits.
        categoryText.setText("50050");
        visitDateText.setText(visitDate);
        paketText.setText("Paket : "+poli.name);
        poliText.setText(poli.room);
        // The doctor's name, session and time fill the doctor rows. The time row is later sent as
        // the schedule time.
        doctorText.setText(doctor.name);
        sessionText.setText(doctor.session);
        harijamdokText.setText(doctor.time);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        // Opens RekapdataMCUfinal without submitting anything.
        backButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RekapMCU.this, RekapdataMCUfinal.class );
                startActivity(i);
            }
        });

        // Starts MainActivity2 anew without finishing this screen, so this screen stays on the
        // back stack.
        backButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RekapMCU.this, MainActivity2.class);
                startActivity(i);
            }
        });


        nextButton.setOnClickListener( new  View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Progress stays visible while the confirmation dialog is open. Yes, No and Back
                // dismiss it.
                if (!progressDialog.isShowing())
                    progressDialog.show();
                AlertDialog.Builder builder = new AlertDialog.Builder(RekapMCU.this);
                builder.setTitle("Apakah data yang Anda isi sudah benar?");
                builder.setMessage("Data yang sudah dikirim maka tidak bisa dibatalkan");

                DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Parameters come from the displayed text. The schedule time comes from
                        // the day/time field.
                        String norm = normText.getText().toString();
                        String androidId = getAndroidId(RekapMCU.this).toString();
                        String session = sessionText.getText().toString();
                        String category = categoryText.getText().toString();
                        // roomCode and packageCode come from the parsed package, not from the
                        // screen, so clearing the fields after a WhatsApp hand-off leaves them
                        // intact.
                        String roomCode = String.valueOf(poli.roomCode);
                        // A local named doctor shadows the field here, so the field is reached
                        // through RekapMCU.this.
                        String doctor = String.valueOf(RekapMCU.this.doctor.doctorCode);
                        String visitDate = visitDateText.getText().toString();
                        String scheduleTime = harijamdokText.getText().toString();
                        String packageCode = String.valueOf(poli.code);

                        // The request is asynchronous. The progress dialog closes right after it
                        // is queued, not when its response arrives.
                        submitRegistration(norm, androidId, session, category, roomCode, doctor, visitDate, scheduleTime, packageCode);
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                };

                builder.setPositiveButton("Yes", confirmListener);
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                    }
                };
                builder.setNegativeButton("No", cancelListener);
                // The cancel listener covers back presses and taps outside the dialog, which fire
                // neither Yes nor No.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
                builder.create().show();

            }
        });

    }

    /**
     * Reuses the popupDialog from onCreate. setContentView replaces its layout, and the buttons
     * are looked up and rebound on each call, so every failure gets fresh views and listeners.
     */
    public void showRegistrationFailed() {
        AlertDialog.Builder abuilder = new AlertDialog.Builder(this);
        popupDialog.setCancelable(true);
        popupDialog.setContentView(R.layout.popupgagaldaftar);

        closeText = popupDialog.findViewById(R.id.txtclose);

        retryButton = popupDialog.findViewById(R.id.bcobalagi);
        whatsappButton = popupDialog.findViewById(R.id.bdaftarwa);
        webButton = popupDialog.findViewById(R.id.bdaftarweb);

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.dismiss();
            }
        });

        // Retrying only closes the popup. The user must press Next and confirm again to resend.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupDialog.dismiss();

            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWhatsapp(RekapMCU.this);

            }
        });

        webButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://hospital.example:85/daftaronline/control_register/";

                // ACTION_VIEW with CATEGORY_BROWSABLE targets apps that can open a web link,
                // usually a browser.
                Intent a = new Intent();
                a.setAction(Intent.ACTION_VIEW);
                a.addCategory(Intent.CATEGORY_BROWSABLE);
                a.setData(Uri.parse(url));

                startActivity(a);
            }
        });

        Window window = popupDialog.getWindow();
        // A transparent window background lets the popup layout's own shape show without the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupDialog.show();
    }

    /**
     * On a true status, the registration details are saved for RekapdataMCUfinal and that screen
     * opens. A false status or a failed call shows the failure popup. When isSuccessful() is false,
     * only a toast appears.
     */
    public final void submitRegistration(String norm, String androidId, String session, String category, String roomCode, String doctor, String visitDate, String scheduleTime, String packageCode) {

        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.insertMcu(
                norm, androidId, session, category, roomCode, doctor, visitDate, scheduleTime, packageCode
        ).enqueue(new Callback<McuInsert>() {
            @Override
            public void onResponse(Call<McuInsert> call, Response<McuInsert> response) {
                if (response.isSuccessful()) {
                    McuInsert result = response.body();

                    if (result.status) {

                        editor.putString("nama", result.name);
                        // Two result fields are joined with " - ", so type "A" and registrationNo
                        // "015" are stored as "A - 015". "durasi" is built the same way from the
                        // two duration fields.
                        editor.putString("jenisNoLoket", result.type + " - " + result.registrationNo);

                        editor.putString("nopanggil", result.callNumber);
                        editor.putString("durasi", result.durationOne + " - " + result.durationTwo);
                        editor.apply();

                        Intent i = new Intent(RekapMCU.this, RekapdataMCUfinal.class);
                        startActivity(i);
                        // The toast uses the application context, so it still shows while the next
                        // screen comes up.
                        Toast.makeText(getApplicationContext(), "Pendaftaran Berhasil", Toast.LENGTH_LONG).show();
                    } else {
                        showRegistrationFailed();
                    }
                } else {
                    Toast.makeText(RekapMCU.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<McuInsert> call, Throwable t) {
                showRegistrationFailed();
            }
        });
    }


    /**
     * Static entry used by the popup's WhatsApp button. It runs registerViaWhatsapp on the given
     * activity.
     */
    public static void openWhatsapp(RekapMCU context) {
        context.registerViaWhatsapp();
    }


    /**
     * Looks up the contact numbers and takes notpprj as the chat number. It opens a WhatsApp link
     * only if the WhatsApp package is found on the device; otherwise, and on errors, it shows a
     * toast.
     */
    public final void registerViaWhatsapp() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.getContactNumbers().enqueue(new Callback<Notelp>() {
            @Override
            public void onResponse(Call<Notelp> call, Response<Notelp> response) {
                if (response.isSuccessful()) {
                    Notelp result = response.body();
                    phoneNumber = result.notpprj;

                    boolean installed;
                    PackageManager pm = getPackageManager();
                    try {
                        // getPackageInfo throws NameNotFoundException when no package of that name
                        // is visible, and the catch turns that into installed being false.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        installed = false;
                    }

                    if (installed) {
                        whatsappText = "#daftar";
                        // Uri.encode turns "#daftar" into "%23daftar", so the hash is sent as text
                        // instead of starting a URL fragment.
                        String url = "https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + Uri.encode(whatsappText);
                        Intent a = new Intent(Intent.ACTION_VIEW);
                        a.setData(Uri.parse(url));
                        startActivity(a); // it will open chat window of Whats app.

                        // A later confirm reads norm, session, category, visit date and schedule
                        // time from these views, so after this clearing it would send empty
                        // strings for them.
                        normText.setText("");
                        nameText.setText("");
                        paketText.setText("");
                        poliText.setText("");
                        doctorText.setText("");
                        sessionText.setText("");
                        categoryText.setText("");
                        visitDateText.setText("");
                        harijamdokText.setText("");
                    } else {
                        Toast.makeText(RekapMCU.this, "WhatsApp not installed on your Device", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RekapMCU.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Notelp> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Reads Settings.Secure.ANDROID_ID from the given activity's content resolver. The confirm
     * handler sends this value with the registration.
     */
    public String getAndroidId(Activity context){
        return android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * Asks getRapidTest about the package's room code and stores the returned status text under
     * "Ket". Whichever text comes back is written. An error response or a network failure shows a
     * toast and leaves any earlier "Ket" value in place.
     */
    public final void fetchKeterangan(String poliCode) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.getRapidTest(poliCode).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {

                if (response.isSuccessful()) {
                    StatusResponse result = response.body();

                    if (result.status.equals("Silahkan Langsung ke Ruang MCU Lt.3 Penunjang Medis")) {
                        editor.putString("Ket", result.status);
                    }else {
                        editor.putString("Ket", result.status);
                    }

                    // The editor is shared with the rest of the activity, so this apply also
                    // commits any other edits pending on it.
                    editor.apply();
                } else {
                    Toast.makeText(RekapMCU.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
