/*
 * Shows a dental-clinic booking summary and submits it as a registration. onCreate reads the
 * patient and the chosen doctor and schedule from the "data" preferences, where the doctor and
 * schedule are stored as Gson JSON, and fills the read-only views from them. It also starts a
 * status lookup and a phone-number lookup. The Next button shows the shared progress dialog, asks
 * for confirmation and calls registerAppointment. On success that method stores the returned queue
 * data, sends a message to the patient's phone and opens RekapdataGigifinal; on failure it reuses
 * the single Dialog to offer a retry, a WhatsApp route or a web route.
 */
package com.example.apprssg;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.apprssg.R;

import app.callback.RekapdataGigiCallback;
import app.callback.RekapdataGigiCheckCallback;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.DentistList;
import app.model.DoctorSchedule;
import app.model.InsertRegistration;
import app.model.Notelp;
import app.model.StatusResponse;
import app.model.UpdateNotelpAlt;
import app.util.UiHelpers;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are public and the static helpers take the activity as an argument, so any code holding
 * the activity can read and change its views and state directly.
 */
public class RekapdataGigi extends AppCompatActivity {

    /**
     * phoneView holds the patient's known number: Next refuses to register while it is empty, and
     * its text is the destination for the confirmation message.
     */
    public TextView normView, nameView, categoryView, visitDateView, poliView, doctorView, sessionView, hourView, phoneView, closeView;
    /**
     * Assigned from the popup layout each time showPhonePopup runs, so it is null before the first
     * popup; updatePhoneNumber's response writes into it.
     */
    public TextView phoneEditText;
    public Button nextButton, backButton, cancelButton, tryAgainButton, retryButton, websiteButton, saveButton, updateButton;
    /**
     * message is shared between flows: registerAppointment fills it with the confirmation text
     * that sendRegistrationMessage sends, and openWhatsapp overwrites it with "#daftar".
     */
    public String message, patientNorm, whatsappNumber, patientName, visitType, visitDate, poliCode, doctorJson, scheduleJson;
    public SharedPreferences prefs;
    /**
     * One editor is shared by every callback; its changes reach the file only when apply() is
     * called.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * A single Dialog serves both popups; setContentView swaps its layout, so only one of them can
     * be on screen at a time.
     */
    public Dialog dialog;
    /**
     * Both objects come from JSON stored by key in prefs during onCreate, and their fields are
     * read directly afterwards.
     */
    public DentistList doctorInfo;
    public DoctorSchedule scheduleInfo;
    /**
     * Created in onCreate, not cancelable, shown by Next and closed only through dismissProgress.
     */
    public ProgressDialog progressDialog;
    public Gson gson = new Gson();

    public RekapdataGigi() {
        new Gson();
    }

    /**
     * Dismisses only when the dialog is showing, so the several paths that call it (No, cancel,
     * empty phone, network response or failure) may each run without checking first. Requires
     * onCreate to have created progressDialog.
     */
    public static void dismissProgress(RekapdataGigi activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Static bridge so code holding the activity can start the WhatsApp registration route.
     */
    public static void launchWhatsapp(RekapdataGigi activity) {
        activity.openWhatsapp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rekapdatagigi);
        this.dialog = new Dialog(this);
        this.normView = findViewById(R.id.et_norm);
        this.nameView = findViewById(R.id.et_nama);
        this.categoryView = findViewById(R.id.et_kategori);
        this.visitDateView = findViewById(R.id.et_tglkunjungan);
        this.poliView = findViewById(R.id.et_poli);
        this.doctorView = findViewById(R.id.et_dokter);
        this.sessionView = findViewById(R.id.et_sesidok);
        this.hourView = findViewById(R.id.et_harijamdok);
        this.phoneView = findViewById(R.id.et_telepon);
        this.nextButton = findViewById(R.id.b_Next1);
        this.backButton = findViewById(R.id.bBack2);
        this.cancelButton = findViewById(R.id.bBack3);
        this.cancelButton = findViewById(R.id.bBack3);
        this.updateButton = findViewById(R.id.bupdate);
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipelayout);

        // Mode 0 is Context.MODE_PRIVATE. Keys missing from the file come back as empty strings,
        // so the views show blanks rather than failing.
        SharedPreferences sharedPreferences = getSharedPreferences("data", 0);
        this.prefs = sharedPreferences;
        this.prefsEditor = sharedPreferences.edit();
        this.patientNorm = this.prefs.getString("norm", "");
        this.patientName = this.prefs.getString("nama", "");
        this.visitType = this.prefs.getString("jenis", "");
        this.visitDate = this.prefs.getString("tglKunjung", "");
        this.poliCode = this.prefs.getString("kodepoli", "");
        // Started before any view is filled; the response is stored under "Ket" in prefs and is
        // not shown on this screen.
        this.fetchStatus(String.valueOf(this.poliCode));

        this.doctorJson = this.prefs.getString("doktergigi", "");
        // "doktergigi" and "dokterjamgigi" must hold DentistList and DoctorSchedule JSON, because
        // the lines below read their fields without a null check.
        this.doctorInfo = this.gson.fromJson(this.doctorJson, DentistList.class);
        this.scheduleJson = this.prefs.getString("dokterjamgigi", "");
        this.scheduleInfo = this.gson.fromJson(this.scheduleJson, DoctorSchedule.class);

        getAndroidId(this);
        // Looks up the phone number on file for this norm; RekapdataGigiCallback receives the
        // response along with this activity.
        ApiClient.createService(ApiService.class).getPhoneNumber(this.patientNorm).enqueue(new RekapdataGigiCallback(this));

        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date currentTime = new Date();
        String todayDate = simpleDateFormat.format(currentTime);
        this.normView.setText(this.patientNorm);
        this.nameView.setText(this.patientName);
        this.categoryView.setText(this.visitType);
        this.visitDateView.setText(this.visitDate);
        // Clinic name and doctor name come from the deserialized DentistList; session and time
        // come from DoctorSchedule.
        this.poliView.setText(this.doctorInfo.poliName);
        this.doctorView.setText(this.doctorInfo.name);
        this.sessionView.setText(this.scheduleInfo.session);
        this.hourView.setText(this.scheduleInfo.time);
        // Built after the network calls are enqueued, but before any button can be pressed. It is
        // non-cancelable so the user cannot dismiss it while a registration is in flight.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Harap menunggu...");
        this.progressDialog.setCancelable(false);

        this.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RekapdataGigi.this.showPhonePopup();
            }
        });

        // Returns to DokterJamGigi without calling finish(), so this screen stays on the back
        // stack.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RekapdataGigi.this.prefsEditor.remove(RekapdataGigi.this.poliCode);
                RekapdataGigi.this.prefsEditor.remove(RekapdataGigi.this.doctorJson);
                startActivity(new Intent(RekapdataGigi.this, DokterJamGigi.class));
            }
        });

        // Cancel asks for confirmation before going home; Yes opens MainActivity2, and No only
        // calls dismissProgress, which does nothing when no progress is showing.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RekapdataGigi.this);
                alertDialogBuilder.setTitle("Apakah anda yakin untuk kembali ke home?");
                alertDialogBuilder.setMessage("Data yang sudah dipilih akan hilang");
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(RekapdataGigi.this, MainActivity2.class));
                    }
                });
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RekapdataGigi.dismissProgress(RekapdataGigi.this);
                    }
                });
                alertDialogBuilder.create().show();
            }
        });

        // The progress dialog is shown before the question so that it stays up through the
        // confirmation and the network call. Every way out of the question closes it: No,
        // cancelling the question, an empty phone number, or the registration response or failure.
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!RekapdataGigi.this.progressDialog.isShowing()) {
                    RekapdataGigi.this.progressDialog.show();
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RekapdataGigi.this);
                alertDialogBuilder.setTitle("Apakah data yang Anda isi sudah benar?");
                alertDialogBuilder.setMessage("Data yang sudah dikirim maka tidak bisa dibatalkan");
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty phoneView means no number is known, and the patient must first
                        // use Update, because the confirmation is sent to that number.
                        if (RekapdataGigi.this.phoneView.getText().toString().length() == 0) {
                            Toast.makeText(RekapdataGigi.this, "Mohon update nomor telepon terlebih dahulu",Toast.LENGTH_SHORT).show();
                            RekapdataGigi.dismissProgress(RekapdataGigi.this);
                        } else {
                            // Norm, category, date and hour are read from the views, not from
                            // prefs, so whatever the views show at this moment is what gets
                            // submitted. Session, clinic, doctor code and shift group come from
                            // the stored objects, and the device id comes from getAndroidId.
                            RekapdataGigi.this.registerAppointment(RekapdataGigi.this.normView.getText().toString(), RekapdataGigi.this.getAndroidId(RekapdataGigi.this).toString(), String.valueOf(RekapdataGigi.this.scheduleInfo.session), RekapdataGigi.this.categoryView.getText().toString(), String.valueOf(RekapdataGigi.this.poliCode), String.valueOf(RekapdataGigi.this.doctorInfo.doctorCode), RekapdataGigi.this.visitDateView.getText().toString(), RekapdataGigi.this.hourView.getText().toString(), String.valueOf(RekapdataGigi.this.scheduleInfo.shiftGroup));
                            // Fetched again: a phone update also writes its status under "Ket".
                            RekapdataGigi.this.fetchStatus(String.valueOf(RekapdataGigi.this.poliCode));
                        }
                    }
                });
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RekapdataGigi.dismissProgress(RekapdataGigi.this);
                    }
                });
                alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        RekapdataGigi.dismissProgress(RekapdataGigi.this);
                    }
                });
                alertDialogBuilder.create().show();
            }
        });
    }

    /**
     * Failure popup: the close text and the try-again button both just dismiss it, leaving the
     * summary in place so Next can be pressed again. The other buttons switch to the WhatsApp
     * route or open the online registration page in a browser.
     */
    public void showRegisterFailedPopup() {
        new AlertDialog.Builder(this);
        this.dialog.setCancelable(true);
        this.dialog.setContentView(R.layout.popupgagaldaftar);
        this.closeView = (TextView) this.dialog.findViewById(R.id.txtclose);
        this.tryAgainButton = (Button) this.dialog.findViewById(R.id.bcobalagi);
        this.retryButton = (Button) this.dialog.findViewById(R.id.bdaftarwa);
        this.websiteButton = (Button) this.dialog.findViewById(R.id.bdaftarweb);
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RekapdataGigi.this.dialog.dismiss();
            }
        });
        this.tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RekapdataGigi.this.dialog.dismiss();
            }
        });
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RekapdataGigi.launchWhatsapp(RekapdataGigi.this);
            }
        });
        this.websiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with CATEGORY_BROWSABLE hands the page address to whatever browser
                // the device resolves it to.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://registration.example:85/daftaronline/control_register/"));
                RekapdataGigi.this.startActivity(intent);
            }
        });
        UiHelpers.setWindowBackground(0, this.dialog.getWindow());
        this.dialog.show();
    }

    /**
     * Phone popup: the input is checked on its trimmed length, and the dialog closes after Save
     * whatever the outcome, so an invalid number means reopening the popup.
     */
    public void showPhonePopup() {
        new AlertDialog.Builder(this);
        this.dialog.setCancelable(true);
        this.dialog.setContentView(R.layout.popupnotelp);
        this.closeView = (TextView) this.dialog.findViewById(R.id.txtclose2);
        this.saveButton = (Button) this.dialog.findViewById(R.id.bsimpan);
        this.phoneEditText = (EditText) this.dialog.findViewById(R.id.et_notelp);
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipelayout);
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RekapdataGigi.this.dialog.dismiss();
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: "  08123  " trims to 5 characters and is rejected as too short.
                // "0812345678" has 10 characters and is sent; the untrimmed text is what gets
                // passed to updatePhoneNumber.
                if (RekapdataGigi.this.phoneEditText.getText().toString().trim().length() == 0) {
                    Toast.makeText(RekapdataGigi.this, "Mohon wajib isi notelp anda", Toast.LENGTH_SHORT).show();
                } else if (RekapdataGigi.this.phoneEditText.getText().toString().trim().length() < 10) {
                    Toast.makeText(RekapdataGigi.this, "Gagal Update! Notelp yang anda isi kurang! Mohon koreksi kembali", Toast.LENGTH_SHORT).show();
                } else if (RekapdataGigi.this.phoneEditText.getText().toString().trim().length() > 9) {
                    RekapdataGigi.this.updatePhoneNumber(RekapdataGigi.this.normView.getText().toString(), RekapdataGigi.this.phoneEditText.getText().toString());
                }
                RekapdataGigi.this.dialog.dismiss();
            }
        });
        UiHelpers.setWindowBackground(0, this.dialog.getWindow());
        this.dialog.show();
    }

    /**
     * Reads Settings.Secure "android_id", a per-device identifier, which is sent as the device id
     * of the registration.
     */
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), "android_id");
    }

    /**
     * Fetches a status text for the given clinic code. Whichever text comes back on a successful
     * response is stored under "Ket" and applied; an unsuccessful response or a network failure
     * only shows a toast and leaves the earlier "Ket" value in place.
     */
    public final void fetchStatus(String poliCode) {
        ApiClient.createService(ApiService.class).getRapidTest(poliCode).enqueue(new Callback<StatusResponse>() {

            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    // A successful response is assumed to carry a body with a non-null status.
                    StatusResponse Rapidres = response.body();

                    if (Rapidres.status.equals("Silahkan Langsung ke Ruang Poli Gigi Lt.2")) {
                        prefsEditor.putString("Ket", Rapidres.status);
                    } else {
                        prefsEditor.putString("Ket", Rapidres.status);
                    }
                    prefsEditor.apply();
                } else {
                    Toast.makeText(RekapdataGigi.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Submits the registration with the nine values collected by the Next handler, in the order
     * the API expects. The progress dialog is always dismissed first. A false status in the body
     * and a network failure both lead to the failure popup, while an unsuccessful HTTP response
     * only shows a toast.
     */
    public final void registerAppointment(String normId, String deviceId, String sessionCode, String appointmentCategory, String clinicCode, String doctor, String visitDate, String timeSlot, String timePeriod) {
        ApiClient
                .createService(ApiService.class)
                .insertRegistration(
                        normId, deviceId, sessionCode, appointmentCategory, clinicCode, doctor, visitDate, timeSlot, timePeriod)
                .enqueue(new Callback<InsertRegistration>() {

                    @Override
                    public void onResponse(Call<InsertRegistration> call, Response<InsertRegistration> response) {
                        RekapdataGigi.dismissProgress(RekapdataGigi.this);
                        if (response.isSuccessful()) {
                            InsertRegistration registrationData = response.body();
                            if (registrationData.status) {
                                prefsEditor.putString("nama", registrationData.nama);
                                // Combines type and registration number, for example jenis "A" and
                                // noDaftar "12" give "A - 12".
                                prefsEditor.putString("jenisNoLoket", registrationData.jenis + " - " + registrationData.noDaftar);
                                prefsEditor.putString("nopanggil", registrationData.noPanggil);
                                prefsEditor.putString("durasi", registrationData.durasi1);
                                prefsEditor.putString("noRM", registrationData.noRM);
                                // Stored before the final screen starts, so RekapdataGigifinal can
                                // read these keys from the same "data" file.
                                prefsEditor.apply();

                                // Values are wrapped in asterisks, which WhatsApp renders as bold
                                // text.
                                StringBuilder sb = new StringBuilder();
                                sb.append("*[Pendaftaran Poli Gigi RSSG Berhasil]*\n\n");
                                sb.append("Nama pasien ");
                                sb.append(registrationData.nama);
                                sb.append("\nDokter pemeriksa *");
                                sb.append(doctorInfo.name);
                                sb.append("*\nTanggal periksa *");
                                sb.append(visitDateView.getText().toString());
                                sb.append("*\nNomor antri anda ialah *");
                                sb.append(registrationData.noPanggil);
                                sb.append("*\nJadwal pemeriksaan *");
                                sb.append(registrationData.durasi1);
                                sb.append("*\n\nTerima kasih anda telah menggunakan layanan kami. \nMohon untuk hadir 15menit sebelum pemeriksaan dimulai\n\nJika Bapak/Ibu membutuhkan konfirmasi/detail pemeriksaan , silahkan menghubungi CallCenter Poli Gigi klik link di bawah ini http://wa.me/620000000000");
                                message = sb.toString();
                                // Must run after message is assigned, since
                                // sendRegistrationMessage sends the field rather than taking the
                                // text as an argument.
                                sendRegistrationMessage(phoneView.getText().toString());
                                // The final screen opens whether or not the message is delivered,
                                // because sendRegistrationMessage only enqueues its call.
                                Intent intent = new Intent(RekapdataGigi.this, RekapdataGigifinal.class);
                                startActivity(intent);
                                Toast.makeText(getApplicationContext(), "Pendaftaran Berhasil", Toast.LENGTH_LONG).show();

                            } else {
                                showRegisterFailedPopup();
                            }
                        } else {
                            Toast.makeText(RekapdataGigi.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<InsertRegistration> call, Throwable t) {
                        RekapdataGigi.dismissProgress(RekapdataGigi.this);
                        showRegisterFailedPopup();
                    }
                });

    }

    /**
     * Drops one leading "0" and passes "62" plus the rest to UiHelpers.concatIndex to form the
     * destination, for example "081234" becomes "81234". The response goes to
     * RekapdataGigiCheckCallback.
     */
    public final void sendRegistrationMessage(String phoneNumber) {
        ApiClient
                .createService(ApiService.class)
                .sendWhatsApp(UiHelpers.concatIndex("62", phoneNumber.startsWith("0") ? phoneNumber.substring(1) : phoneNumber), message)
                .enqueue(new RekapdataGigiCheckCallback(this));

    }

    /**
     * Sends the new number for this norm. On "Berhasil" it shows the returned number, records the
     * status under "Ket", and restarts the activity with its own intent. The restart makes
     * onCreate run again, which looks up the phone number afresh and refills every view. Any other
     * status writes a notice into the popup field and still records the status under "Ket".
     */
    public final void updatePhoneNumber(String norm, String newPhoneNumber) {
        ApiClient
                .createService(ApiService.class)
                .updatePhoneNumber(norm, newPhoneNumber)
                .enqueue(new Callback<UpdateNotelpAlt>() {

                    @Override
                    public void onResponse(Call<UpdateNotelpAlt> call, Response<UpdateNotelpAlt> response) {
                        if (response.isSuccessful()) {
                            UpdateNotelpAlt updateResult = response.body();
                            if (updateResult.status.equals("Berhasil")) {
                                phoneEditText.setText(updateResult.notelp);

                                Toast.makeText(RekapdataGigi.this, "Update nomor telepon berhasil!", Toast.LENGTH_SHORT).show();
                                prefsEditor.putString("Ket", updateResult.status);
                                prefsEditor.apply();
                                Intent refreshIntent = getIntent();
                                // finish() comes before startActivity so that the old instance
                                // leaves the back stack and only the refreshed copy remains.
                                finish();
                                startActivity(refreshIntent);
                            } else {
                                phoneEditText.setText("Data tidak ditemukan! Silahkan update notelp");

                                prefsEditor.putString("Ket", updateResult.status);
                                prefsEditor.apply();
                            }
                        } else {
                            Toast.makeText(RekapdataGigi.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateNotelpAlt> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Fetches the contact number (notpprj), checks whether WhatsApp is installed, and if so opens
     * a WhatsApp send link with "#daftar" as the pre-filled text.
     */
    public final void openWhatsapp() {
        ApiClient
                .createService(ApiService.class)
                .getContactNumbers()
                .enqueue(new Callback<Notelp>() {
                    @Override
                    public void onResponse(Call<Notelp> call, Response<Notelp> response) {
                        if (response.isSuccessful()) {
                            RekapdataGigi rekapdataGigi = RekapdataGigi.this;
                            rekapdataGigi.whatsappNumber = response.body().notpprj;

                            boolean isWhatsappInstalled = true;
                            PackageManager packageManager = getPackageManager();
                            try {
                                // getPackageInfo throws NameNotFoundException when the package is
                                // absent, which is how the installed flag becomes false.
                                packageManager.getPackageInfo("com.whatsapp", 1);
                            } catch (PackageManager.NameNotFoundException e2) {
                                isWhatsappInstalled = false;
                            }
                            if (isWhatsappInstalled) {
                                message = "#daftar";
                                // Uri.encode makes the message safe to put in the query string;
                                // the number is inserted as returned.
                                String url = "https://api.whatsapp.com/send?phone=" + whatsappNumber + "&text=" + Uri.encode(message);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                                // The summary views are cleared after WhatsApp opens but prefs are
                                // left untouched. Pressing Next afterwards would submit empty
                                // norm, category, date and hour, because those values are read
                                // from the views. phoneView is not cleared, so the empty-phone
                                // check still passes.
                                normView.setText("");
                                nameView.setText("");
                                categoryView.setText("");
                                visitDateView.setText("");
                                poliView.setText("");
                                doctorView.setText("");
                                sessionView.setText("");
                                hourView.setText("");
                                return;
                            }
                            Toast.makeText(RekapdataGigi.this, "WhatsApp not installed on your Device", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(RekapdataGigi.this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<Notelp> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
