/*
 * An Android screen that shows the patient and doctor-schedule data stored in the "data"
 * preferences, lets the patient confirm it, and registers the visit with the backend through
 * Retrofit calls. onCreate fills the views from preferences, starts the phone-number lookup and
 * the "Ket" status fetch, and wires the buttons. Confirming calls registerPoli. On success it
 * stores the queue data, sends a confirmation message to the shown phone number and opens
 * RekapdataOttwfinal. On failure it shows a popup with retry, web and chat options. A single
 * Dialog, popupDialog, serves both the failure popup and the phone-update popup, and the progress
 * dialog is shared by every confirm path.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.RekapdataOttwCallback;
import app.callback.RekapdataOttwCheckCallback;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.DentistList;
import app.model.DoctorSchedule;
import app.model.InsertRegistration;
import app.model.Notelp;
import app.model.StatusResponse;
import app.model.UpdateNotelpAlt;
import com.google.gson.Gson;
import com.mobile.apprssg.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Results of the asynchronous calls come back on their callbacks and write into the views, the
 * preferences editor and the public fields below, so these fields act as shared state between the
 * click handlers and the responses.
 */
public class RekapdataOTTW extends AppCompatActivity {

    /**
     * Parsed in onCreate from the "dokterjamfisio" preference; its poli, doctor, session, time and
     * shift values feed both the views and the registration request.
     */
    public DoctorSchedule dokterFisio;

    public TextView tvNorm, tvNama, tvKategori, tvTglKunjungan, tvPoli, tvDokter, tvSesiDokter, tvHariJamDokter,tvTelepon;
    public Button btnDaftarWeb,btnDaftarWa, btnBack3,btnNext1,btnSimpan,btnCobaLagi,btnUpdate;
    /**
     * Reused by showGagalDaftarPopup and showNoTelpPopup; each call replaces its content view, so
     * only one of the two popups can exist at a time.
     */
    public Dialog popupDialog;
    public TextView txtClose;
    public TextView etNoTelp;

    /**
     * whatsappText is overwritten by registerPoli with the confirmation text and by
     * openWhatsappRegistration with the chat keyword, so whichever ran last decides its value.
     */
    public String nomorWa,whatsappText;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Gson gson = new Gson();
    public String noRm,namaPasien, jenisPasien, tglKunjungan, kodePoli,  dokterGigi, dokterJamFisio;

    public ProgressDialog progressDialog;

    public RekapdataOTTW() {
        new Gson();
    }

    /**
     * Dismisses only when the dialog is showing, so the several exit paths can call it without
     * checking first.
     */
    public static void dismissProgress(RekapdataOTTW act) {
        if (act.progressDialog.isShowing()) act.progressDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rekapdataottw);

        popupDialog = new Dialog(this);

        tvNorm = findViewById(R.id.et_norm);
        tvNama = findViewById(R.id.et_nama);
        tvKategori = findViewById(R.id.et_kategori);
        tvTglKunjungan = findViewById(R.id.et_tglkunjungan);
        tvPoli = findViewById(R.id.et_poli);
        tvDokter = findViewById(R.id.et_dokter);
        tvSesiDokter = findViewById(R.id.et_sesidok);
        tvHariJamDokter = findViewById(R.id.et_harijamdok);
        tvTelepon = findViewById(R.id.et_telepon);


        btnNext1 = findViewById(R.id.b_Next1);
        Button btnBack2 = findViewById(R.id.bBack2);
        btnBack3 = findViewById(R.id.bBack3);

        btnBack3 = findViewById(R.id.bBack3);
        btnUpdate = findViewById(R.id.bupdate);

        final SwipeRefreshLayout swipeLayout = findViewById(R.id.swipelayout);
        // Every value below comes from the private "data" preferences file; missing keys read as
        // empty strings.
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        noRm = prefs.getString("norm", "");
        namaPasien = prefs.getString("nama", "");
        jenisPasien = prefs.getString("jenis", "");
        tglKunjungan = prefs.getString("tglKunjung", "");
        kodePoli = prefs.getString("kodepoli", "");
        // Starts the asynchronous status fetch for this poli code, whose result lands under the
        // "Ket" key later.
        saveKeterangan(String.valueOf(kodePoli));
        String kodeDokter = prefs.getString("kodedokter", "");
        dokterGigi = prefs.getString("doktergigi", "");
        DentistList dokter_gigi=gson.fromJson(dokterGigi,DentistList.class);
        // This preference must hold a DoctorSchedule serialized as JSON, because its fields are
        // read directly when the views are filled below.
        dokterJamFisio = prefs.getString("dokterjamfisio", "");
        dokterFisio=gson.fromJson(dokterJamFisio, DoctorSchedule.class);
        getAndroidId(this);

        String     currentDate_created = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        tvNorm.setText(noRm);
        tvNama.setText(namaPasien);
        tvKategori.setText(jenisPasien);
        tvTglKunjungan.setText(tglKunjungan);
        tvPoli.setText(dokterFisio.poliName);
        tvDokter.setText(dokterFisio.doctorName);
        tvSesiDokter.setText(dokterFisio.session);
        tvHariJamDokter.setText(dokterFisio.time);

        String am = String.valueOf(dokterFisio.shiftGroup);

        // The phone lookup for this medical record number is handled by RekapdataOttwCallback,
        // which receives this activity so it can reach its public members.
        ApiClient.createService(ApiService.class).getPhoneNumber(noRm).enqueue(new RekapdataOttwCallback(this));

        // Not cancelable, so the user cannot close it by pressing back; it goes away only through
        // dismissProgress.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        // Opens the phone-number popup; a successful update restarts this activity (see
        // updateNoTelp).
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showNoTelpPopup();

            }
        });

        btnBack3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RekapdataOTTW.this);
                builder.setTitle("Apakah anda yakin untuk kembali ke home?");
                builder.setMessage("Data yang sudah dipilih akan hilang");

                // Starts MainActivity2 on top of this activity without calling finish.
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(RekapdataOTTW.this, MainActivity2.class);
                        startActivity(intent);
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissProgress(RekapdataOTTW.this);
                    }
                });

                AlertDialog b = builder.create();
                b.show();
            }
        });


        // The confirm flow has two steps: the progress dialog first, then a confirmation dialog
        // whose answer decides whether registerPoli runs.
        btnNext1.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The progress dialog is shown before the confirmation appears. The "No" button,
                // Back and the empty-phone path are the exits that dismiss it here.
                if (!progressDialog.isShowing()) progressDialog.show();
                AlertDialog.Builder builder = new AlertDialog.Builder(RekapdataOTTW.this);
                builder.setTitle("Apakah data yang Anda isi sudah benar?");
                builder.setMessage("Data yang sudah dikirim maka tidak bisa dibatalkan");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Registration needs a phone number on screen because the confirmation
                        // message is sent to it; an empty view stops the flow here.
                        if (tvTelepon.getText().toString().length() == 0) {

                            Toast.makeText(RekapdataOTTW.this,"Mohon update nomor telepon terlebih dahulu",Toast.LENGTH_SHORT).show();

                            dismissProgress(RekapdataOTTW.this);
                        } else {

                            // Arguments go positionally to insertRegistration, so their order must
                            // match that API method. The date and day-time values are read from
                            // the views, while session, poli, doctor and shift come straight from
                            // dokterFisio. String.valueOf turns a null field into the text "null".
                            registerPoli( tvNorm.getText().toString(),getAndroidId(RekapdataOTTW.this).toString() ,String.valueOf(dokterFisio.session),tvKategori.getText().toString(), String.valueOf(dokterFisio.poliCode),String.valueOf(dokterFisio.doctorCode),tvTglKunjungan.getText().toString(),tvHariJamDokter.getText().toString(),String.valueOf(dokterFisio.shiftGroup));
                            // Fetched again: updateNoTelp also writes its status under "Ket".
                            saveKeterangan(String.valueOf(kodePoli));
                        }
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissProgress(RekapdataOTTW.this);
                    }
                });

                // Covers a dismissal made by touching outside the dialog or pressing back, which
                // calls neither button handler and would otherwise leave the progress dialog
                // showing.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dismissProgress(RekapdataOTTW.this);
                    }
                });

                AlertDialog b = builder.create();
                b.show();
            }
        });
        

    }


    /**
     * Shown when registration returns a false status or the request fails. Closing and retry both
     * just dismiss the popup, leaving the user on the summary screen to confirm again.
     */
    public void showGagalDaftarPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        popupDialog.setCancelable(true);
        // Replaces whatever layout the shared dialog last held, so the view lookups below must
        // come after this call.
        popupDialog.setContentView(R.layout.popupgagaldaftar);

        txtClose = popupDialog.findViewById(R.id.txtclose);
        btnCobaLagi = popupDialog.findViewById(R.id.bcobalagi);
        btnDaftarWa = popupDialog.findViewById(R.id.bdaftarwa);
        btnDaftarWeb = popupDialog.findViewById(R.id.bdaftarweb);

        txtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupDialog.dismiss();
            }
        });

        btnCobaLagi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupDialog.dismiss();
            }
        });

        // Registration through chat first fetches the contact number; see
        // openWhatsappRegistration.
        btnDaftarWa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                openWhatsappRegistration();

            }
        });

        // Opens the online registration page in a browser as an alternative channel.
        btnDaftarWeb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://clinic.example:85/daftaronline/control_register/"));
                startActivity(intent);


            }
        });

        // The transparent window background lets the popup layout's own background show instead of
        // the default dialog frame.
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();

    }


    /**
     * Collects a new phone number and sends it to the backend. The popup reuses popupDialog, so it
     * replaces any failure popup that is open.
     */
    public void showNoTelpPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        popupDialog.setCancelable(true);
        popupDialog.setContentView(R.layout.popupnotelp);

        txtClose = popupDialog.findViewById(R.id.txtclose2);
        btnSimpan = popupDialog.findViewById(R.id.bsimpan);
        etNoTelp = popupDialog.findViewById(R.id.et_notelp);


        final SwipeRefreshLayout swipeLayout = findViewById(R.id.swipelayout);


        txtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupDialog.dismiss();
            }
        });

        btnSimpan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                                    // Length is checked on the trimmed text. Empty input gets one
                                    // message, 1 to 9 characters another, and 10 or more are sent.
                                    // For example, "0812345" (7 characters) is rejected and
                                    // "081234567890" (12) is sent. The value passed to
                                    // updateNoTelp is the untrimmed text.
                                    if (etNoTelp.getText().toString().trim().length() == 0) {
                                        Toast.makeText(RekapdataOTTW.this, "Mohon wajib isi notelp anda", Toast.LENGTH_SHORT).show();
                                    } else if (etNoTelp.getText().toString().trim().length() >= 10) {

                                        if (etNoTelp.getText().toString().trim().length() > 9) {

                                            updateNoTelp(tvNorm.getText().toString(), etNoTelp.getText().toString());
                                        }
                                    } else {
                                        Toast.makeText(RekapdataOTTW.this, "Gagal Update! Notelp yang anda isi kurang! Mohon koreksi kembali", Toast.LENGTH_SHORT).show();
                                    }

                                    // The popup closes in all three cases, before the asynchronous
                                    // update has answered.
                                    popupDialog.dismiss();

            }
        });

        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();

    }




    /**
     * Returns the device's Settings.Secure.ANDROID_ID, which registerPoli sends along with the
     * registration.
     */
    public String getAndroidId(Activity act) {

        return Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);

    }


    /**
     * Fetches a status text for the given poli code and stores it under "Ket". Both branches of
     * the comparison store the same value, so any status returned ends up there. An HTTP error
     * only shows a toast and leaves "Ket" unchanged.
     */
    public final void saveKeterangan(String kodePoli) {


        ApiClient.createService(ApiService.class).getRapidTest(kodePoli).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    StatusResponse data = response.body();

                    String status = data.status;
                    if (status.equals("Silahkan Langsung ke Ruang Poli Gigi Lt.2")) {
                        prefsEditor.putString("Ket", status);
                        prefsEditor.apply();
                    } else {
                        prefsEditor.putString("Ket", status);
                        prefsEditor.apply();

                    }

                } else {
                    Toast.makeText(RekapdataOTTW.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends the new number for this medical record. On "Berhasil" it finishes and restarts this
     * activity with its own intent, so onCreate runs again and reloads the phone number and the
     * "Ket" status.
     */
    public final void updateNoTelp(String norm, String phoneNumber) {

        ApiClient.createService(ApiService.class).updatePhoneNumber(norm, phoneNumber).enqueue(new Callback<UpdateNotelpAlt>() {
            @Override
            public void onResponse(Call<UpdateNotelpAlt> call, Response<UpdateNotelpAlt> response) {
                if (response.isSuccessful()) {
                    UpdateNotelpAlt data = response.body();

                    // status is compared as an exact string; any other text, including different
                    // letter case, takes the not-found branch.
                    String status = data.status;
                    if (status.equals("Berhasil")) {
                        String noTelp = data.notelp;
                        etNoTelp.setText(noTelp);
                        Toast.makeText(RekapdataOTTW.this, "Update nomor telepon berhasil!", Toast.LENGTH_SHORT).show();
                        prefsEditor.putString("Ket", status);
                        prefsEditor.apply();
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    } else {
                        // The message is written into the input of the popup, which
                        // showNoTelpPopup has already dismissed.
                        etNoTelp.setText("Data tidak ditemukan! Silahkan update notelp");
                        prefsEditor.putString("Ket", status);
                        prefsEditor.apply();
                    }

                } else {
                    Toast.makeText(RekapdataOTTW.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateNotelpAlt> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the registration and handles the result. Either way the progress dialog is dismissed
     * first, because this response is the last step of the confirm flow that showed it.
     */
    public final void registerPoli(String normValue, String androidId, String sessionValue, String kategoriValue, String poliCodeValue, String doctorCodeValue, String tglKunjunganValue, String hariJamDokterValue, String shiftGroupValue) {

        ApiClient.createService(ApiService.class).insertRegistration(normValue, androidId, sessionValue, kategoriValue, poliCodeValue, doctorCodeValue, tglKunjunganValue, hariJamDokterValue, shiftGroupValue).enqueue(new Callback<InsertRegistration>() {
            @Override
            public void onResponse(Call<InsertRegistration> call, Response<InsertRegistration> response) {
                dismissProgress(RekapdataOTTW.this);
                if (response.isSuccessful()) {

                    InsertRegistration data = response.body();
                    boolean status = data.status;
                    String nama = data.nama;
                    String loket = data.jenis;
                    String loketNo = data.noDaftar;
                    String loketPanggil = data.noPanggil;
                    String durasi = data.durasi1;
                    String noRm = data.noRM;

                    // A false status from the server means the registration was refused; the
                    // failure popup offers other ways to register.
                    if (!status) {
                        showGagalDaftarPopup();

                    } else {
                        // "nama" is replaced by the server's name and the record number is stored
                        // under "noRM", a key separate from the "norm" read in onCreate. The
                        // counter label joins jenis and noDaftar, for example "B" and "07" become
                        // "B - 07".
                        prefsEditor.putString("nama", nama);
                        prefsEditor.putString("jenisNoLoket", loket + " - " + loketNo);
                        prefsEditor.putString("nopanggil", loketPanggil);
                        prefsEditor.putString("durasi", durasi);
                        prefsEditor.putString("noRM", noRm);
                        prefsEditor.apply();


                        // whatsappText must be assigned before sendRegistrationMessage runs, because
                        // that method reads the field rather than taking the message as an
                        // argument.
                        whatsappText = "*[Pendaftaran Poli Gigi RS Contoh Berhasil]*\n\n" +
                                "Nama pasien "+nama+"\n" +
                                "Dokter pemeriksa *"+dokterFisio.doctorName+"*\n" +
                                "Tanggal periksa *"+tvTglKunjungan.getText().toString()+"*\n" +
                                "Nomor antri anda ialah *"+loketPanggil+"*\n" +
                                "Jadwal pemeriksaan *"+durasi+"*\n\n"+
                                "Terima kasih anda telah menggunakan layanan kami. \n"+
                                "Mohon untuk hadir 15menit sebelum pemeriksaan dimulai\n\n"+
                                "Jika Bapak/Ibu membutuhkan konfirmasi/detail pemeriksaan , silahkan menghubungi CallCenter Poli Gigi klik link di bawah ini http://wa.me/620000000000";



                        // The number shown on screen is sent with "62" in place of its leading 0,
                        // so "08123456789" becomes "628123456789"; "8123456789" gets "62" in front.
                        sendRegistrationMessage(tvTelepon.getText().toString());


                        // Opens the final screen after the message request is queued; that request
                        // completes on its own callback regardless of this navigation.
                        Intent intent = new Intent(RekapdataOTTW.this, RekapdataOttwfinal.class);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Pendaftaran Berhasil", Toast.LENGTH_LONG).show();

                    }

                } else {
                    // An HTTP error only shows a toast; unlike a false status or a network
                    // failure, it does not open the failure popup.
                    Toast.makeText(RekapdataOTTW.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InsertRegistration> call, Throwable t) {
               dismissProgress(RekapdataOTTW.this);
               // A network failure is treated like a refused registration, so the user sees the
               // same alternatives.
               showGagalDaftarPopup();
            }
        });

    }


    /**
     * Sends whatsappText to the given number; the response is handled by
     * RekapdataOttwCheckCallback, which receives this activity.
     */
    public final void sendRegistrationMessage(final String phoneNumber) {

        // the phone number is sent with the country code 62 in place of its leading 0
        ApiClient.createService(ApiService.class).sendWhatsApp("62" + (phoneNumber.startsWith("0") ? phoneNumber.substring(1) : phoneNumber),whatsappText).enqueue(new RekapdataOttwCheckCallback(this));

    }


    /**
     * Fetches the contact number and, if the chat app is installed, opens a chat to it with a
     * preset keyword. Any HTTP error or network failure only shows a toast.
     */
    public final void openWhatsappRegistration() {


        ApiClient.createService(ApiService.class).getContactNumbers().enqueue(new Callback<Notelp>() {
            @Override
            public void onResponse(Call<Notelp> call, Response<Notelp> response) {
                if (response.isSuccessful()) {
                    nomorWa = response.body().notpprj;


                    PackageManager packageManager = getPackageManager();
                    boolean whatsappInstalled;
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // so the catch is how a missing app is detected.
                        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        whatsappInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        whatsappInstalled = false;
                    }


                    if (whatsappInstalled) {

                        // The keyword is kept in whatsappText, replacing any confirmation text set
                        // earlier.
                        String message = "#daftar";
                        whatsappText = message;

                        // Uri.encode escapes the keyword for the query string, so "#daftar" goes
                        // out as "%23daftar" and is not read as a URL fragment.
                        String url = "https://api.whatsapp.com/send?phone=" + nomorWa + "&text=" + Uri.encode(whatsappText);

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                        // Clears the summary views once the chat is opened; tvTelepon is left as
                        // it is, and the preferences and dokterFisio keep their values.
                        tvNorm.setText("");
                        tvNama.setText("");
                        tvKategori.setText("");
                        tvTglKunjungan.setText("");
                        tvPoli.setText("");
                        tvDokter.setText("");
                        tvSesiDokter.setText("");
                        tvHariJamDokter.setText("");


                    } else {
                        Toast.makeText(RekapdataOTTW.this, "WhatsApp not installed on your Device", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(RekapdataOTTW.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Notelp> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });

    }






}
