/*
 * Shows a summary of a general poli registration read from the "data" shared preferences, asks the
 * user to confirm it, and submits it to the registration API. onCreate parses the stored poli and
 * doctor JSON with Gson, fills the text views and starts a status lookup saved under "Ket". After
 * confirmation, submitRegistration sends values read back from the views plus codes from the
 * parsed objects. A RekapdataCallback built with this activity receives the reply. The failure
 * popup and the WhatsApp contact flow are public methods on this activity. One preferences editor
 * is shared by the callbacks that write results.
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

import app.callback.RekapdataCallback;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.DoctorList;
import app.model.Notelp;
import app.model.PoliList;
import app.model.StatusResponse;

import com.google.gson.Gson;

import com.mobile.apprssg.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Rekapdata extends AppCompatActivity {

    public String category;
    public String medicalRecordNo;
    public String patientName;
    public String visitDate;

    public SharedPreferences preferences;
    /**
     * Created once in onCreate; the fetchKeterangan callback writes through it and then calls
     * apply.
     */
    public SharedPreferences.Editor preferencesEditor;

    // UI references
    public TextView closeText;
    public TextView normView;
    public TextView namaView;
    public TextView kategoriView;
    public TextView visitDateView;
    public TextView poliView;
    public TextView doctorView;
    public TextView sessionView;
    public TextView doctorScheduleView;
    public String messageText;

    public Button nextButton;
    public Button dokterButton;
    public Button mainMenuButton;
    public Button tryAgainButton;
    public Button whatsappButton;
    public Button webButton;

    public ProgressDialog progressDialog;

    public Dialog popupDialog;

    /**
     * Parsed as PoliList here, and its code goes both to the status lookup and to the Dokter
     * screen.
     */
    public PoliList poli;
    public Gson gson = new Gson();
    public DoctorList doctor;
    public String poliJson;
    public String doctorJson;


    // Nomor telp
    public String phoneNumber;

    public Rekapdata() {
        new Gson();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rekapdata);

        popupDialog = new Dialog(this);

        normView = findViewById(R.id.et_norm);
        namaView = findViewById(R.id.et_nama);
        kategoriView = findViewById(R.id.et_kategori);
        visitDateView = findViewById(R.id.et_tglkunjungan);
        poliView = findViewById(R.id.et_poli);
        doctorView = findViewById(R.id.et_dokter);
        sessionView = findViewById(R.id.et_sesidok);
        doctorScheduleView = findViewById(R.id.et_harijamdok);

        nextButton = findViewById(R.id.b_Next1);
        dokterButton = findViewById(R.id.bBack2);
        mainMenuButton = findViewById(R.id.bBack3);

        // Stored registration data
        preferences = getSharedPreferences("data", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        medicalRecordNo = preferences.getString("norm", "");
        patientName = preferences.getString("nama", "");
        category = preferences.getString("jenis", "");
        visitDate = preferences.getString("tglKunjung", "");

        poliJson = preferences.getString("poli", "");
        // The "poli" and "dokter" entries must hold JSON for these types, since their fields are
        // read directly below.
        poli = gson.fromJson(poliJson, PoliList.class);

        doctorJson = preferences.getString("dokter", "");
        doctor = gson.fromJson(doctorJson, DoctorList.class);

        getAndroidId(this);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        normView.setText(medicalRecordNo);
        namaView.setText(patientName);
        // The stored category is shown as is, with no mapping, and this displayed text is later
        // sent as the insurance value.
        kategoriView.setText(category);
        visitDateView.setText(visitDate);
        poliView.setText(poli.name);
        doctorView.setText(doctor.name);
        sessionView.setText(doctor.session);
        doctorScheduleView.setText(doctor.time);
        // Runs after the views are filled; the lookup is asynchronous, so "Ket" is written only
        // when the reply arrives.
        fetchKeterangan(String.valueOf(poli.code));

        progressDialog = new ProgressDialog(this);

        progressDialog.setMessage("Harap menunggu...");
        // Not cancelable, so it is removed only by the confirmation dialog's buttons.
        progressDialog.setCancelable(false);

        // Back to doctor selection
        dokterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Rekapdata.this, Dokter.class);
                // Passes the poli code as the "kodepoli" extra for the Dokter screen.
                intent.putExtra("kodepoli", poli.code);
                startActivity(intent);
            }
        });

        // Back to main menu
        mainMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Rekapdata.this, MainActivity2.class);
                startActivity(intent);
            }
        });

        // Next button - Click Listener
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shown before the confirmation dialog, so it sits behind it while the user
                // decides.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Rekapdata.this);
                alertDialogBuilder.setTitle("Apakah data yang Anda isi sudah benar?");
                alertDialogBuilder.setMessage("Data yang sudah dikirim maka tidak bisa dibatalkan");

                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Eight values are sent. The record number, session, category, visit date
                        // and schedule come from the views, while the poli and doctor codes come
                        // from the parsed objects.
                        submitRegistration(
                                normView.getText().toString(),
                                getAndroidId(Rekapdata.this).toString(),
                                sessionView.getText().toString(),
                                kategoriView.getText().toString(),
                                String.valueOf(poli.code),
                                String.valueOf(doctor.doctorCode),
                                visitDateView.getText().toString(),
                                doctorScheduleView.getText().toString()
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
                        // No sends nothing; it only removes the progress dialog.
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
     * Returns the device's ANDROID_ID, which is sent as the phone identifier.
     */
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    // Display the popup shown when registration fails
    public void showFailedPopup() {

        new AlertDialog.Builder(this);

        // The popup Dialog is reused; each call sets the layout again, looks up its views anew and
        // reattaches listeners.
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

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Try again only closes the popup; resubmitting needs another press of Next.
                popupDialog.dismiss();
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rekapdata.this.sendToWhatsapp();
            }
        });

        webButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web registration page in an app that handles browsable VIEW intents.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://registration-portal.example:85/daftaronline/control_register/"));
                startActivity(intent);
            }
        });

        // A transparent window background leaves only the layout's own drawing visible.
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();
    }

    /**
     * Requests a status text for the poli code and saves it under "Ket" on an HTTP success. A
     * non-success code or a network failure only shows a toast, leaving any earlier "Ket" value in
     * place.
     */
    public final void fetchKeterangan(String poli_code) {
        Call<StatusResponse> call = ApiClient.createService(ApiService.class).getRapidTest(poli_code);

        call.enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    StatusResponse data = response.body();
                    // The value put is the same in both branches, so "Ket" always holds the
                    // server's status string after a success.
                    if(data.status.equals("Silahkan Langsung ke Ruang MCU Lt.3 Penunjang Medis")){
                        preferencesEditor.putString("Ket", data.status);
                    }
                    else {
                        preferencesEditor.putString("Ket", data.status);
                    }
                    preferencesEditor.apply();
                } else {
                    Toast.makeText(Rekapdata.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable error) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Forwards the eight values to insertRegistration with a fixed "0" as the ninth argument. The
     * reply goes to a RekapdataCallback constructed with this activity, so all handling of success
     * and failure happens in that callback, not here.
     */
    public final void submitRegistration(String medrecNo,
                                   String idPonsel,
                                   String session,
                                   String insurance,
                                   String poliCode,
                                   String doctorCode,
                                   String visitDate,
                                   String doctorSchedule) {

        ApiClient.createService(ApiService.class).insertRegistration(
                medrecNo,
                idPonsel,
                session,
                insurance,
                poliCode,
                doctorCode,
                visitDate,
                doctorSchedule,
                "0"
        ).enqueue(new RekapdataCallback(this));
    }

    /**
     * Fetches contact numbers and opens a WhatsApp chat with the notpprj number and a prefilled
     * registration keyword. It shows a toast when WhatsApp is absent or the request fails.
     */
    public final void sendToWhatsapp() {

        Call<Notelp> call = ApiClient.createService(ApiService.class).getContactNumbers();

        call.enqueue(new Callback<Notelp>() {
            @Override
            public void onResponse(Call<Notelp> call, Response<Notelp> response) {
                if (response.isSuccessful()) {
                    Notelp data = response.body();
                    phoneNumber = data.notpprj;

                    PackageManager pm = Rekapdata.this.getPackageManager();

                    boolean isWhatsappInstalled;
                    try {
                        // A NameNotFoundException from getPackageInfo means the package is
                        // missing, which clears the flag.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        isWhatsappInstalled = true;
                    } catch (PackageManager.NameNotFoundException exception) {
                        isWhatsappInstalled = false;
                    }
                    if (isWhatsappInstalled) {
                        messageText = "#daftar";
                        // Uri.encode turns "#daftar" into "%23daftar", so the hash stays part of
                        // the text parameter.
                        String url = "https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + Uri.encode(messageText);
                        Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                        whatsappIntent.setData(Uri.parse(url));
                        startActivity(whatsappIntent);

                        // Clears only the displayed views; the values in preferences are left as
                        // they were.
                        normView.setText("");
                        namaView.setText("");
                        kategoriView.setText("");
                        visitDateView.setText("");
                        poliView.setText("");
                        doctorView.setText("");
                        sessionView.setText("");
                        doctorScheduleView.setText("");
                    } else {
                        Toast.makeText(Rekapdata.this, "WhatsApp not installed on your Device", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Rekapdata.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Notelp> call, Throwable error) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
