/*
 * Shows a summary of a swab-test registration read from the "data" shared preferences, asks the
 * user to confirm it, and posts it to the registration API. onCreate parses the stored poli,
 * doctor and swab JSON with Gson, fills the text views and starts a lookup whose status text is
 * saved under "Ket". On confirmation, submitRegistration sends values read back from the views
 * plus codes from the parsed objects. A successful reply stores queue details and opens
 * Rekapdataswabfinal. A refused reply or a network error opens a popup offering WhatsApp or web
 * registration. Every callback that writes results shares one preferences editor.
 */
package com.example.apprssg;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.DoctorList;
import app.model.InsertRegSwab;
import app.model.LabPoli;
import app.model.Notelp;
import app.model.StatusResponse;
import app.model.SwabItem;

import com.google.gson.Gson;

import com.mobile.apprssg.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RekapSwab extends AppCompatActivity {

    // Values read from the stored registration data
    public String category;
    public String doctorJson;
    public String medicalRecordNo;
    public String patientName;
    public String poliJson;
    /**
     * Raw JSON of the chosen swab type, parsed into swabResult in onCreate.
     */
    public String swabJson;
    public String visitDate;

    public SharedPreferences preferences;
    /**
     * Created once in onCreate and reused by the fetchKeterangan and submitRegistration callbacks,
     * each of which calls apply after its puts.
     */
    public SharedPreferences.Editor preferencesEditor;

    public String messageText;

    // UI references
    public TextView normView, namaView, kategoriView, visitDateView, poliView, doctorView, sessionView, doctorScheduleView, swabView;
    public TextView closeText;
    public Button nextButton, dokterButton, mainMenuButton, tryAgainButton, whatsappButton, webButton;

    public ProgressDialog progressDialog;

    /**
     * Its code selects the label shown in swabView and is sent unchanged as the swab type.
     */
    public SwabItem swabResult;
    public Gson gson = new Gson();
    public Dialog popupDialog;
    public DoctorList doctor;
    public LabPoli poli;

    /**
     * Filled from the contact-number reply in sendToWhatsapp just before it is put into the
     * WhatsApp link.
     */
    public String phoneNumber;

    public RekapSwab() {
        new Gson();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rekapdataswab);

        // Initialization
        popupDialog = new Dialog(this);

        normView = findViewById(R.id.et_norm);
        namaView = findViewById(R.id.et_nama);
        kategoriView = findViewById(R.id.et_kategori);
        visitDateView = findViewById(R.id.et_tglkunjungan);
        poliView = findViewById(R.id.et_poli);
        doctorView = findViewById(R.id.et_dokter);
        sessionView = findViewById(R.id.et_sesidok);
        doctorScheduleView = findViewById(R.id.et_harijamdok);
        swabView = findViewById(R.id.et_swab);

        nextButton = findViewById(R.id.b_Next1);
        dokterButton = findViewById(R.id.bBack2);
        mainMenuButton = findViewById(R.id.bBack3);

        // Stored registration data
        preferences = getSharedPreferences("data", MODE_PRIVATE);
        // A single editor serves the whole activity, so puts from different callbacks go into the
        // same pending batch until the next apply.
        preferencesEditor = preferences.edit();

        medicalRecordNo = preferences.getString("norm", "");
        patientName = preferences.getString("nama", "");
        category = preferences.getString("jenis", "");
        visitDate = preferences.getString("tglKunjung", "");

        swabJson = preferences.getString("swab", "");
        // The fields of swabResult, poli and doctor are read directly below, so the "swab", "poli"
        // and "dokter" entries must hold JSON for these types before this screen opens.
        swabResult = gson.fromJson(swabJson, SwabItem.class);

        poliJson = preferences.getString("poli", "");
        poli = gson.fromJson(poliJson, LabPoli.class);
        // Runs asynchronously, so "Ket" is written only when the reply arrives, possibly after the
        // screen is already showing.
        fetchKeterangan(String.valueOf(poli.code));

        doctorJson = preferences.getString("dokter", "");
        doctor = gson.fromJson(doctorJson, DoctorList.class);

        getAndroidId(this);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        normView.setText(medicalRecordNo);
        namaView.setText(patientName);
        // This name is only a fallback; the code check below overwrites it for codes 0, 1 and 2.
        swabView.setText(swabResult.name);
        visitDateView.setText(visitDate);
        poliView.setText(poli.name);
        doctorView.setText(doctor.name);
        sessionView.setText(doctor.session);
        doctorScheduleView.setText(doctor.time);

        // Only an exact "TANGGUNGAN" keeps that label, so "tanggungan" or an empty value shows
        // UMUM. The label shown here is what is later sent as the insurance value.
        kategoriView.setText("TANGGUNGAN".equals(category) ? "TANGGUNGAN" : "UMUM");

        // Codes are trimmed before comparing, so a stored " 2 " becomes "2" and shows "PCR". Any
        // code other than 0, 1 or 2 leaves swabResult.name on screen.
        if (swabResult.code.trim().equals("0")) {
            swabView.setText("Antigen");
        }
        else if (swabResult.code.trim().equals("1")) {
            swabView.setText("PCR + CT Value");
        }
        else if (swabResult.code.trim().equals("2")) {
            swabView.setText("PCR");
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        // Not cancelable, so only the dialog buttons' own dismiss calls remove it.
        progressDialog.setCancelable(false);

        // Back to doctor selection
        dokterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts Dokter without extras; this activity stays on the back stack.
                Intent intent = new Intent(RekapSwab.this, Dokter.class);
                startActivity(intent);
            }
        });

        // Back to main menu
        mainMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RekapSwab.this, MainActivity2.class);
                startActivity(intent);
            }
        });

        // Next button - Click Listener
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The progress dialog appears behind the confirmation dialog that is built next.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RekapSwab.this);
                alertDialogBuilder.setTitle("Apakah data yang Anda isi sudah benar?");
                alertDialogBuilder.setMessage("Data yang sudah dikirim maka tidak bisa dibatalkan");

                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Medical record number, session, category label, visit date and schedule
                        // come from what the views display. Poli, doctor and swab codes come from
                        // the parsed objects. The swab code is sent untrimmed, not as its display
                        // label.
                        submitRegistration(
                                normView.getText().toString(),
                                getAndroidId(RekapSwab.this).toString(),
                                sessionView.getText().toString(),
                                kategoriView.getText().toString(),
                                String.valueOf(poli.code),
                                String.valueOf(doctor.doctorCode),
                                visitDateView.getText().toString(),
                                doctorScheduleView.getText().toString(),
                                String.valueOf(swabResult.code)
                        );
                        // This runs right after enqueueing, so the dialog is gone before the
                        // response arrives.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing No sends nothing and only removes the progress dialog.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Returns the device's ANDROID_ID from secure settings, which is sent as the phone identifier.
     */
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    // Display the popup shown when registration fails
    public void showFailedPopup() {

        new AlertDialog.Builder(this);

        // The same Dialog is reused on every failure. Its content view is set again each time, so
        // the views are looked up afresh and their listeners reattached.
        popupDialog.setCancelable(true);
        popupDialog.setContentView(R.layout.popupgagaldaftar);

        closeText = popupDialog.findViewById(R.id.txtclose);
        tryAgainButton = popupDialog.findViewById(R.id.bcobalagi);
        whatsappButton = popupDialog.findViewById(R.id.bdaftarwa);
        webButton = popupDialog.findViewById(R.id.bdaftarweb);

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        // Try again only closes the popup; the user must press Next again to resubmit.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh contact-number request each time the button is pressed.
                RekapSwab.this.sendToWhatsapp();
            }
        });

        webButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web registration page in whatever app handles browsable VIEW intents.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://registration-portal.example:85/daftaronline/control_register/"));
                startActivity(intent);
            }
        });

        // A transparent window background lets only the popup layout's own drawing show.
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();
    }

    /**
     * Looks up a status text for the given poli code. On an HTTP success the text is saved under
     * "Ket". On a non-success code or a network failure it only shows a toast and leaves "Ket"
     * unchanged.
     */
    public final void fetchKeterangan(String poli_code) {
        Call<StatusResponse> call = ApiClient.createService(ApiService.class).getRapidTest(poli_code);

        call.enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    StatusResponse data = response.body();
                    // Both branches put the same value, so "Ket" always ends up holding the
                    // server's status string.
                    if(data.status.equals("Silahkan Langsung ke Ruang MCU Lt.3 Penunjang Medis")){
                        preferencesEditor.putString("Ket", data.status);
                    }
                    else {
                        preferencesEditor.putString("Ket", data.status);
                    }
                    preferencesEditor.apply();
                } else {
                    Toast.makeText(RekapSwab.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable error) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the nine registration values through insertSwab. The reply is handled on the main
     * thread by Retrofit's Android callback executor, so the callbacks below may touch views and
     * start activities.
     */
    public final void submitRegistration(String medrecNo,
            String idPonsel,
            String session,
            String insurance,
            String poliCode,
            String doctorCode,
            String visitDate,
            String doctorSchedule,
            String typeSwab
    ) {

        Call<InsertRegSwab> call = ApiClient.createService(ApiService.class).insertSwab(
               medrecNo,
               idPonsel,
               session,
               insurance,
               poliCode,
               doctorCode,
               visitDate,
               doctorSchedule,
               typeSwab
        );

        call.enqueue(new Callback<InsertRegSwab>() {
            @Override
            public void onResponse(Call<InsertRegSwab> call, Response<InsertRegSwab> response) {
                if (response.isSuccessful()) {
                    InsertRegSwab data = response.body();
                    // A false status means the server refused the registration, and the failure
                    // popup is shown instead of saving anything.
                    if (!data.status){
                        showFailedPopup();
                    }
                    else {
                        preferencesEditor.putString("nama", data.nama);
                        // Joins two reply fields with " - ", so jenis "A" and noDaftar 12 are
                        // stored as "A - 12".
                        preferencesEditor.putString("jenisNoLoket", data.jenis + " - " + data.noDaftar);
                        preferencesEditor.putString("nopanggil", data.noPanggil);
                        // Durations are combined the same way, so "10" and "20" become "10 - 20".
                        preferencesEditor.putString("durasi", data.durasi1 + " - " + data.durasi2);
                        // apply updates the in-memory preferences at once, so Rekapdataswabfinal
                        // can read these values even before the disk write finishes.
                        preferencesEditor.apply();

                        Intent intent = new Intent(RekapSwab.this, Rekapdataswabfinal.class);

                        startActivity(intent);

                        Toast.makeText(getApplicationContext(), "Pendaftaran Berhasil", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A non-2xx response shows only a toast, not the failure popup, so the
                    // alternative registration options are offered only for refused or unreachable
                    // requests.
                    Toast.makeText(RekapSwab.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InsertRegSwab> call, Throwable error) {
                // Network or conversion errors lead to the same popup as a refused registration.
                showFailedPopup();
            }
        });
    }

    /**
     * Fetches contact numbers, then opens a WhatsApp chat with the notpprj number prefilled with a
     * registration keyword. It shows a toast instead if WhatsApp is absent or the request fails.
     */
    public final void sendToWhatsapp() {

        Call<Notelp> call = ApiClient.createService(ApiService.class).getContactNumbers();

        call.enqueue(new Callback<Notelp>() {
            @Override
            public void onResponse(Call<Notelp> call, Response<Notelp> response) {
                if (response.isSuccessful()) {
                    Notelp data = response.body();
                    phoneNumber = data.notpprj;

                    PackageManager pm = RekapSwab.this.getPackageManager();

                    boolean isWhatsappInstalled;
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is not
                        // installed, which is how the flag is set.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        isWhatsappInstalled = true;
                    } catch (PackageManager.NameNotFoundException exception) {
                        isWhatsappInstalled = false;
                    }
                    if (isWhatsappInstalled) {
                        messageText = "#daftar";
                        // Uri.encode turns "#daftar" into "%23daftar", so the hash is not read as
                        // a URL fragment.
                        String url = "https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + Uri.encode(messageText);
                        Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                        whatsappIntent.setData(Uri.parse(url));
                        startActivity(whatsappIntent);

                        // Clear the displayed fields
                        normView.setText("");
                        namaView.setText("");
                        swabView.setText("");
                        kategoriView.setText("");
                        visitDateView.setText("");
                        poliView.setText("");
                        doctorView.setText("");
                        sessionView.setText("");
                        doctorScheduleView.setText("");
                    } else {
                        Toast.makeText(RekapSwab.this, "WhatsApp not installed on your Device", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RekapSwab.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Notelp> call, Throwable error) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
