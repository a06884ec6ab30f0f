/*
 * Shows a summary of a new patient's details and chosen visit, read from the "data" shared
 * preferences, and lets the user confirm sending it. onCreate fills the text views from stored
 * strings and a JSON-decoded doctor schedule, starts fetchRemark, and wires Back (clears the
 * new-patient keys and opens Loginmenu) and Next (confirmation dialog, then a
 * createTempMedicalRecord request handed to OttwRegisterCallback). One progressDialog is shared by
 * the static helpers and showLoadingDialog. submitRegistration stores the queue data returned by
 * the server and opens RekapdataOttwfinal, or shows a failure popup whose buttons close it, open a
 * WhatsApp chat through openWhatsappRegistration, or open a registration web page.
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

import app.callback.OttwRegisterCallback;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.DentistList;
import app.model.DoctorSchedule;
import app.model.InsertRegistrationCopy;
import app.model.Notelp;
import app.model.StatusResponse;

import com.google.gson.Gson;
import com.mobile.apprssg.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are public and hold the state shared between onCreate, the click listeners and the
 * network callbacks; all requests are enqueued, so their results arrive later on these fields.
 */
public class RekapdataBaruOTTW extends AppCompatActivity {

    public Button btnNext, btnBack, btnCobaLagi, btnDaftarWa, btnDaftarWeb;
    public String nik, alamat, patientName;
    public Dialog mDialog;
    public TextView txtClose;

    public TextView tv_nama, tv_nik, tv_alamat, tv_notelp, tv_tmptlahir, tv_tgllhr, tv_gender, tv_bpjsnumber,
            tv_kategori, tv_tglkunjungan, tv_poli, tv_dokter, tv_sesidok, tv_harijamdok, tv_keterangan;

    /**
     * Raw preference strings; gender keeps the stored code rather than the shown label, because
     * that code is what the request sends.
     */
    public String jenis, tglKunjung, kodePoli, dokjamfisio, doktergigi, tglLahir, tmptLahir, notelp, gender, noka;

    public SharedPreferences myPref;
    public SharedPreferences.Editor prefEditor;

    public Gson gson = new Gson();
    /**
     * Decoded from the "dokterjamfisio" preference and supplies the poli, doctor, session and time
     * shown on screen.
     */
    public DoctorSchedule physioDoctor;

    /**
     * Created in onCreate, so the show and hide helpers must not run before onCreate.
     */
    public ProgressDialog progressDialog;

    public RekapdataBaruOTTW() {
        new Gson();
    }

    /**
     * Shows only when not already showing, so repeated calls leave a single dialog up.
     */
    public static void showProgressDialog(RekapdataBaruOTTW activity) {
        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    public static void hideProgressDialog(RekapdataBaruOTTW activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Lets listeners and outside code start the WhatsApp flow with only an activity reference.
     */
    public static void startWhatsappRegistration(RekapdataBaruOTTW activity) {
        activity.openWhatsappRegistration();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.rekapdatabaruottw);

        mDialog = new Dialog(this);


        tv_nama = findViewById(R.id.et_nama);
        tv_nik = findViewById(R.id.et_nik);
        tv_alamat =findViewById(R.id.et_alamat);
        tv_notelp = findViewById(R.id.et_notelp);
        tv_tmptlahir = findViewById(R.id.et_tmptlahir);
        tv_tgllhr= findViewById(R.id.et_tgllhr);
        tv_gender = findViewById(R.id.et_gender);
        tv_bpjsnumber = findViewById(R.id.et_bpjs);
        tv_kategori = findViewById(R.id.et_kategori);
        tv_tglkunjungan = findViewById(R.id.et_tglkunjungan);
        tv_poli = findViewById(R.id.et_poli);
        tv_dokter = findViewById(R.id.et_dokter);
        tv_sesidok = findViewById(R.id.et_sesidok);
        tv_harijamdok = findViewById(R.id.et_harijamdok);
        tv_keterangan = findViewById(R.id.et_keterangan);

        btnNext = findViewById(R.id.b_Next1);
        Button btnBack2 = findViewById(R.id.bBack2);
        btnBack = findViewById(R.id.bBack3);

        // Keys ending in "_baru" hold the new patient's entries; a missing key reads as an empty
        // string, which the views then show as blank.
        myPref = getSharedPreferences("data", MODE_PRIVATE);
        prefEditor = myPref.edit();

        nik = myPref.getString("nik_baru", "");
        patientName = myPref.getString("nama_baru", "");
        noka = myPref.getString("noka_baru", "");
        tglLahir = myPref.getString("tgllhr_baru", "");
        tmptLahir = myPref.getString("tmpt_baru", "");
        alamat = myPref.getString("alamat_baru", "");
        notelp = myPref.getString("notelp_baru", "");
        gender = myPref.getString("gender_baru", "");

        jenis = myPref.getString("jenis","");
        tglKunjung = myPref.getString("tglKunjung","");
        kodePoli = myPref.getString("kodepoli","");
        // Runs asynchronously; its result is written later to the "Ket" preference, not to any
        // view here.
        fetchRemark(String.valueOf(kodePoli));
        doktergigi = myPref.getString("doktergigi", "");
        // Gson maps the stored JSON string onto the model class's fields.
        DentistList dataDentist = gson.fromJson(doktergigi, DentistList.class);
        dokjamfisio = myPref.getString("dokterjamfisio","");
        physioDoctor = gson.fromJson(dokjamfisio, DoctorSchedule.class );

        String androidId = getAndroidId(this);
        Date dateNow = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = dateFormat.format(dateNow);


        tv_nik.setText(nik);
        tv_nama.setText(patientName);
        tv_tmptlahir.setText(tmptLahir);
        tv_tgllhr.setText(tglLahir);
        tv_alamat.setText(alamat);
        tv_notelp.setText(notelp);
        // Only "1" gives "Laki-laki"; any other value, including an empty string, shows
        // "Perempuan".
        if (gender.equals("1")) {
            tv_gender.setText("Laki-laki");
        } else {
            tv_gender.setText("Perempuan");
        }
        tv_bpjsnumber.setText(noka);
        tv_kategori.setText(jenis);
        tv_tglkunjungan.setText(tglKunjung);
        // The "dokterjamfisio" preference must decode to a schedule, since its fields are read
        // here with no null check.
        tv_poli.setText(physioDoctor.poliName);
        tv_dokter.setText(physioDoctor.doctorName);
        tv_sesidok.setText(physioDoctor.session);
        tv_harijamdok.setText(physioDoctor.time);



        // Not cancelable, so it closes only through the hide calls in the listeners.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false); // Disable cancel dialog by touching outside
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the new-patient keys and norm, nama and jenis_pasien are removed; the visit
                // keys such as jenis, tglKunjung, kodepoli and the doctor JSON stay stored.
                prefEditor.remove("noka_baru");
                prefEditor.remove("nama_baru");
                prefEditor.remove("alamat_baru");
                prefEditor.remove("notelp_baru");
                prefEditor.remove("tgllhr_baru");
                prefEditor.remove("nik_baru");
                prefEditor.remove("gender_baru");
                prefEditor.remove("tmpt_baru");

                prefEditor.remove("norm");
                prefEditor.remove("nama");
                prefEditor.remove("jenis_pasien");

                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                prefEditor.apply();

                // This activity is not finished, so it stays on the back stack under Loginmenu.
                Intent intent = new Intent(RekapdataBaruOTTW.this, Loginmenu.class);
                startActivity(intent);

            }


        });

        // The progress dialog is shown before the confirmation prompt, and both answers, or a
        // cancel by Back or an outside tap, hide it again.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shown before the prompt so the screen is blocked while the user decides.
                showProgressDialog(RekapdataBaruOTTW.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(RekapdataBaruOTTW.this);
                builder.setTitle("Apakah data yang Anda isi sudah benar?");
                builder.setMessage("Data yang sudah dikirim maka tidak bisa dibatalkan");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Values are read back from the views, which hold the stored strings;
                        // gender comes from the field because its view holds the label instead of
                        // the code.
                        String nik = tv_nik.getText().toString();
                        String name = tv_nama.getText().toString();
                        String place = tv_tmptlahir.getText().toString();
                        String dob = tv_tgllhr.getText().toString();
                        String address = tv_alamat.getText().toString();
                        String gen = gender;
                        String phone = tv_notelp.getText().toString();
                        String bpj = tv_bpjsnumber.getText().toString();
                        // Has no effect here, since the dialog is already showing from the Next
                        // click.
                        showLoadingDialog();
                        ApiClient.createService(ApiService.class)
                                .createTempMedicalRecord(nik, name, place, dob, address, gen, phone, bpj)
                                .enqueue(new OttwRegisterCallback(RekapdataBaruOTTW.this));
                        // enqueue returns at once, so the dialog is hidden as soon as the request
                        // is queued; the server's answer goes to OttwRegisterCallback, built with
                        // this activity.
                        hideProgressDialog(RekapdataBaruOTTW.this);
                        }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideProgressDialog(RekapdataBaruOTTW.this);
                    }
                });
                // Covers dismissal by Back or an outside tap, where neither button listener runs.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        hideProgressDialog(RekapdataBaruOTTW.this);
                    }
                });
                AlertDialog dialogs = builder.create();
                dialogs.show();



            }
        });

    }

    /**
     * Instance form of showProgressDialog with the same already-showing check.
     */
    public final void showLoadingDialog() {
        // Loading Dialog
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Reuses the one mDialog; each call sets its content view again and binds fresh listeners to
     * the new views.
     */
    public void showRegistrationFailedPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        mDialog.setCancelable(true);
        mDialog.setContentView(R.layout.popupgagaldaftar);
        txtClose = mDialog.findViewById(R.id.txtclose);
        btnCobaLagi = mDialog.findViewById(R.id.bcobalagi);
        btnDaftarWa = mDialog.findViewById(R.id.bdaftarwa);
        btnDaftarWeb = mDialog.findViewById(R.id.bdaftarweb);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // Only closes the popup, leaving the user on this screen to press Next again.
        btnCobaLagi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        btnDaftarWa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWhatsappRegistration(RekapdataBaruOTTW.this);
            }
        });

        // Opens the registration page with a browsable ACTION_VIEW intent, so a browser handles
        // it.
        btnDaftarWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://registration.example:85/daftaronline/control_register/"));
                startActivity(intent);
            }
        });
        // A transparent window background lets only the popup layout's own drawing show.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.show();

    }

    /**
     * Returns the Settings.Secure.ANDROID_ID string read through the activity's content resolver.
     */
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Asks getRapidTest for the given poli code; on a successful response the status text is
     * stored under "Ket", on an HTTP error or a network failure a toast is shown. A successful
     * response is assumed to carry a body.
     */
    public final void fetchRemark(String poliCode) {

        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<StatusResponse> call = apiService.getRapidTest(poliCode);
        call.enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    StatusResponse res = response.body();
                    if (res.status.equals("Silahkan Langsung ke Ruang MCU Lt.3 Penunjang Medis")) {
                        prefEditor.putString("Ket", res.status);
                    } else {
                        prefEditor.putString("Ket", res.status);
                    }
                    prefEditor.apply();
                } else {
                    Toast.makeText(RekapdataBaruOTTW.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Arguments go to insertNewRegistration in the same order. A status of true stores the queue
     * data and opens the final screen; a status of false or a network failure shows the failure
     * popup; an HTTP error shows a toast.
     */
    public final void submitRegistration(String norm, String deviceId, String session, String category, String poliCode, String doctorCode, String visitDate, String shiftGroup) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<InsertRegistrationCopy> call = apiService.insertNewRegistration(norm, deviceId, session, category, poliCode, doctorCode, visitDate, shiftGroup);
        call.enqueue(new Callback<InsertRegistrationCopy>() {
            @Override
            public void onResponse(Call<InsertRegistrationCopy> call, Response<InsertRegistrationCopy> response) {
                if (response.isSuccessful()) {
                    InsertRegistrationCopy res = response.body();
                    if (res.status) {
                        prefEditor.putString("nama", res.nama);
                        // Type and number are joined into one string, e.g. jenis "A" and noDaftar
                        // "12" give "A - 12".
                        prefEditor.putString("jenisNoLoket", res.jenis + " - " + res.noDaftar);
                        prefEditor.putString("nopanggil", res.noPanggil);
                        // Both durations are joined the same way, e.g. durasi1 "10" and durasi2
                        // "20" give "10 - 20".
                        prefEditor.putString("durasi", res.durasi1 + " - " + res.durasi2);
                        prefEditor.putString("noRM", res.noRM);
                        // Applied before the next screen starts; apply updates memory at once, so
                        // that screen already reads these values.
                        prefEditor.apply();

                        Intent intent = new Intent(RekapdataBaruOTTW.this, RekapdataOttwfinal.class);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Pendaftaran Berhasil", Toast.LENGTH_LONG).show();
                    } else {
                        showRegistrationFailedPopup();
                    }
                } else {
                    Toast.makeText(RekapdataBaruOTTW.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InsertRegistrationCopy> call, Throwable t) {
                showRegistrationFailedPopup();
            }
        });
    }

    /**
     * Both are set only inside openWhatsappRegistration's success path.
     */
    public String phoneNumber;
    public String whatsappText;

    /**
     * Gets the WhatsApp contact number from getContactNumbers (field notpprj) and opens a chat
     * with "#daftar" already typed.
     */
    public final void openWhatsappRegistration() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<Notelp> call = apiService.getContactNumbers(); // Gunakan API call
        call.enqueue(new Callback<Notelp>() {
            @Override
            public void onResponse(Call<Notelp> call, Response<Notelp> response) {
                if (response.isSuccessful()) {
                    Notelp notelp = response.body();
                    phoneNumber = notelp.notpprj; // Set nilai phoneNumber dari API response

                    // PackageManager instance
                    PackageManager packageManager = RekapdataBaruOTTW.this.getPackageManager();
                    // getPackageInfo throws NameNotFoundException when the package is absent,
                    // which marks WhatsApp as not installed.
                    boolean isWhatsappInstalled;
                    try {
                        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        isWhatsappInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isWhatsappInstalled = false;
                    }
                    if (isWhatsappInstalled) {
                        // New Intent to  whatsApp application open
                        whatsappText = "#daftar";
                        // Only the message text is URI-encoded: "#daftar" becomes "%23daftar",
                        // since a bare "#" would start the URL fragment and drop the text.
                        String whatsappURL = "https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + Uri.encode(whatsappText);
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        sendIntent.setData(Uri.parse(whatsappURL));
                        startActivity(sendIntent);

                        // Reset input fields
                        tv_keterangan.setText("");
                        tv_nama.setText("");
                        tv_kategori.setText("");
                        tv_tglkunjungan.setText("");
                        tv_poli.setText("");
                        tv_dokter.setText("");
                        tv_sesidok.setText("");
                        tv_harijamdok.setText("");

                    } else {
                        // Shown when the package check fails; no chat is opened and no view is
                        // cleared.
                        Toast.makeText(RekapdataBaruOTTW.this, "WhatsApp not installed on your Device", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(RekapdataBaruOTTW.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Notelp> call, Throwable t) {
                // Network failure only shows a toast; phoneNumber keeps its previous value.
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
