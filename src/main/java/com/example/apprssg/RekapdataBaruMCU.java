/*
 * Shows a summary of a new patient's medical check-up booking and sends it on when the user
 * confirms. onCreate reads the patient fields and the JSON for the chosen package and doctor from
 * the "data" preferences, fills the views, and asks the server for a note about the package's
 * room, which it saves under "Ket". Next shows a Yes/No dialog; Yes reads the values back from the
 * views and queues a temporary medical-record request handled by McuRegisterCallback.
 * submitRegistration stores queue details and opens RekapdataMCUfinal when the server reports
 * success, and shows a failure popup otherwise. The popup offers retry, a WhatsApp chat or the web
 * form. All these paths share one preferences editor, one progress dialog and one reusable Dialog.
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
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.mobile.apprssg.R;

import app.callback.McuRegisterCallback;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.DoctorList;
import app.model.InsertMcu;
import app.model.MenuMcu;
import app.model.Notelp;
import app.model.StatusResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RekapdataBaruMCU extends AppCompatActivity {
    /**
     * Gson instance that turns the "poli" and "dokter" preference strings into MenuMcu and
     * DoctorList objects in onCreate.
     */
    public Gson parser = new Gson();
    /**
     * retryButton, whatsappButton and webButton are looked up again from the popup content each
     * time showFailureDialog runs, so they point at the views of the latest popup.
     */
    public Button nextButton, backButton2,backButton3, retryButton, whatsappButton, webButton;
    /**
     * Created once in onCreate and reused by every showFailureDialog call, so the popup must not
     * be requested before onCreate has run.
     */
    public Dialog dialog;
    /**
     * Copied from preferences in onCreate, with "" as the fallback when a key is absent.
     * categoryCode is fixed to "50050" rather than read from preferences.
     */
    public String gender, nik, name, birthPlace, birthDate, address, phone, insuranceNumber, categoryCode, visitDate, poliJson, doctorJson;
    public String phoneNumber;
    public String whatsappMessage;
    /**
     * Built in onCreate and used without a null check by showProgress, hideProgress and
     * showLoadingDialog, so those need onCreate to have run first.
     */
    public ProgressDialog progressDialog;
    public TextView nameText, nikText, addressText, phoneText, birthPlaceText, birthDateText, genderText, bpjsText, categoryText, visitDateText, poliText, doctorText, sessionText, scheduleText, packageText, statusText, closeText;
    /**
     * Private preferences file "data". The one editor in prefsEditor is shared by loadKeterangan
     * and submitRegistration, and each of them ends its writes with apply.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Both objects are dereferenced in onCreate without a null check, so the "poli" and "dokter"
     * keys must hold valid JSON before this screen opens.
     */
    public MenuMcu poliData;
    public DoctorList doctorData;

    /**
     * Reads the ANDROID_ID secure setting through the given activity's content resolver.
     */
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Static entry point that the popup's WhatsApp button uses to start the contact-number lookup.
     */
    public static void callWhatsappSend(RekapdataBaruMCU rekapdataBaruMCU) {
        rekapdataBaruMCU.openWhatsappChat();
    }

    /**
     * Shows the dialog only when it is hidden, so repeated calls don't open it twice. hideProgress
     * below likewise dismisses only a visible dialog.
     */
    public static void showProgress(RekapdataBaruMCU rekapdataBaruMCU) {
        if (!rekapdataBaruMCU.progressDialog.isShowing()) {
            rekapdataBaruMCU.progressDialog.show();
        }
    }

    public static void hideProgress(RekapdataBaruMCU rekapdataBaruMCU) {
        if (rekapdataBaruMCU.progressDialog.isShowing()) {
            rekapdataBaruMCU.progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.rekapdatabarumcu);
        dialog = new Dialog(this);

        //layout
        nameText = findViewById(R.id.et_nama);
        nikText = findViewById(R.id.et_nik);
        addressText = findViewById(R.id.et_alamat);
        phoneText = findViewById(R.id.et_notelp);
        birthPlaceText = findViewById(R.id.et_tmptlahir);
        birthDateText = findViewById(R.id.et_tgllhr);
        genderText = findViewById(R.id.et_gender);
        bpjsText = findViewById(R.id.et_bpjs);
        //kategori
        categoryText = findViewById(R.id.et_kategori);
        visitDateText = findViewById(R.id.et_tglkunjungan);
        poliText = findViewById(R.id.et_poli);
        doctorText = findViewById(R.id.et_dokter);
        //hari tanggal dan jam praktek
        sessionText = findViewById(R.id.et_sesidok);
        scheduleText = findViewById(R.id.et_harijamdok);
        packageText = findViewById(R.id.et_paket);
        //total harga
        TextView totalhargaText = findViewById(R.id.totalharga);
        nextButton = findViewById(R.id.b_Next1);
        backButton2 = findViewById(R.id.bBack2);
        backButton3= findViewById(R.id.bBack3);


        //Get Data With Shared Preference
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Each key is read with "" as the default, so a missing value shows as an empty field
        // instead of failing.
        nik = prefs.getString("nik_baru", "");
        name = prefs.getString("nama_baru", "");
        insuranceNumber = prefs.getString("noka_baru", "");
        birthDate = prefs.getString("tgllhr_baru", "");
        birthPlace = prefs.getString("tmpt_baru", "");
        address = prefs.getString("alamat_baru", "");
        phone = prefs.getString("notelp_baru", "");
        gender = prefs.getString("gender_baru", "");
        categoryCode = "50050";
        visitDate = prefs.getString("tglKunjung", "");
        poliJson = prefs.getString("poli", "");
        poliData = parser.fromJson(poliJson, MenuMcu.class);
        // Starts the asynchronous note lookup for the package's room code; the reply arrives later
        // and only writes to preferences.
        loadKeterangan(String.valueOf(poliData.roomCode));
        doctorJson = prefs.getString("dokter", "");
        doctorData = parser.fromJson(doctorJson, DoctorList.class);

        // get the local device id
        String deviceId = getAndroidId(this);
        // get a date string
        String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        //end get from shared preference

        //get intent data
        String kodepoli = getIntent().getStringExtra("kodepoli");
        String kodepaket = getIntent().getStringExtra("kodepaket");
        String ruang = getIntent().getStringExtra("ruang");
        String title = getIntent().getStringExtra("paket");
        String jenis = getIntent().getStringExtra("jenis");
        String harga = getIntent().getStringExtra("harga");
        //end get intent data

        //To Layout
        nikText.setText(nik);
        nameText.setText(name);
        bpjsText.setText(insuranceNumber);
        birthDateText.setText(birthDate);
        birthPlaceText.setText(birthPlace);
        addressText.setText(address);
        phoneText.setText(phone);

        // Only the code "1" gives "Laki-laki"; any other value, including an empty string, shows
        // "Perempuan".
        if (gender.equals("1")) {
            genderText.setText("Laki-laki");
        } else {
            genderText.setText("Perempuan");
        }
        if (categoryCode.equals("50050")) {
            categoryText.setText("UMUM");
        }
        visitDateText.setText(visitDate);
        // For example, a package named "Basic" shows as "Paket : Basic".
        packageText.setText("Paket : " + poliData.name);
        poliText.setText(poliData.room);
        doctorText.setText(doctorData.name);
        sessionText.setText(doctorData.session);
        scheduleText.setText(doctorData.time);

        //untuk muncullin loading
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        // Back cannot dismiss the progress dialog; only the hide calls in the confirmation
        // handlers close it.
        progressDialog.setCancelable(false);
        // Neither back button finishes this activity, so it stays on the back stack beneath the
        // screen it opens.
        backButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RekapdataBaruMCU.this, RekapdataMCUfinal.class);
                startActivity(intent);
            }
        });
        backButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RekapdataBaruMCU.this, MainActivity2.class);
                startActivity(intent);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before the confirmation appears. The Yes and the
                // No handler, and a cancel by Back or an outside tap, hide it again.
                RekapdataBaruMCU.showProgress(RekapdataBaruMCU.this);
                AlertDialog.Builder alert = new AlertDialog.Builder(RekapdataBaruMCU.this);
                alert.setTitle("Apakah data yang Anda isi sudah benar?");
                alert.setMessage("Data yang sudah dikirim maka tidak bisa dibatalkan");

                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Values are read back from the views at click time. Gender comes from the
                        // field instead, because genderText holds the display label and not the
                        // code from preferences.
                        String nik = nikText.getText().toString();
                        String name = nameText.getText().toString();
                        String birthPlace = birthPlaceText.getText().toString();
                        String birthDate = birthDateText.getText().toString();
                        String alamat = addressText.getText().toString();
                        String gender = RekapdataBaruMCU.this.gender;
                        String phone = phoneText.getText().toString();
                        String bpjs = bpjsText.getText().toString();
                        // The progress dialog is already showing from the Next click, so this
                        // leaves it as it is. enqueue returns without waiting, so the hide below
                        // runs straight after the request is queued, not when the reply arrives.
                        RekapdataBaruMCU.this.showLoadingDialog();
                        ApiClient.createService(ApiService.class).createTempMedicalRecord
                                (nik, name, birthPlace, birthDate, alamat, gender, phone, bpjs)
                                .enqueue(new McuRegisterCallback(RekapdataBaruMCU.this));

                        RekapdataBaruMCU.hideProgress(RekapdataBaruMCU.this);
                    }
                };
                alert.setPositiveButton("Yes", onClickListener);
                DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RekapdataBaruMCU.hideProgress(RekapdataBaruMCU.this);
                    }
                };
                alert.setNegativeButton("No", onClickListener2);
                // Covers the confirmation being closed without either button, so the progress
                // dialog is never left open.
                alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        RekapdataBaruMCU.hideProgress(RekapdataBaruMCU.this);
                    }
                });
                alert.create().show();
            }
        });
    }

    public RekapdataBaruMCU() {
        new Gson();
    }

    /**
     * Asks the server for a status text for the given room code. On an HTTP success it stores that
     * text under "Ket" through the shared editor. An unsuccessful reply or a transport failure
     * only shows a toast.
     */
    public final void loadKeterangan(String poliCode) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<StatusResponse> call = apiService.getRapidTest(poliCode);
        call.enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    StatusResponse rapidTestResult = response.body();
                    String message = rapidTestResult.status;
                    SharedPreferences.Editor editor = message.equals("Silahkan Langsung ke Ruang MCU Lt.3 Penunjang Medis") ? prefsEditor : prefsEditor;
                    editor.putString("Ket", message);
                    editor.apply();
                } else {
                    Toast.makeText(RekapdataBaruMCU.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable throwable) {
                Toast.makeText(RekapdataBaruMCU.this.getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the nine values to insertNewMcu in the order given, asynchronously. On success it
     * writes the queue details to preferences before opening RekapdataMCUfinal, so that screen can
     * read them. A transport failure opens the same popup as a status-false reply.
     */
    public final void submitRegistration(String norm, String deviceId, String session, String category, String roomCode, String doctorCode, String visitDate, String schedule, String packageCode) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<InsertMcu> call = apiService.insertNewMcu(norm, deviceId, session, category, roomCode, doctorCode, visitDate, schedule, packageCode);
        call.enqueue(new Callback<InsertMcu>() {
            @Override
            public void onResponse(Call<InsertMcu> call, Response<InsertMcu> response) {
                if (response.isSuccessful()) {
                    InsertMcu registrationResponse = response.body();
                    // A reply that arrives but has status false opens the failure popup. A
                    // non-successful HTTP reply only shows a toast.
                    if (registrationResponse.status) {
                        // success
                        prefsEditor.putString("nama", registrationResponse.nama);
                        // Two server fields are joined with " - ", for example jenis "A" and
                        // noDaftar "12" are stored as "A - 12". "durasi" is built the same way.
                        prefsEditor.putString("jenisNoLoket", registrationResponse.jenis + " - " + registrationResponse.noDaftar);
                        prefsEditor.putString("nopanggil", registrationResponse.noPanggil);
                        prefsEditor.putString("durasi", registrationResponse.durasi1 + " - " + registrationResponse.durasi2);
                        prefsEditor.apply();
                        Intent intent = new Intent(RekapdataBaruMCU.this, RekapdataMCUfinal.class);
                        // This activity is not finished, so it stays on the back stack under the
                        // final screen.
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Pendaftaran Berhasil", Toast.LENGTH_LONG).show();
                    } else {
                        // failed
                        showFailureDialog();
                    }
                } else {
                    // failed
                    Toast.makeText(RekapdataBaruMCU.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InsertMcu> call, Throwable throwable) {
                showFailureDialog();
            }
        });
    }

    /**
     * Fetches the contact numbers and takes notpprj as the chat number. If the WhatsApp package is
     * installed, it opens a chat link prefilled with "#daftar" and then clears the summary fields;
     * otherwise it only shows a toast.
     */
    public final void openWhatsappChat() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<Notelp> call = apiService.getContactNumbers();
        call.enqueue(new Callback<Notelp>() {
            @Override
            public void onResponse(Call<Notelp> call, Response<Notelp> response) {
                if (response.isSuccessful()) {
                    Notelp contactNumbers = response.body();
                    phoneNumber = contactNumbers.notpprj;
                    PackageManager packageManager = getPackageManager();
                    boolean installed = true;
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // which is what turns installed to false.
                        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException e) {
                        installed = false;
                    }
                    if (installed) {
                        whatsappMessage = "#daftar";
                        // Uri.encode escapes the message, so "#daftar" becomes "%23daftar" and is
                        // not read as a URL fragment.
                        String url = "https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + Uri.encode(whatsappMessage);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                        // Only these eight views are cleared. NIK, address, phone, birth data,
                        // gender and insurance number keep their text.
                        nameText.setText("");
                        packageText.setText("");
                        categoryText.setText("");
                        visitDateText.setText("");
                        poliText.setText("");
                        doctorText.setText("");
                        sessionText.setText("");
                        scheduleText.setText("");
                    } else {
                        Toast.makeText(RekapdataBaruMCU.this, "WhatsApp not installed on your Device", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RekapdataBaruMCU.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Notelp> call, Throwable throwable) {
                Toast.makeText(RekapdataBaruMCU.this.getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does the same as showProgress, but as an instance method.
     */
    public final void showLoadingDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Fills the shared Dialog with the failure layout again on every call, then binds close,
     * retry, WhatsApp and web actions to the views of that fresh content.
     */
    public void showFailureDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Back or a tap outside closes the popup as well as the close text.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popupgagaldaftar);

        closeText = dialog.findViewById(R.id.txtclose);
        retryButton = dialog.findViewById(R.id.bcobalagi);
        whatsappButton = dialog.findViewById(R.id.bdaftarwa);
        webButton = dialog.findViewById(R.id.bdaftarweb);


        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Retry only closes the popup; the user sends the booking again with Next.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The popup stays open while the contact-number lookup runs and the chat opens.
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callWhatsappSend(RekapdataBaruMCU.this);
            }
        });
        webButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ACTION_VIEW intent with the browsable category, so the registration page
                // opens in a browser.
                Intent intent = new Intent();

                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://registration.example:85/daftaronline/control_register/"));
                startActivity(intent);
            }
        });

        Window window = dialog.getWindow();
        // A transparent window background means only the popup layout's own drawing is visible
        // around its content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }


}
