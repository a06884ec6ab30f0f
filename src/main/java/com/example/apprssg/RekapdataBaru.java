/*
 * Shows a new patient's registration data for review and sends it to the server once the user
 * confirms. onCreate reads the patient fields, category, visit date and the poli and doctor JSON
 * from the private preferences file "data", fills the read-only fields, and starts a request that
 * stores a status text for the poli under "Ket". Confirming sends the displayed values to
 * createTempMedicalRecord, and RekapdataBaruNewPatientCallback handles the reply;
 * submitRegistration sends a registration handled by RekapdataBaruRegisterCallback. One back
 * button returns to the doctor screen and the other clears the stored patient data and opens
 * Loginmenu. The failure popup offers a retry, a WhatsApp chat or web registration.
 */
package com.example.apprssg;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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

import app.callback.RekapdataBaruNewPatientCallback;
import app.callback.RekapdataBaruRegisterCallback;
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

public class RekapdataBaru extends AppCompatActivity {
    /**
     * etKeluhan is never looked up in onCreate, so it stays null unless it is assigned from
     * outside this class; openWhatsAppChat checks it for null before use.
     */
    public TextView etKeluhan, namaField, nikField, alamatField, notelpField, tempatLahirField, tglLahirField, genderField, bpjsField, kategoriField,
            tglKunjunganField, poliField, dokterField, sesiDokterField, hariJamDokterField;
    public Button nextButton, backButton2, backButton3,cobaLagiButton,daftarWaButton,daftarWebButton;
    /**
     * Each string is loaded once in onCreate from preferences, and "" stands for a missing key.
     */
    public String nikBaru, namaBaru, genderBaru, tglLahirBaru, tempatLahirBaru, alamatBaru, notelpBaru, nokaBaru, jenisPasien, tglKunjungPref,poliJson, dokterJson;
    /**
     * nomorWa is filled from the server reply in openWhatsAppChat, and pesanWa is set just before
     * the chat link is built.
     */
    public String nomorWa, pesanWa;
    /**
     * Created once in onCreate and reused, so each showFailurePopup call replaces its content view
     * and listeners.
     */
    public Dialog popupDialog;
    public TextView closeText;

    /**
     * Built in onCreate, so the show and hide helpers must not run before onCreate has finished.
     */
    public ProgressDialog progressDialog;
    public PoliList poliData;
    public DoctorList dokterData;
    public Gson converter = new Gson();

    /**
     * One editor is shared by the back button and saveKeterangan, and its changes reach the file
     * only when apply is called.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public RekapdataBaru() {
        new Gson();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rekapdatabaru);
        popupDialog = new Dialog(this);

        namaField = findViewById(R.id.et_nama);
        nikField = findViewById(R.id.et_nik);
        alamatField = findViewById(R.id.et_alamat);
        notelpField = findViewById(R.id.et_notelp);
        tempatLahirField = findViewById(R.id.et_tmptlahir);
        tglLahirField = findViewById(R.id.et_tgllhr);
        genderField = findViewById(R.id.et_gender);
        bpjsField = findViewById(R.id.et_bpjs);
        kategoriField = findViewById(R.id.et_kategori);
        tglKunjunganField = findViewById(R.id.et_tglkunjungan);
        poliField = findViewById(R.id.et_poli);
        dokterField = findViewById(R.id.et_dokter);
        sesiDokterField = findViewById(R.id.et_sesidok);
        hariJamDokterField = findViewById(R.id.et_harijamdok);

        nextButton = findViewById(R.id.b_Next1);
        backButton2 = findViewById(R.id.bBack2);
        backButton3 = findViewById(R.id.bBack3);

        prefs = getSharedPreferences("data", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        nikBaru = prefs.getString("nik_baru", "");
        namaBaru = prefs.getString("nama_baru", "");
        nokaBaru = prefs.getString("noka_baru", "");
        tglLahirBaru = prefs.getString("tgllhr_baru", "");
        tempatLahirBaru = prefs.getString("tmpt_baru","");
        alamatBaru = prefs.getString("alamat_baru", "");
        notelpBaru = prefs.getString("notelp_baru","");
        genderBaru = prefs.getString("gender_baru", "");

        jenisPasien = prefs.getString("jenis","");
        tglKunjungPref = prefs.getString("tglKunjung","");

        poliJson = prefs.getString("poli","");
        poliData = converter.fromJson(poliJson, PoliList.class);

        dokterJson = prefs.getString("dokter","");
        dokterData = converter.fromJson(dokterJson, DoctorList.class);

        getAndroidId(this);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date currentDate = new Date();
        String formattedDate = dateFormat.format(currentDate);

        nikField.setText(nikBaru);
        namaField.setText(namaBaru);
        tempatLahirField.setText(tempatLahirBaru);
        tglLahirField.setText(tglLahirBaru);
        alamatField.setText(alamatBaru);
        notelpField.setText(notelpBaru);

        // Only the stored code "1" shows "Laki-laki", and every other value, including "", shows
        // "Perempuan". The request sends the raw code, not this label.
        if (genderBaru.equals("1")) {
            genderField.setText("Laki-laki");
        } else {
            genderField.setText("Perempuan");
        }

        bpjsField.setText(nokaBaru);
        kategoriField.setText(jenisPasien);
        tglKunjunganField.setText(tglKunjungPref);

        poliField.setText(poliData.name);
        dokterField.setText(dokterData.name);
        sesiDokterField.setText(dokterData.session);
        hariJamDokterField.setText(dokterData.time);
        // Runs asynchronously, so "Ket" is written some time after the screen appears, or not at
        // all if the request fails.
        saveKeterangan(String.valueOf(poliData.code));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        // Passes the poli code as the "kodepoli" extra so the doctor screen can reload doctors for
        // the same poli.
        backButton2.setOnClickListener(view -> {
            Intent intent = new Intent(RekapdataBaru.this, Dokter.class);
            intent.putExtra("kodepoli", poliData.code);
            startActivity(intent);
        });

        // Removes the new-patient keys along with "norm", "nama" and "jenis_pasien". "jenis",
        // "tglKunjung", "poli", "dokter" and "Ket" stay in the file.
        backButton3.setOnClickListener(view -> {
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

            Intent intent = new Intent(RekapdataBaru.this, Loginmenu.class);
            startActivity(intent);
        });

        nextButton.setOnClickListener(view -> {
            // The progress dialog opens before the confirmation is answered; Yes, No and a cancel by
            // Back or an outside tap all close it, so every path out of the dialog dismisses it.
            showProgressDialog(RekapdataBaru.this);

            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this)
                    .setTitle("Apakah data yang Anda isi sudah benar?")
                    .setMessage("Data yang sudah dikirim maka tidak bisa dibatalkan")
                    .setPositiveButton("Yes", (dialog, id) -> {
                        // Values are read from the displayed fields when Yes is pressed, so they
                        // match the stored values unless openWhatsAppChat has already cleared some
                        // of them.
                        String nik = nikField.getText().toString();
                        String nama = namaField.getText().toString();
                        String tempatLahir = tempatLahirField.getText().toString();
                        String tanggalLahir = tglLahirField.getText().toString();
                        String alamat = alamatField.getText().toString();
                        String gender = genderBaru;
                        String telepon = notelpField.getText().toString();
                        String noka = bpjsField.getText().toString();

                        // The progress dialog is usually already showing from the click, and
                        // showProgress checks isShowing, so it is never shown twice.
                        showProgress();

                        // enqueue returns at once, and the callback gets this activity to act on
                        // the reply on the main thread.
                        ApiClient.createService(ApiService.class)
                                .createTempMedicalRecord(nik, nama, tempatLahir, tanggalLahir, alamat, gender, telepon, noka)
                                .enqueue(new RekapdataBaruNewPatientCallback(this));

                        // Because the request was only queued, this dismiss runs before the server
                        // replies.
                        hideProgressDialog(RekapdataBaru.this);
                    })
                    .setNegativeButton("No", (dialog, id) -> hideProgressDialog(RekapdataBaru.this))
                    .setOnCancelListener(dialog -> hideProgressDialog(RekapdataBaru.this));

            alertBuilder.create().show();
        });
    }

    /**
     * Both static helpers check isShowing first, so calling them twice in a row neither shows the
     * dialog twice nor dismisses one that is already hidden.
     */
    public static void showProgressDialog(RekapdataBaru rekapdataBaru) {
        if (!rekapdataBaru.progressDialog.isShowing()) {
            rekapdataBaru.progressDialog.show();
        }
    }

    public static void hideProgressDialog(RekapdataBaru rekapdataBaru) {
        if (rekapdataBaru.progressDialog.isShowing()) {
            rekapdataBaru.progressDialog.dismiss();
        }
    }


    /**
     * On a successful reply, the status text returned for the poli code is stored under "Ket",
     * whatever that text is.
     */
    public final void saveKeterangan(String poliCode) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<StatusResponse> call = apiService.getRapidTest(poliCode);

        call.enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    StatusResponse resp = response.body();
                    if (resp.status.equals("Silahkan Langsung ke Ruang MCU Lt.3 Penunjang Medis")) {
                        prefsEditor.putString("Ket", resp.status);
                    } else {
                        prefsEditor.putString("Ket", resp.status);
                    }
                    prefsEditor.apply();
                } else {
                    // A non-success HTTP code leaves any earlier "Ket" value unchanged and only
                    // shows a toast.
                    Toast.makeText(RekapdataBaru.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                // Runs on network errors or when the reply cannot be converted, and nothing is
                // written to preferences.
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The close text and the retry button only dismiss the popup, so a retry means pressing Next
     * again. The WhatsApp and web buttons leave the popup open while another app opens.
     */
    public void showFailurePopup() {
        new AlertDialog.Builder(this);
        popupDialog.setCancelable(true);
        popupDialog.setContentView(R.layout.popupgagaldaftar);

        closeText = popupDialog.findViewById(R.id.txtclose); //close text
        cobaLagiButton = popupDialog.findViewById(R.id.bcobalagi); //button coba kembali
        daftarWaButton = popupDialog.findViewById(R.id.bdaftarwa); //button daftar lewat WhatsApp
        daftarWebButton = popupDialog.findViewById(R.id.bdaftarweb); //button daftar lewat web

        //action close text agar popup hilang
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.dismiss();
            }
        });

        //action button coba lagi agar popup hilang
        cobaLagiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.dismiss();
            }
        });

        daftarWaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                openWhatsappRegistration(RekapdataBaru.this);
            }
        });

        daftarWebButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://hospital.example:85/daftaronline/control_register/"));
                startActivity(intent);
            }
        });

        //latar belakang popup transparan
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The popup is cancelable, so Back or an outside tap also dismisses it.
        popupDialog.show(); //untuk show popup
    }

    /**
     * A static entry point that only forwards to openWhatsAppChat on the given activity.
     */
    public static void openWhatsappRegistration(RekapdataBaru rekapdataBaru) {
        rekapdataBaru.openWhatsAppChat();
    }

    /**
     * Returns the device's ANDROID_ID string from Settings.Secure.
     */
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Arguments go to insertNewRegistration in the same order, and the fixed text "0" is always
     * added as the last argument. The call is asynchronous, and RekapdataBaruRegisterCallback
     * handles the reply.
     */
    public final void submitRegistration(String norm, String deviceId, String session, String category,
                                   String poliCode, String doctorCode, String visitDate) {

        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.insertNewRegistration(norm, deviceId, session, category, poliCode, doctorCode, visitDate, "0")
                .enqueue(new RekapdataBaruRegisterCallback(this));
    }

    /**
     * Fetches the contact numbers and uses the notpprj field of the reply as the chat phone
     * number. A WhatsApp send link carrying the text "#daftar" is opened only when the WhatsApp
     * package is installed.
     */
    public final void openWhatsAppChat() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<Notelp> call = apiService.getContactNumbers();

        call.enqueue(new Callback<Notelp>() {
            @Override
            public void onResponse(Call<Notelp> call, Response<Notelp> response) {
                if (response.isSuccessful()) {

                    nomorWa = response.body().notpprj;

                    PackageManager packageManager = getPackageManager();
                    boolean whatsappExist;

                    try {
                        // getPackageInfo throws NameNotFoundException when the package is not
                        // installed, so the catch branch is what marks WhatsApp as missing.
                        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        whatsappExist = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        whatsappExist = false;
                    }

                    if (whatsappExist) {
                        pesanWa = "#daftar";
                        // Uri.encode turns "#daftar" into "%23daftar"; without it, the "#" would
                        // start a URI fragment and the text would be dropped from the query.
                        String url = "https://api.whatsapp.com/send?phone=" + nomorWa + "&text=" + Uri.encode(pesanWa);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i );
                        if (etKeluhan != null) {
                            etKeluhan.setText("");
                        }
                        // Only the name and the visit-summary fields are cleared; the NIK,
                        // address, phone, birth, gender and BPJS fields keep their text.
                        namaField.setText("");
                        kategoriField.setText("");
                        tglKunjunganField.setText("");
                        poliField.setText("");
                        dokterField.setText("");
                        sesiDokterField.setText("");
                        hariJamDokterField.setText("");
                    } else {
                        // The number is still kept in nomorWa even though no chat opens.
                        Toast.makeText(RekapdataBaru.this, "WhatsApp not installed on your Device", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RekapdataBaru.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Notelp> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Works like showProgressDialog, but as an instance method for code inside the activity's own
     * dialog callbacks.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }
}
