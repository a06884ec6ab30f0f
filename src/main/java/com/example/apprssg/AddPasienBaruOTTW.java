/*
 * Collects a new patient's identity details on the pasienbaru layout and asks the server whether
 * that NIK and birth date are already registered. onCreate binds the form, creates one reusable
 * Dialog and a non-cancelable ProgressDialog, and wires the buttons. Next validates six fields in
 * order, asks for confirmation, shows the progress dialog and enqueues checkNewNik with an
 * AddPasienBaruOTTWCallback built on this activity. showDuplicatePatient and showExistingPatient
 * fill the shared popup with a medical record number and hide the progress when it closes; nothing
 * in this file calls them. Back, after confirming, removes the stored registration keys from the
 * "data" preferences and opens Loginmenu.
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

import app.callback.AddPasienBaruOTTWCallback;
import app.net.api.ApiClient;
import app.net.api.ApiService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Fields are public, so any code holding this activity can read or change them; every object field
 * except listGender stays null until onCreate or a later event sets it.
 */
public class AddPasienBaruOTTW extends AppCompatActivity {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * One Dialog instance serves both popups; each show method replaces its content view and
     * listeners before showing it, so only the message set last is visible.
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
     * With this empty, hardware back never leaves the screen; the back button's confirmation is
     * the way out, and it clears the stored registration keys first.
     */
    @Override
    public void onBackPressed() {
        //kosong, biar tombol back di phone tidak berfungsi.
    }

    /**
     * Shows the shared popup for a NIK already registered as a new patient, with rm joined into
     * the text, so a null rm prints as "null". onCreate must have run first, since dialog and
     * progressDialog are created there.
     */
    public void showDuplicatePatient(String rm){
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);

        dialog.setCancelable(true);
        // Replaces the popup's whole view, so txtInfo and cobaLagiButton must be looked up again
        // after this call rather than reused from an earlier popup.
        dialog.setContentView(R.layout.popupnik);
        txtInfo = dialog.findViewById(R.id.txt_info);
        cobaLagiButton = dialog.findViewById(R.id.bcobalagi2);
        txtInfo.setText(
                "Maaf anda sudah pernah mendaftar sebagai pasien baru! No Rekam Medis anda " + rm +
                        " Silahkan ke loket pendaftaran untuk verifikasi data lebih lanjut");

        // Dismissing through the button does not fire the cancel listener, so both the button and
        // the cancel path call hideProgress themselves.
        cobaLagiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                hideProgress(AddPasienBaruOTTW.this);

            }
        });
        // Runs when the popup is cancelled, such as by the back key, which setCancelable(true)
        // allows, so the progress dialog underneath is hidden on that path too.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                hideProgress(AddPasienBaruOTTW.this);
            }
        });

        // A transparent window, so only the popup layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Same popup flow as showDuplicatePatient, but the text tells a patient already in the system
     * to log in as an existing patient with record number rm.
     */
    public void showExistingPatient(String rm)
    {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);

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
                hideProgress(AddPasienBaruOTTW.this);

            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                hideProgress(AddPasienBaruOTTW.this);
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Static helper taking the activity, so listeners and outside callers can close the progress
     * dialog; the isShowing check makes repeated calls harmless. It throws NullPointerException if
     * called before onCreate creates progressDialog.
     */
    public static void hideProgress(AddPasienBaruOTTW activity)
    {
        if (activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
    }

    public String getAndroidId(Activity activity) {
        ContentResolver contentResolver = activity.getContentResolver();
        @SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     * setContentView must come before any findViewById, and dialog and progressDialog must exist
     * before the listeners that use them can fire.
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

        // Opened by name in private mode, so any part of the app using the name "data" sees the
        // same keys; the editor is kept so the back handler can batch removals and apply them
        // once.
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        String tanggal = "";
        SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd", Locale.getDefault());
        tanggal = sdf.format(new Date ());

        final String android_id = getAndroidId(this);

        genderAdapter = new ArrayAdapter<>(AddPasienBaruOTTW.this, android.R.layout.simple_list_item_1, listGender);
        genderSpinner.setAdapter(genderAdapter);
        // Turns the spinner position into kodeGender: "Pria" at 0 gives "1", "Perempuan" at 1
        // gives "2"; any other position leaves the previous value.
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
        // Not cancelable, so the back key cannot hide it while a request is running; only
        // hideProgress closes it.
        progressDialog.setCancelable(false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder logoutAlert =
                        new AlertDialog.Builder(AddPasienBaruOTTW.this);

                logoutAlert.setTitle("Apakah anda yakin untuk kembali ke home?");
                logoutAlert.setMessage("Data yang sudah dipilih akan hilang");
                logoutAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each removal is only buffered in the editor until apply below.
                        prefsEditor.remove("noka_baru");
                        prefsEditor.remove("nama_baru");
                        prefsEditor.remove("alamat_baru");
                        prefsEditor.remove("notelp_baru");
                        prefsEditor.remove("tgllhr_baru");
                        prefsEditor.remove("nik_baru");
                        prefsEditor.remove("gender_baru");
                        prefsEditor.remove("tmpt_baru");

                        // Also drops norm, nama and jenis_pasien, so none of these keys remain in
                        // "data" afterwards.
                        prefsEditor.remove("norm");
                        prefsEditor.remove("nama");
                        prefsEditor.remove("jenis_pasien");

                        // apply writes to disk asynchronously, but the in-memory preferences
                        // already lack these keys when Loginmenu starts.
                        prefsEditor.apply();

                        // This activity is not finished here, so it stays below Loginmenu in the
                        // back stack.
                        Intent intent = new Intent(AddPasienBaruOTTW.this, Loginmenu.class);
                        startActivity(intent);
                    }
                });
                logoutAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideProgress(AddPasienBaruOTTW.this);
                    }
                });
                logoutAlert.create().show();
            }
        });
        // Opens a DatePickerDialog preset to today's date from the device calendar; the chosen
        // date is written into tglLahir.
        tglLahirIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddPasienBaruOTTW.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // DatePicker months are zero-based. Index 2 gives "03". The day is
                        // padded the same way, so day 5 gives "05".
                        if ((month + 1) < 10)
                            bulan = "0" + (month + 1);
                        else
                            bulan = "" + (month + 1);

                        String hari;
                        if (dayOfMonth < 10)
                            hari = "0" + dayOfMonth;
                        else
                            hari = "" + dayOfMonth;

                        // Yields yyyy-MM-dd, for example year 1990, month index 10, day 21 gives
                        // "1990-11-21"; this text is what the Yes handler sends as the birth date.
                        String dataTanggal = year + "-" + bulan + "-" + hari;
                        tglLahir.setText(dataTanggal);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        // Checks fields in a fixed order and stops at the first empty one, so only one error
        // appears per tap; text of only spaces passes, and noka and the gender spinner are not
        // among the checks.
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
                    // Nothing is sent until the user confirms, so both the request and the
                    // progress dialog start from the Yes handler.
                    AlertDialog.Builder confirmAlert =
                            new AlertDialog.Builder(AddPasienBaruOTTW.this);

                    confirmAlert.setTitle("Apakah data yang Anda isi sudah benar?");
                    confirmAlert.setMessage("Pastikan data yang anda isikan sesuai dengan kartu identitas anda");
                    confirmAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The NIK and the birth date text are the only form values sent; the
                            // other fields are checked for emptiness but not passed here.
                            String nikBaru = nik.getText().toString();
                            String tanggal = tglLahir.getText().toString();

                            // The isShowing check avoids showing an already visible dialog if Yes
                            // is reached again before a response arrives.
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }

                            // enqueue returns at once; the response goes to
                            // AddPasienBaruOTTWCallback, built with this activity, and the
                            // progress dialog stays up until something calls hideProgress.
                            ApiService api = ApiClient.createService(ApiService.class);
                            api.checkNewNik(nikBaru, tanggal).enqueue(new AddPasienBaruOTTWCallback(AddPasienBaruOTTW.this));
                        }
                    });
                    confirmAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining leaves the form as filled; hideProgress does nothing here
                            // unless a progress dialog is already showing.
                            hideProgress(AddPasienBaruOTTW.this);
                        }
                    });
                    confirmAlert.create().show();
                }
            }
        });

    }

}
