/*
 * Shows a summary of a new dental patient's registration, built from values that earlier screens
 * stored in the private "data" SharedPreferences, including two JSON strings that Gson parses into
 * the chosen dentist and schedule. On confirmation it reads the displayed fields and sends them to
 * createTempMedicalRecord, passing the reply to RekapdataBaruGigiCallback together with this
 * activity. registerPatient posts the final registration; on success it stores the queue details
 * in the same preferences and opens RekapdataGigifinal, and on a false status or a network failure
 * it opens a popup offering retry, chat or web registration. The single progressDialog and
 * popupDialog are created in onCreate, so the helpers that use them must run only after it.
 */
package com.example.apprssg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

import app.callback.RekapdataBaruGigiCallback;
import app.model.DentistList;
import app.model.DoctorSchedule;
import app.model.InsertRegistrationCopy;
import app.model.Notelp;
import app.model.StatusResponse;
import app.net.api.ApiClient;
import app.net.api.ApiService;

import com.google.gson.Gson;
import com.mobile.apprssg.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are public, so the static showProgress and hideProgress helpers reach progressDialog
 * through the activity instance they are given.
 */
public class RekapdataBaruGigi extends AppCompatActivity {
    public TextView textNik,textNama, textAlamat, textNoTelp, textTempatLahir, textTglLahir, textGender, textBpjs,
            textKategori, textPoli, textDokter, textSesiDokter,textHariJamDokter,textTglKunjungan;
    public Button buttonNext1, buttonBack2,buttonBack3,buttonDaftarWa,buttonDaftarWeb,buttonCobaLagi;
    public Dialog popupDialog ;
    /**
     * textClose is bound only inside showFailurePopup, from the popup layout, and is rebound on
     * every call.
     */
    public TextView textClose,textNoRm;
    /**
     * Most of these strings are loaded from preferences in onCreate. nomorWa and pesanWa are set
     * only in sendWhatsAppRegistration.
     */
    public String jenis,noka, tglKunjung,kodePoli,dokterGigiJson,dokterJamGigiJson,alamat,noTelp,tmptLahir;
    public String tglLahir,gender,namaBaru,nik,nomorWa,pesanWa;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * onCreate reads poliName, name, session and time from these two objects straight away. So the
     * "doktergigi" and "dokterjamgigi" keys must hold JSON objects before this screen opens; Gson
     * returns null for an empty string.
     */
    public DoctorSchedule dokterJamGigi;
    public DentistList dentistList;
    public ProgressDialog progressDialog;

    public Gson parser = new Gson();

    public RekapdataBaruGigi() {
        // The instance is created but never used.
        new Gson();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rekapdatabaru);
        popupDialog = new Dialog(this);
        textNama = findViewById(R.id.et_nama);
        textNik = findViewById(R.id.et_nik);
        textAlamat = findViewById(R.id.et_alamat);
        textNoTelp = findViewById(R.id.et_notelp);
        textTempatLahir = findViewById(R.id.et_tmptlahir);
        textTglLahir = findViewById(R.id.et_tgllhr);
        textGender = findViewById(R.id.et_gender);
        textBpjs = findViewById(R.id.et_bpjs);
        textKategori = findViewById(R.id.et_kategori);
        textTglKunjungan = findViewById(R.id.et_tglkunjungan);
        textPoli = findViewById(R.id.et_poli);
        textDokter = findViewById(R.id.et_dokter);
        textSesiDokter = findViewById(R.id.et_sesidok);
        textHariJamDokter = findViewById(R.id.et_harijamdok);
        buttonNext1 = findViewById(R.id.b_Next1);
        buttonBack2 = findViewById(R.id.bBack2);
        buttonBack3 = findViewById(R.id.bBack3);

        // The editor is kept in a field and shared by the click handlers and the network
        // callbacks. Each batch of writes ends with apply, which commits in the background.
        prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // A missing key yields "", so every field here is non-null, though it may be empty.
        nik = prefs.getString("nik_baru","");
        namaBaru = prefs.getString("nama_baru","");
        noka = prefs.getString("noka_baru","");
        tglLahir = prefs.getString("tgllhr_baru","");
        tmptLahir = prefs.getString("tmpt_baru","");
        alamat = prefs.getString("alamat_baru", "");
        noTelp = prefs.getString("notelp_baru", "");
        gender = prefs.getString("gender_baru","");
        jenis = prefs.getString("jenis", "");
        tglKunjung= prefs.getString("tglKunjung","");
        kodePoli = prefs.getString("kodepoli","");
        // The call is asynchronous, so onCreate goes on at once. The status string reaches the
        // "Ket" key later, or a toast appears if the request fails.
        fetchKeterangan(String.valueOf(kodePoli));
        dokterGigiJson = prefs.getString("doktergigi","");
        dentistList = parser.fromJson(dokterGigiJson,DentistList.class);
        dokterJamGigiJson =prefs.getString("dokterjamgigi","");
        dokterJamGigi = parser.fromJson(dokterJamGigiJson,DoctorSchedule.class);

        String android_id = getAndroidId(this);
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date d1 = new Date();
        String tglHariIni = sdformat.format(d1);

        textNik.setText(nik);
        textNama.setText(namaBaru);
        textTempatLahir.setText(tmptLahir);
        textTglLahir.setText(tglLahir);
        textAlamat.setText(alamat);
        textNoTelp.setText(noTelp);
        // Only the code "1" shows the male label. Any other value, including "" when the key is
        // missing, shows the female label. The raw code, not the label, is what gets submitted.
        if ( gender.equals("1")) {
            textGender.setText("Laki-laki");
        } else {
            textGender.setText("Perempuan");
        }
        textBpjs.setText(noka);
        textKategori.setText(jenis);
        textTglKunjungan.setText( tglKunjung);
        textPoli.setText(dentistList.poliName);
        textDokter.setText(dentistList.name);
        textSesiDokter.setText(dokterJamGigi.session);
        textHariJamDokter.setText(dokterJamGigi.time);

        // Because it is not cancelable, Back does not close the spinner; only hideProgress does.
        progressDialog = new ProgressDialog(RekapdataBaruGigi.this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        buttonBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so the schedule screen opens on top of it in the
                // back stack.
                Intent intent = new Intent(RekapdataBaruGigi.this, DokterJamGigi.class);
                startActivity(intent);
            }
        });

        buttonBack3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the new-patient keys and norm, nama and jenis_pasien are cleared. The visit
                // date, poli code, dentist JSON, schedule JSON and "Ket" stay in preferences.
                // apply runs before the login screen starts, so that screen sees the removals in
                // memory.
                prefsEditor.remove("noka_baru");
                prefsEditor.remove("nama_baru");
                prefsEditor.remove("alamat_baru");
                prefsEditor.remove("notelp_baru");
                prefsEditor.remove("tgllhr_baru");
                prefsEditor.remove("nik_baru");
                prefsEditor.remove("gender_baru");
                prefsEditor.remove("tmpt_baru");
                prefsEditor.remove("norm");
                prefsEditor.remove("nama");
                prefsEditor.remove("jenis_pasien");
                prefsEditor.apply();
                Intent intent = new Intent(RekapdataBaruGigi.this, Loginmenu.class);
                startActivity(intent);


            }
        });

        buttonNext1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown behind the confirmation dialog. The Yes and No handlers,
                // and a cancel by Back or an outside tap, hide it again.
                showProgress(RekapdataBaruGigi.this);

                AlertDialog.Builder builder = new AlertDialog.Builder(RekapdataBaruGigi.this);
                builder.setTitle("Apakah data yang Anda isi sudah benar?");
                builder.setMessage("Data yang sudah dikirim maka tidak bisa dibatalkan");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Values are taken from the TextViews rather than the fields, so what is
                        // sent matches what the user sees. The gender is the exception: it uses
                        // the stored code, because textGender holds a display label.
                        String nik = textNik.getText().toString();
                        String nama = textNama.getText().toString();
                        String tempatLahir = textTempatLahir.getText().toString();
                        String tanggalLahir = textTglLahir.getText().toString();
                        String alamat = textAlamat.getText().toString();
                        String jenisKelamin = gender;
                        String noTelepon = textNoTelp.getText().toString();
                        String bpjs = textBpjs.getText().toString();
                        // showProgress already showed the same dialog when Next was pressed, so
                        // the isShowing check makes this call leave it as it is.
                        showLoading();

                        ApiService api = ApiClient.createService(ApiService.class);
                        // enqueue returns at once, so hideProgress on the next line runs before
                        // any reply arrives. The argument order must match the
                        // createTempMedicalRecord parameters: NIK, name, birthplace, birth date,
                        // address, gender code, phone, BPJS number.
                        api.createTempMedicalRecord(nik,
                                nama,tempatLahir,tanggalLahir,alamat,jenisKelamin,noTelepon,bpjs)
                                .enqueue(new RekapdataBaruGigiCallback(RekapdataBaruGigi.this));
                        hideProgress(RekapdataBaruGigi.this);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        hideProgress(RekapdataBaruGigi.this);
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        hideProgress(RekapdataBaruGigi.this);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

        /**
         * Reuses the one popupDialog from onCreate and sets its layout and listeners again on each
         * call. Close and retry only dismiss it and do not resend anything. The web button opens a
         * browser, and the chat button starts sendWhatsAppRegistration.
         */
        public void showFailurePopup() {
        new AlertDialog.Builder(this);
        popupDialog.setCancelable(true);
        popupDialog.setContentView(R.layout.popupgagaldaftar);

        textClose = popupDialog.findViewById(R.id.txtclose);
        buttonCobaLagi = popupDialog.findViewById(R.id.bcobalagi);
        buttonDaftarWa = popupDialog.findViewById(R.id.bdaftarwa);
        buttonDaftarWeb = popupDialog.findViewById(R.id.bdaftarweb);
        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.dismiss();
            }
        });
        buttonCobaLagi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.dismiss();
            }
        });
        buttonDaftarWa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendWhatsAppRegistration();
            }
        });

        buttonDaftarWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with the BROWSABLE category lets a browser handle the link.
                // startActivity throws ActivityNotFoundException if no installed app accepts it.
                Intent browserIntent = new Intent();
                browserIntent.setAction(browserIntent.ACTION_VIEW);
                browserIntent.addCategory(browserIntent.CATEGORY_BROWSABLE);
                Uri theUri = Uri.parse("http://registration-portal.example:85/daftaronline/control_register/");
                browserIntent.setData(theUri);
                startActivity(browserIntent);
            }
        });
        // The transparent window background lets the popup layout's own shape and margins show
        // instead of the default dialog frame.
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            popupDialog.show();
    }

    /**
     * Reads Settings.Secure.ANDROID_ID from the activity's content resolver. The annotation
     * silences the lint warning about hardware identifiers.
     */
    @SuppressLint("HardwareIds")
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Sends the poli code to getRapidTest and stores the returned status text under "Ket". An HTTP
     * error shows a "Terjadi Kesalahan" toast, and a transport failure shows a connection toast.
     * Nothing is stored in either case.
     */
    public final void fetchKeterangan(String poliCode) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<StatusResponse> call = apiService.getRapidTest(poliCode);
        call.enqueue(new Callback<StatusResponse>() {

            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    StatusResponse result = response.body();
                    // Both branches write result.status to "Ket", so the stored value is the
                    // status whatever its text.
                    if (result.status.equals("Silahkan Langsung ke Ruang MCU Lt.3 Penunjang Medis")) {
                        prefsEditor.putString("Ket", result.status);
                    } else {
                        prefsEditor.putString("Ket", result.status);
                    }
                    prefsEditor.apply();
                } else {
                    Toast.makeText(RekapdataBaruGigi.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Passes its eight arguments to insertNewRegistration in the same order and handles the reply
     * on the main thread.
     */
    public final void registerPatient(String norm, String deviceId, String session, String category,
                                 String poliCode, String doctorCode, String visitDate, String shiftGroup) {
        ApiService api = ApiClient.createService(ApiService.class);
        Call<InsertRegistrationCopy> call = api.insertNewRegistration(norm, deviceId, session, category, poliCode, doctorCode,
                visitDate, shiftGroup );
       call.enqueue(new Callback<InsertRegistrationCopy>() {

            @Override
            public void onResponse(Call<InsertRegistrationCopy> call, Response<InsertRegistrationCopy> response) {
                if (response.isSuccessful()) {
                    InsertRegistrationCopy hasil = response.body();
                    // A successful HTTP reply can still carry status false; that case shows the
                    // same failure popup as a network error.
                    if (hasil.status == false) {
                        showFailurePopup();
                    } else {
                        prefsEditor.putString("nama", hasil.nama);
                        // Fields are joined with " - ". For example, jenis "A" and
                        // noDaftar 12 give "A - 12". A null field becomes the text
                        // "null" through Java string concatenation.
                        prefsEditor.putString("jenisNoLoket",hasil.jenis + " - " + hasil.noDaftar);
                        prefsEditor.putString("nopanggil",hasil.noPanggil);
                        // Built the same way as jenisNoLoket. For example, durasi1 "08:00" and
                        // durasi2 "09:00" give "08:00 - 09:00".
                        prefsEditor.putString("durasi",hasil.durasi1 + " - " + hasil.durasi2);
                        prefsEditor.putString("noRM",hasil.noRM);
                        prefsEditor.apply();
                        // The preference writes above are applied before the final screen starts,
                        // so it can read them. This activity stays in the back stack.
                        Intent in = new Intent(RekapdataBaruGigi.this, RekapdataGigifinal.class);
                        startActivity(in);
                        Toast.makeText(getApplicationContext(), "Pendaftaran Berhasil",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A non-2xx reply shows only a toast, not the failure popup.
                    Toast.makeText(RekapdataBaruGigi.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InsertRegistrationCopy> call, Throwable throwable) {
                // Any transport failure, such as a timeout or no connection, opens the popup so
                // the user can choose another way to register.
                showFailurePopup();

            }
        });
    }
    /**
     * Behaves like showProgress but acts on this instance; the isShowing check keeps repeated
     * calls from showing it twice.
     */
    public final void showLoading() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    public static void showProgress(RekapdataBaruGigi activity){
        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    /**
     * Dismisses only when showing, so the Yes, No and cancel paths can each call it without harm
     * if it is already hidden.
     */
    public static void hideProgress(RekapdataBaruGigi activity){
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Fetches the contact number from getContactNumbers (field notpprj), then opens a chat link
     * only if the app's package can be found. The lookup throws NameNotFoundException when the
     * package is absent, which sets the flag to false.
     */
    public final void sendWhatsAppRegistration() {
        ApiService api = ApiClient.createService(ApiService.class);
        Call<Notelp> call = api.getContactNumbers();
        call.enqueue(new Callback<Notelp>() {
            @Override
            public void onResponse(Call<Notelp> call, Response<Notelp> response) {
                if (response.isSuccessful()) {
                    // response.body() is used directly here, so a successful reply must include a
                    // body.
                    nomorWa = response.body().notpprj;
                    PackageManager packageManager = getPackageManager();
                    boolean isWhatsappInstalled;
                    try {
                        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        isWhatsappInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isWhatsappInstalled = false;
                    }
                    if (isWhatsappInstalled) {
                        pesanWa = "#daftar";
                        // The message is URL-encoded, so "#daftar" becomes "%23daftar"; a raw '#'
                        // would start the URL fragment and drop the text. The number is appended
                        // as it is.
                        String url = "https://api.whatsapp.com/send?phone=" + nomorWa +"&text=" + Uri.encode(pesanWa);
                        Intent viewIntent =
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(url));
                        startActivity(viewIntent);
                        // textNoRm is not bound to a view on this screen
                        if (textNoRm != null) {
                            textNoRm.setText("");
                        }
                        // After the chat opens, the summary fields on this screen are blanked. The
                        // values in preferences are left unchanged.
                        textNama.setText("");
                        textKategori.setText("");
                        textTglKunjungan.setText("");
                        textPoli.setText("");
                        textDokter.setText("");
                        textSesiDokter.setText("");
                        textHariJamDokter.setText("");
                    } else {
                        // Without the app installed, no link is opened and the summary fields keep
                        // their text.
                        Toast.makeText(RekapdataBaruGigi.this, "WhatsApp not installed on your Device", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RekapdataBaruGigi.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Notelp> call, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda",
                        Toast.LENGTH_SHORT).show();
            }
        });

    }
}
