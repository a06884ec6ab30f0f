/*
 * Activity that loads a new patient's details and the chosen poli, doctor and swab from the "data"
 * SharedPreferences and fills the summary labels. Poli, doctor and swab are stored as JSON and
 * parsed with Gson. Parsing the poli starts an asynchronous lookup whose text is saved under
 * "Ket". Confirming the summary sends the shown label texts, and SwabRegisterCallback receives the
 * reply. The activity's prefsEditor, progressDialog and popupDialog are shared with
 * submitRegistration, showFailedDialog and openWhatsAppRegistration: a swab registration whose
 * result is written back to the same prefs, or a failure popup offering WhatsApp or web
 * registration.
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

import com.google.gson.Gson;
import com.mobile.apprssg.R;
import app.callback.SwabRegisterCallback;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.DoctorList;
import app.model.InsertRegistrationAlt;
import app.model.Notelp;
import app.model.PoliList;
import app.model.StatusResponse;
import app.model.SwabItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Summary screen for a new registration. It shows the values collected by earlier screens from the
 * "data" prefs and, after a confirmation prompt, submits them with createTempMedicalRecord.
 */
public class RekapdataBaruSwab extends AppCompatActivity {

    public TextView textNoKartu, textAlamat, textNama, textKategori, textTglLahir, textNotelp, textTmptLahir, textSesiDokter, textTglKunjungan, textNik, textPoli, textDokter, textHariJamDokter, textGender, textBpjs, textClose;
    public Button buttonBack2, buttonNext1, buttonCobaLagi, buttonDaftarWa, buttonDaftarWeb,buttonBack3;
    public Dialog popupDialog;
    public SharedPreferences prefs;
    public ProgressDialog progressDialog;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Raw strings read from prefs in onCreate; poliId, dokterId and swabId hold JSON text that is
     * then parsed into poliData, dokterData and swabData.
     */
    public String jenis, tglKunjung, nik, noka, namaBaru, alamat, tglLahir, notelp, tmptLahir, gender, poliId, dokterId, swabId;
    public PoliList poliData;
    public DoctorList dokterData;
    public SwabItem swabData;
    public Gson gson = new Gson();
    /**
     * Set from the contact-number response in openWhatsAppRegistration and used as the phone
     * parameter of the WhatsApp link.
     */
    public String nomorWa;
    public String pesanWa;

    public RekapdataBaruSwab() {
        new Gson();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rekapdatabaru);
        // Created once and reused by every showFailedDialog call, which replaces its content view
        // each time.
        popupDialog = new Dialog(this);

        textNama = findViewById(R.id.et_nama);
        textNik = findViewById(R.id.et_nik);
        textAlamat = findViewById(R.id.et_alamat);
        textNotelp = findViewById(R.id.et_notelp);
        textTmptLahir = findViewById(R.id.et_tmptlahir);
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

        // Mode 0 is MODE_PRIVATE; "data" is the file the earlier screens wrote and the one the
        // callbacks below write back to.
        this.prefs = this.getSharedPreferences("data", 0);
        // Must exist before fetchKeterangan runs, because that method's response callback writes
        // through this editor.
        this.prefsEditor = this.prefs.edit();

        // Missing keys default to an empty string, so the labels below show blank rather than
        // failing.
        nik = this.prefs.getString("nik_baru", "");
        namaBaru = this.prefs.getString("nama_baru", "");
        noka = this.prefs.getString("noka_baru", "");
        tglLahir = this.prefs.getString("tgllhr_baru", "");
        tmptLahir = this.prefs.getString("tmpt_baru", "");
        alamat = this.prefs.getString("alamat_baru", "");
        notelp = this.prefs.getString("notelp_baru", "");
        gender = this.prefs.getString("gender_baru", "");

        jenis = this.prefs.getString("jenis", "");
        tglKunjung = this.prefs.getString("tglKunjung", "");

        poliId = this.prefs.getString("poli", "");
        // Requires "poli" to hold PoliList JSON: an empty string makes Gson return null, and the
        // next line would then throw on poliData.code.
        this.poliData = this.gson.fromJson(poliId, PoliList.class);
        // The request is asynchronous, so the "Ket" value is written some time after onCreate has
        // returned.
        fetchKeterangan(String.valueOf(poliData.code));

        dokterId = this.prefs.getString("dokter", "");
        this.dokterData = this.gson.fromJson(dokterId, DoctorList.class);

        swabId = this.prefs.getString("swab", "");
        this.swabData = this.gson.fromJson(swabId, SwabItem.class);


        getAndroidId(this);
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        textNik.setText(nik);
        textNama.setText(namaBaru);
        textTmptLahir.setText(tmptLahir);
        textTglLahir.setText(tglLahir);
        textAlamat.setText(alamat);
        textNotelp.setText(notelp);
        // Only the stored code "1" maps to the male label; any other value, including an empty
        // string, shows the female label.
        if (gender.equals("1")) {
            textGender.setText("Laki-laki");
        } else {
            textGender.setText("Perempuan");
        }
        textBpjs.setText(noka);
        textKategori.setText(jenis);
        textTglKunjungan.setText(tglKunjung);
        // These lines need both the poli and the doctor JSON to have parsed to non-null objects.
        textPoli.setText(poliData.name);
        textDokter.setText(dokterData.name);
        textSesiDokter.setText(dokterData.session);
        textHariJamDokter.setText(dokterData.time);



        // Built before the click listeners run, because showProgress and hideProgress dereference
        // it without a null check.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        buttonBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the doctor screen without finishing this one, so this summary remains on
                // the back stack.
                Intent i = new Intent(RekapdataBaruSwab.this, Dokter.class);
                startActivity(i);
            }
        });
        buttonBack3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(RekapdataBaruSwab.this, Loginmenu.class);
                startActivity(i);
            }
        });
        buttonNext1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before the confirmation prompt, and Yes, No and a
                // cancel by Back or an outside tap hide it again.
                showProgress(RekapdataBaruSwab.this);

                AlertDialog.Builder builder = new AlertDialog.Builder(RekapdataBaruSwab.this);
                builder.setTitle("Apakah data yang Anda isi sudah benar?");
                builder.setMessage("Data yang sudah dikirim maka tidak bisa dibatalkan");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Values are read from the labels, not from the prefs, so gender is sent
                        // as its display text; a stored "1" is sent as "Laki-laki".
                        String nik = textNik.getText().toString();
                        String nama = textNama.getText().toString();
                        String tmptlahir = textTmptLahir.getText().toString();
                        String tgllahir = textTglLahir.getText().toString();
                        String alamat = textAlamat.getText().toString();
                        String gender = textGender.getText().toString();
                        String notelp = textNotelp.getText().toString();
                        String bpjs = textBpjs.getText().toString();

                        showLoadingDialog();
                        ApiService apiService = ApiClient.createService(ApiService.class);
                        // enqueue returns immediately, and the reply is delivered later on the
                        // main thread to SwabRegisterCallback, which holds this activity.
                        apiService.createTempMedicalRecord(nik, nama, tmptlahir, tgllahir, alamat, gender, notelp,bpjs).enqueue(new SwabRegisterCallback(RekapdataBaruSwab.this));

                        // Runs as soon as enqueue returns, so the dialog is dismissed before the
                        // server reply arrives.
                        hideProgress(RekapdataBaruSwab.this);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideProgress(RekapdataBaruSwab.this);
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        hideProgress(RekapdataBaruSwab.this);
                    }
                });
                builder.create().show();
            }
        });

    }

    /**
     * Static helper taking the activity; the isShowing guard makes a repeated call do nothing
     * instead of showing the dialog twice.
     */
    public static void showProgress(RekapdataBaruSwab activity){
        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    /**
     * Dismisses only when the dialog is visible, so the Yes, No and cancel paths can all call it
     * safely.
     */
    public static void hideProgress(RekapdataBaruSwab activity){
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Reads the Settings.Secure "android_id" value for this device through the activity's content
     * resolver.
     */
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), "android_id");
    }

    /**
     * Asks the server for the status text tied to a poli code; on success the text is stored in
     * prefs under "Ket" for later screens.
     */
    public final void fetchKeterangan(String poliCode) {

        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<StatusResponse> response = apiService.getRapidTest(poliCode);

        response.enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    StatusResponse status = response.body();
                    SharedPreferences.Editor editor = status.status.equals("Silahkan Langsung ke Ruang MCU Lt.3 Penunjang Medis") ? prefsEditor : prefsEditor;
                    // Stores the status text whatever its value; apply updates the in-memory prefs
                    // at once and writes to disk in the background.
                    editor.putString("Ket", status.status);
                    prefsEditor.apply();
                } else {
                    // An HTTP error status only shows a toast, and "Ket" keeps whatever value it
                    // had before.
                    Toast.makeText(RekapdataBaruSwab.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                // Called for transport failures such as no network, where no response exists at
                // all.
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Instance form of showProgress with the same guard against showing twice.
     */
    public final void showLoadingDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Builds the failure popup from the popupgagaldaftar layout; because setContentView replaces
     * the views, they are looked up again and get fresh listeners on every call.
     */
    public void showFailedDialog() {
        new AlertDialog.Builder(this);
        popupDialog.setCancelable(true);
        popupDialog.setContentView(R.layout.popupgagaldaftar);

        textClose = popupDialog.findViewById(R.id.txtclose);
        buttonCobaLagi = popupDialog.findViewById(R.id.bcobalagi);
        buttonDaftarWa = popupDialog.findViewById(R.id.bdaftarwa);
        buttonDaftarWeb = popupDialog.findViewById(R.id.bdaftarweb);


        // Set listeners for the views
        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
        buttonCobaLagi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button only closes the popup; the user then submits again from the
                // summary screen.
                popupDialog.dismiss();
            }
        });
        buttonDaftarWa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryWhatsAppRegistration(RekapdataBaruSwab.this);
            }
        });
        buttonDaftarWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A VIEW intent with the BROWSABLE category, so a browser opens the online
                // registration page.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse("http://registration.example:85/daftaronline/control_register/"));
                startActivity(i);
            }
        });
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();
    }
    /**
     * Static entry point that calls openWhatsAppRegistration on the given activity.
     */
    public static void retryWhatsAppRegistration(RekapdataBaruSwab activity) {
        activity.openWhatsAppRegistration();
    }
    /**
     * Sends the parameters unchanged to insertNewSwab; whoever calls it supplies the record
     * number, device id and visit choices.
     */
    public final void submitRegistration(String norm, String deviceId, String session, String category, String poliCode, String doctorCode, String visitDate, String schedule, String swabCode) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<InsertRegistrationAlt> response = apiService.insertNewSwab(norm, deviceId, session, category, poliCode, doctorCode, visitDate, schedule, swabCode);
        response.enqueue(new Callback<InsertRegistrationAlt>() {
            @Override
            public void onResponse(Call<InsertRegistrationAlt> call, Response<InsertRegistrationAlt> response) {
                if (response.isSuccessful()) {
                    InsertRegistrationAlt insertRegistrationAlt = response.body();
                    // An HTTP success can still carry status false, which shows the failure popup
                    // and stores nothing.
                    if (!insertRegistrationAlt.status) {
                        showFailedDialog();
                        return;
                    }
                    prefsEditor.putString("nama", insertRegistrationAlt.nama);
                    // Joins two response fields with " - "; jenis "A" and noDaftar "12" give "A -
                    // 12", and durasi is formed the same way from durasi1 and durasi2.
                    prefsEditor.putString("jenisNoLoket", insertRegistrationAlt.jenis + " - " + insertRegistrationAlt.noDaftar);
                    prefsEditor.putString("nopanggil", insertRegistrationAlt.noPanggil);
                    prefsEditor.putString("durasi", insertRegistrationAlt.durasi1 + " - " + insertRegistrationAlt.durasi2);
                    prefsEditor.putString("noRM", insertRegistrationAlt.noRM);
                    // The values are in memory before startActivity, so the final screen can read
                    // them from the "data" prefs as soon as it opens.
                    prefsEditor.apply();
                    Intent intent = new Intent(RekapdataBaruSwab.this, Rekapdataswabfinal.class);
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Pendaftaran Berhasil", Toast.LENGTH_LONG).show();
                } else {
                    // HTTP errors get only a toast, while transport failures below open the
                    // failure popup.
                    Toast.makeText(RekapdataBaruSwab.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Call<InsertRegistrationAlt> call, Throwable throwable) {
                showFailedDialog();
            }
        });
    }

    /**
     * Fetches the hospital contact numbers and, if WhatsApp is installed, opens a chat with the
     * notpprj number and a ready-made registration message.
     */
    public final void openWhatsAppRegistration() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<Notelp> callResponse = apiService.getContactNumbers();
        callResponse.enqueue(new Callback<Notelp>() {
            @Override
            public void onResponse(Call<Notelp> call, Response<Notelp> response) {
                if (response.isSuccessful()) {
                    Notelp contactNumbers = response.body();
                    nomorWa = contactNumbers.notpprj;
                    boolean isAppInstalled;
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // and that exception is used as the "not installed" test.
                        getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        isAppInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isAppInstalled = false;
                    }
                    if (isAppInstalled) {
                        pesanWa = "#" + "daftar";
                        String prefix = "https://api.whatsapp.com/send?phone=";
                        // Uri.encode turns the # into %23, so the message text is not read as a
                        // URL fragment.
                        String url = prefix + nomorWa + "&text=" + Uri.encode(pesanWa);

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        // Clears eight summary labels after the chat opens; NIK, address, phone,
                        // birth place, birth date and gender keep their text.
                        textBpjs.setText("");
                        textNama.setText("");
                        textKategori.setText("");
                        textTglKunjungan.setText("");
                        textPoli.setText("");
                        textDokter.setText("");
                        textSesiDokter.setText("");
                        textHariJamDokter.setText("");
                    } else {
                        // Nothing is launched when the app is missing, and the summary labels keep
                        // their values.
                        Toast.makeText(RekapdataBaruSwab.this, "WhatsApp not installed on your Device", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RekapdataBaruSwab.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }



            @Override
            public void onFailure(Call<Notelp> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
