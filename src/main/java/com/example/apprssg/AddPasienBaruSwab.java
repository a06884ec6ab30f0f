/*
 * Shows the new-patient form for the swab flow, validates the entries and asks the server whether
 * that NIK and birth date are already registered. onCreate binds the pasienbaru layout, creates
 * one reusable Dialog and a non-cancelable ProgressDialog, and wires the back, date and next
 * buttons. After a confirmation, the validating Next listener shows the progress dialog and
 * enqueues checkNewNik with an AddPasienBaruSwabCallback built on this activity.
 * showDuplicatePatient and showExistingPatient put a medical record number into the shared popup
 * and hide the progress when it closes; nothing in this file calls them. Back removes the stored
 * registration keys from the "data" preferences and opens Loginmenu.
 */
package com.example.apprssg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mobile.apprssg.R;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.callback.AddPasienBaruSwabCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Public fields let any code holding this activity reach its views, dialogs and gender code;
 * object fields other than listGender stay null until onCreate or a later event assigns them.
 */
public class AddPasienBaruSwab extends AppCompatActivity  {
    
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Both popups reuse this single Dialog, each replacing its content and listeners before
     * showing, so two calls in a row leave only the second message on screen.
     */
    public Dialog dialog;

    public Button cobaLagiButton;
    public Button nextButton;
    public Button backButton;

    public EditText nik;
    public EditText noka;
    public EditText nama;
    public EditText tmptLahir;
    public EditText tglLahir;
    public ImageView tglLahirIcon;
    public EditText alamat;
    public EditText notelp;
    public Spinner genderSpinner;

    public ArrayAdapter<String> genderAdapter;
    public String kodeGender;
    public String bulan;
    public String[] listGender = { "Pria", "Perempuan" };

    public ProgressDialog progressDialog;
    public TextView txtInfo;

    /**
     * Because this is empty, the hardware back key does nothing here; leaving goes through the
     * back button's confirmation, which also clears the stored keys.
     */
    @Override
    public void onBackPressed() {
        //kosong, biar tombol back di phone tidak berfungsi.
    }

    /**
     * Fills the shared popup with the duplicate-registration message around rm (a null rm is
     * printed as "null") and shows it; dialog and progressDialog must already exist, so call this
     * only after onCreate.
     */
    public void showDuplicatePatient(String rm){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        dialog.setCancelable(true);
        // Setting the content view rebuilds the popup, which is why txtInfo and cobaLagiButton are
        // looked up again on every call.
        dialog.setContentView(R.layout.popupnik);
        txtInfo = dialog.findViewById(R.id.txt_info);
        cobaLagiButton = dialog.findViewById(R.id.bcobalagi2);
        txtInfo.setText(
                "Maaf anda sudah pernah mendaftar sebagai pasien baru! No Rekam Medis anda " + rm +
                        " Silahkan ke loket pendaftaran untuk verifikasi data lebih lanjut");

        // dismiss does not trigger the cancel listener, so this button hides the progress dialog
        // itself.
        cobaLagiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                hideProgress(AddPasienBaruSwab.this);

            }
        });
        // Covers cancelling, such as by the back key, which setCancelable(true) permits, so the
        // progress dialog is hidden on that path too.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                hideProgress(AddPasienBaruSwab.this);
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Same flow as showDuplicatePatient, with text telling someone already in the system to log in
     * as an existing patient using record number rm.
     */
    public void showExistingPatient(String rm)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popupnik);
        txtInfo = dialog.findViewById(R.id.txt_info);
        cobaLagiButton = dialog.findViewById(R.id.bcobalagi2);
        txtInfo.setText(
                "Anda sudah terdaftar di sistem kami,  No Rekam Medis Anda " + rm +
                        " , Silahkan Login sebagai Pasien Lama. ");

        cobaLagiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                hideProgress(AddPasienBaruSwab.this);

            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                hideProgress(AddPasienBaruSwab.this);
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Dismisses the progress dialog only when it is showing, so calling it twice, or when nothing
     * is up, is harmless; progressDialog must have been created in onCreate or this throws
     * NullPointerException.
     */
    public static void hideProgress(AddPasienBaruSwab activity)
    {
        if (activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the activity's ContentResolver; the annotation only
     * silences the lint check for hardware identifiers.
     */
    public String getAndroidId(Activity activity) {
        ContentResolver contentResolver = activity.getContentResolver();
        @SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     * The layout must be set before the findViewById calls, and dialog and progressDialog are
     * created before any listener that uses them can run.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pemanggilan class Dialog
        setContentView(R.layout.pasienbaru);

        dialog = new Dialog(this);

        nextButton = findViewById(R.id.b_Next2);
        backButton = findViewById(R.id.bBack6);

        //assign Editext
        nik = findViewById(R.id.et_nik);
        noka = findViewById(R.id.et_noka);
        nama = findViewById(R.id.et_nama);
        tmptLahir = findViewById(R.id.et_tmptlahir);
        tglLahir = findViewById(R.id.et_tgllhr);
        alamat = findViewById(R.id.et_alamat);
        notelp = findViewById(R.id.et_notelp);
        tglLahirIcon = findViewById(R.id.img_tgllhr);
        genderSpinner = findViewById(R.id.spinner_gender);

        // Private preferences opened by the name "data", so every part of the app using that name
        // shares these keys; the editor is kept for the back handler's removals.
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        String tanggal = "";
        SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd", Locale.getDefault());
        tanggal = sdf.format(new Date ());

        final String android_id = getAndroidId(this);

        genderAdapter = new ArrayAdapter<>(AddPasienBaruSwab.this, android.R.layout.simple_list_item_1, listGender);
        genderSpinner.setAdapter(genderAdapter);
        // Maps the spinner position to kodeGender: position 0 ("Pria") sets "1", position 1
        // ("Perempuan") sets "2", and any other position keeps the earlier value.
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position)
                {
                    case 0: kodeGender = "1";break;
                    case 1: kodeGender = "2";break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        // Not cancelable, so the back key cannot hide it during a request; only hideProgress
        // closes it.
        progressDialog.setCancelable(false);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(AddPasienBaruSwab.this, KategoriSwab.class);
                startActivity(intent);
            }
        });

        // Confirms before leaving, since leaving discards what was entered.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder logoutAlert =
                        new AlertDialog.Builder(AddPasienBaruSwab.this);

                logoutAlert.setTitle("Apakah anda yakin untuk kembali ke home?");
                logoutAlert.setMessage("Data yang sudah dipilih akan hilang");
                logoutAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removals are only staged in the editor until apply is called below.
                        prefsEditor.remove("noka_baru");
                        prefsEditor.remove("nama_baru");
                        prefsEditor.remove("alamat_baru");
                        prefsEditor.remove("notelp_baru");
                        prefsEditor.remove("tgllhr_baru");
                        prefsEditor.remove("nik_baru");
                        prefsEditor.remove("gender_baru");
                        prefsEditor.remove("tmpt_baru");

                        // The norm and nama keys are removed as well, so neither stays in "data"
                        // after going back.
                        prefsEditor.remove("norm");
                        prefsEditor.remove("nama");

                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so Loginmenu already sees the keys gone.
                        prefsEditor.apply();

                        // The activity is not finished, so it remains in the back stack beneath
                        // Loginmenu.
                        Intent intent = new Intent(AddPasienBaruSwab.this, Loginmenu.class);
                        startActivity(intent);
                    }
                });
                logoutAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideProgress(AddPasienBaruSwab.this);
                    }
                });
                logoutAlert.create().show();
            }
        });
        // Opens a DatePickerDialog starting at today's date; the picked date is written into
        // tglLahir.
        tglLahirIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddPasienBaruSwab.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // Zero-based month, so index 0 becomes "01". The day is padded the same
                        // way, so day 7 becomes "07".
                        if ((month + 1) < 10)
                            bulan = "0" + (month + 1);
                        else
                            bulan = "" + (month + 1);

                        String hari;
                        if (dayOfMonth < 10)
                            hari = "0" + dayOfMonth;
                        else
                            hari = "" + dayOfMonth;

                        // Builds yyyy-MM-dd, for example year 2001, month index 9, day 30 gives
                        // "2001-10-30"; this string is what the Yes handler sends as the birth
                        // date.
                        String dataTanggal = year + "-" + bulan + "-" + hari;
                        tglLahir.setText(dataTanggal);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        // Validates in a fixed order and stops at the first empty field, so each tap shows one
        // error; whitespace-only text counts as filled, and noka and the gender spinner are not
        // checked.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nik.getText().toString().length() == 0){
                    nik.setError("NIK masih kosong!");
                }

                else if (nama.getText().toString().length() == 0){
                    nama.setError("Mohon isi nama anda!");
                }

                else if (tmptLahir.getText().toString().length() == 0){
                    tmptLahir.setError("Mohon isi tempat lahir anda!");
                }

                else if (tglLahir.getText().toString().length() == 0){
                    tglLahir.setError("Mohon isi tanggal lahir anda!");
                }

                else if (alamat.getText().toString().length() == 0){
                    alamat.setError("Mohon isi alamat anda!");
                }

                else if (notelp.getText().toString().length() == 0){
                    notelp.setError("Mohon isi no telp anda!");
                }

                else {
                    // The request starts only from Yes in this alert, so an unconfirmed form never
                    // reaches the server.
                    AlertDialog.Builder confirmAlert =
                            new AlertDialog.Builder(AddPasienBaruSwab.this);

                    confirmAlert.setTitle("Apakah data yang Anda isi sudah benar?");
                    confirmAlert.setMessage("Pastikan data yang anda isikan sesuai dengan kartu identitas anda");
                    confirmAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Only the NIK and the birth date text go to the server; the remaining
                            // fields were just checked for emptiness.
                            String nikBaru = nik.getText().toString();
                            String tanggal = tglLahir.getText().toString();

                            // Skips show when the dialog is already visible, for example if Yes is
                            // reached again before a response arrives.
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }

                            // enqueue returns immediately; the result goes to
                            // AddPasienBaruSwabCallback, constructed with this activity, and the
                            // progress dialog stays until hideProgress is called.
                            ApiService api = ApiClient.createService(ApiService.class);
                            api.checkNewNik(nikBaru, tanggal).enqueue(new AddPasienBaruSwabCallback(AddPasienBaruSwab.this));
                        }
                    });
                    confirmAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining keeps the form as it is; hideProgress only acts if a
                            // progress dialog happens to be showing.
                            hideProgress(AddPasienBaruSwab.this);
                        }
                    });
                    confirmAlert.create().show();
                }
            }
        });

    }

}
