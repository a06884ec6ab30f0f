/*
 * Registers a new patient in two stages. First, the reused dialog asks for a NIK, which is sent
 * with today's date to searchByNik. Then the main form collects identity fields and, after a
 * confirmation alert, sends the NIK and birth date to checkNewNik. Both requests are enqueued
 * asynchronously with callbacks that receive this activity, and the one progressDialog is opened
 * by showProgress before each request and closed through the static dismissProgressDialog. The
 * shared preferences file "data" holds pending-registration keys, which the back paths remove
 * before opening Loginmenu.
 */
package com.example.apprssg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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

import app.callback.AddPasienBaruMcuBpjsCallback;
import app.callback.AddPasienBaruMcuCallback;
import app.net.api.ApiClient;
import app.net.api.ApiService;

import com.mobile.apprssg.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddPasienBaruMCU extends AppCompatActivity {

    /**
     * Single progress dialog shared by both requests; it is created in onCreate after
     * showVerificationForm has run, so it must not be touched before onCreate finishes.
     */
    public ProgressDialog progressDialog;
    public ImageView imgTanggalLahir;
    /**
     * btnCobaLagi, btnNextVerif and btnBackVerif come from the reused dialog's layouts, not the
     * activity layout, and are looked up again each time that dialog's content is rebuilt.
     */
    public Button btnNext, btnBack, btnCobaLagi, btnNextVerif, btnBackVerif;
    public TextView txtInfo;
    public EditText etNik, etNoka, etNama, etTempatLahir, etAlamat, etNikVerif, etNoTelp, etTanggalLahir;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * One Dialog instance serves the NIK form and both info popups; each setContentView replaces
     * the previous content, so showing a popup discards the NIK form views.
     */
    public Dialog dialog;
    /**
     * Formatted once in onCreate as yyyy-MM-dd and sent as the examination date, so it does not
     * change if the screen stays open past midnight.
     */
    public String todayDate;
    /**
     * Zero-padded month written by the date picker callback; kept as a field, so it holds the last
     * picked month.
     */
    public String month;
    public Spinner spinnerGender;
    public ArrayAdapter<String> genderAdapter;
    public String[] genderOptions = {"Pria", "Perempuan"};
    /**
     * Stays null until the spinner listener first runs; position 0 maps to "1" and position 1 to
     * "2".
     */
    public String genderCode; // "1" for pria, "2" for perempuan

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pasienbaru);
        dialog = new Dialog(AddPasienBaruMCU.this);
        btnNext = findViewById(R.id.b_Next2);
        btnBack = findViewById(R.id.bBack6);
        etNik = findViewById(R.id.et_nik);
        etNoka = findViewById(R.id.et_noka);
        etNama = findViewById(R.id.et_nama);
        etTempatLahir = findViewById(R.id.et_tmptlahir);
        etTanggalLahir = findViewById(R.id.et_tgllhr);
        etAlamat = findViewById(R.id.et_alamat);
        etNoTelp = findViewById(R.id.et_notelp);
        imgTanggalLahir = findViewById(R.id.img_tgllhr);
        spinnerGender = findViewById(R.id.spinner_gender);
        // The same file is opened again in showVerificationForm, which replaces both prefs and
        // prefsEditor.
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The pattern matches the birth-date text built by the date picker, so both dates share
        // one format.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        todayDate = ft.format(new Date());
        getAndroidId(this);
        // Adapter untuk spinner gender
        genderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, genderOptions);
        spinnerGender.setAdapter(genderAdapter);

        // Ask for the NIK first
        showVerificationForm();

        // Add listener for spinner
        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Code "1" for Pria, "2" for Wanita
                switch (position) {
                    case 0:
                        genderCode = "1";
                        break;
                    case 1:
                        genderCode = "2";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Initialize progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        // Not cancelable, so back or outside touches cannot close it; only dismissProgressDialog
        // removes it.
        progressDialog.setCancelable(false);
        //when button back is click
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogAlert = new AlertDialog.Builder(AddPasienBaruMCU.this);
                dialogAlert.setTitle("Apakah anda yakin untuk kembali ke home?");
                dialogAlert.setMessage("Data yang sudah dipilih akan hilang");
                dialogAlert.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Clears both the new-patient keys and the norm, nama and
                                // jenis_pasien keys; apply writes them in the background without
                                // blocking the click.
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
                                // Starts Loginmenu without calling finish, so this activity stays
                                // in the back stack.
                                Intent intent = new Intent(AddPasienBaruMCU.this, Loginmenu.class);
                                startActivity(intent); //go back to login menu
                            }
                        });

                dialogAlert.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // dismissProgressDialog checks isShowing first, so this is
                                // harmless when no request is running.
                                dismissProgressDialog(AddPasienBaruMCU.this);
                            }
                        });
                AlertDialog alert = dialogAlert.create();
                alert.show();
            }
        });

        imgTanggalLahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int monthOfYear = c.get(Calendar.MONTH);
                int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);


                // The picker opens on today's date as its initial value.
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddPasienBaruMCU.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based. For example, 5 March arrives as
                        // monthOfYear 2, becomes month 3 and pads to "03", and the day pads to
                        // "05", giving "yyyy-03-05".
                        int month = monthOfYear + 1;
                        if (month < 10){
                            AddPasienBaruMCU.this.month = "0" + month;
                        } else {
                            AddPasienBaruMCU.this.month = "" + month;
                        }

                        String day;
                        if (dayOfMonth < 10){
                            day = "0" + dayOfMonth;
                        } else {
                            day = "" + dayOfMonth;
                        }

                        etTanggalLahir.setText(new StringBuilder().append(year).append("-").append(AddPasienBaruMCU.this.month).append("-").append(day).toString());

                    }
                }, year, monthOfYear, dayOfMonth);
                datePickerDialog.show();

            }
        });


        //when button next is click
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in this order, and only the first empty one gets an error per
                // click; the gender spinner is not part of the chain.
                if (etNik.getText().toString().length() == 0) {
                    etNik.setError("NIK masih kosong!");
                } else if (etNama.getText().toString().length() == 0) {
                    etNama.setError("Mohon isi nama anda!");
                } else if (etTempatLahir.getText().toString().length() == 0) {
                    etTempatLahir.setError("Mohon isi tempat lahir anda!");
                } else if (etTanggalLahir.getText().toString().length() == 0) {
                    etTanggalLahir.setError("Mohon isi tanggal lahir anda!");
                } else if (etAlamat.getText().toString().length() == 0) {
                    etAlamat.setError("Mohon isi alamat anda!");
                } else if (etNoTelp.getText().toString().length() == 0) {
                    etNoTelp.setError("Mohon isi no telp anda!");
                } else {
                    AlertDialog.Builder dialogAlert = new AlertDialog.Builder(AddPasienBaruMCU.this);
                    dialogAlert.setTitle("Apakah data yang Anda isi sudah benar?");
                    dialogAlert.setMessage("Pastikan data yang anda isikan sesuai dengan kartu identitas anda");
                    dialogAlert.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // If all fields are filled, proceed with the API call
                                    String nik = etNik.getText().toString();
                                    // Only the NIK and birth date go to the server here; the other
                                    // fields are read from the widgets but not sent by this call.
                                    String tanggalLahir = etTanggalLahir.getText().toString();
                                    showProgress();
                                    ApiService apiService = ApiClient.createService(ApiService.class);
                                    // enqueue returns at once; the progress dialog stays up until
                                    // the callback, which holds this activity, calls back into it.
                                    apiService.checkNewNik(nik, tanggalLahir).enqueue(new AddPasienBaruMcuCallback(AddPasienBaruMCU.this));
                                }
                            });

                    dialogAlert.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dismissProgressDialog(AddPasienBaruMCU.this);
                                }
                            });
                    AlertDialog alert = dialogAlert.create();
                    alert.show();
                }
            }
        });
    }


    /**
     * Overriding without calling super stops the system back key from finishing this activity, so
     * the screen is left only through btnBack or btnBackVerif.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    public void showExistingPatientPopup(String mrn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Cancelable, so back or an outside touch closes the popup; the cancel listener below then
        // dismisses the progress dialog, like the button does.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popupnik);
        txtInfo = dialog.findViewById(R.id.txt_info);
        btnCobaLagi = dialog.findViewById(R.id.bcobalagi2);

        // The record number is inserted as given; a null mrn appears as the text "null".
        String infoMessage = "Anda sudah terdaftar di sistem kami, " +
                " No Rekam Medis Anda " + mrn + " , Silahkan Login sebagai Pasien Lama. ";
        txtInfo.setText(infoMessage);

        btnCobaLagi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closes the progress dialog left open by the request that led to this popup.
                dismissProgressDialog(AddPasienBaruMCU.this);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissProgressDialog(AddPasienBaruMCU.this);
            }
        });
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

        /**
         * Same popup layout and close handling as showExistingPatientPopup, differing only in the
         * message, which tells a repeat new-patient registrant to verify at the counter and shows
         * the record number.
         */
        public void showDuplicateNewPatientPopup(String mrn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popupnik);
        txtInfo = dialog.findViewById(R.id.txt_info);
        btnCobaLagi = dialog.findViewById(R.id.bcobalagi2);
        String infoMessage = "Maaf anda sudah pernah mendaftar sebagai pasien baru! No Rekam Medis anda " + mrn + " Silahkan ke loket pendaftaran untuk verifikasi data lebih lanjut";
        txtInfo.setText(infoMessage);

        btnCobaLagi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dismissProgressDialog(AddPasienBaruMCU.this);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissProgressDialog(AddPasienBaruMCU.this);
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Puts the NIK entry layout into the shared dialog and wires its buttons; called from onCreate
     * so this step is shown before the main form can be used.
     */
    public void showVerificationForm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog.setContentView(R.layout.verifikasinik);
        btnNextVerif = dialog.findViewById(R.id.b_Next11);
        btnBackVerif = dialog.findViewById(R.id.bBack14);
        etNikVerif = dialog.findViewById(R.id.et_nik_verif);
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Cancelable with no cancel listener here, so closing it with back leaves the main form
        // usable without a NIK check.
        dialog.setCancelable(true);
        btnNextVerif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; any non-empty text, whatever its length, is sent.
                if (etNikVerif.getText().toString().length() == 0) {
                    etNikVerif.setError("NIK tidak boleh kosong!");
                } else  {
                    String nik = etNikVerif.getText().toString();
                    // Today's date, fixed in onCreate, is passed as the examination date for the
                    // lookup.
                    String tanggalPeriksa = todayDate;
                    showProgress();
                    ApiService service = ApiClient.createService(ApiService.class);
                    service.searchByNik(nik, tanggalPeriksa).enqueue(new AddPasienBaruMcuBpjsCallback(AddPasienBaruMCU.this));
                }
            }
        });
        btnBackVerif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only jenis_pasien is removed here, unlike the main back button, which also
                // clears the new-patient keys.
                prefsEditor.remove("jenis_pasien");
                prefsEditor.apply();
                Intent intent = new Intent(AddPasienBaruMCU.this, Loginmenu.class);
                startActivity(intent); //go back to login menu
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * The isShowing guard keeps repeated Next clicks from calling show on an already visible
     * dialog.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Static and taking the activity as a parameter so code holding only an activity reference,
     * such as the callbacks, can close the dialog; like showProgress it checks isShowing first.
     */
    public static void dismissProgressDialog(AddPasienBaruMCU instance) {
        if (instance.progressDialog.isShowing()) {
            instance.progressDialog.dismiss();
        }
    }


    /**
     * Reads the ANDROID_ID secure setting; the annotation silences the lint warning about hardware
     * identifiers.
     */
    @SuppressLint("HardwareIds")
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
