/*
 * Lets a patient choose a payment category and a visit date, then hands both to the Poli screen
 * through the shared "data" preferences. Checking a radio button calls loadDates, which asks
 * ApiService.getDates for the date range allowed for today and that option. A successful reply
 * goes to setupDatePicker, which binds the date field and calendar icon to pickers limited to that
 * range. A picked date is written into etDate as yyyy-MM-dd, and btnNext stores it with the
 * category keys. Home and back clear stored patient keys through the single editor created in
 * onCreate.
 */
package com.example.apprssg;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.apprssg.R;

import androidx.appcompat.app.AppCompatActivity;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.DateRange2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Kategori extends AppCompatActivity {

    public Button btnBack, btnNext, btnHome;
    public TextView tvNoRm, tvNama;
    public ImageView ivCalendar;
    public RadioGroup rgOption;
    public RadioButton rbUmum, rbBpjs, rbInstansi;
    public LinearLayout llTgl;
    public EditText etDate;
    /**
     * dayStr and monthStr hold the zero-padded parts of the last picked date and are overwritten
     * by every onDateSet. today is set once in onCreate. nama, namaBaru and jenisPasien are read
     * from preferences in onCreate and never refreshed.
     */
    public String dayStr, monthStr, today, nama, namaBaru,jenisPasien;
    public SharedPreferences prefs;
    /**
     * One editor is taken in onCreate and shared by every click handler. Each handler ends with
     * apply, so its puts and removes take effect together.
     */
    public SharedPreferences.Editor editor;
    public ProgressDialog progressDialog;


    /**
     * Fetches the allowed visit-date range asynchronously. Retrofit on Android runs these
     * callbacks on the main thread, which is why they change views directly. An HTTP error or a
     * network failure hides the date row.
     */
    public final void loadDates(String option) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // today is assigned in onCreate before the radio listener is registered, so it is already
        // set whenever a selection reaches this call.
        apiService.getDates(today, option).enqueue(new Callback<DateRange2>() {
            @Override
            public void onResponse(Call<DateRange2> call, Response<DateRange2> r) {
                // Only a 2xx response counts as success, and its body supplies the max and min
                // strings used below.
                if (r.isSuccessful()) {
                    llTgl.setVisibility(View.VISIBLE);
                    // End date goes in first and start date second, as setupDatePicker takes them.
                    setupDatePicker(option.toLowerCase(), r.body().max, r.body().min);
                } else {
                    llTgl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<DateRange2> call, Throwable t) {
                llTgl.setVisibility(View.GONE);
            }
        });
    }

    // Restricts both date pickers to the range returned by the server
    public final void setupDatePicker(String opt, String max, String min) {
        // Server dates arrive as dd-MM-yyyy, a different order from the yyyy-MM-dd written into
        // etDate. Parsing gives midnight in the default time zone, so minDate is the very start of
        // the first allowed day.
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy");
        Date minDate = null, maxDate = null;
        try {
            // Both strings must parse. If either fails, the method returns before any listener is
            // replaced, so any listeners bound by an earlier load stay on the now hidden views.
            minDate = fmt.parse(min);
            maxDate = fmt.parse(max);
        } catch (ParseException e) {
            e.printStackTrace();
            // A range that does not parse hides the date row, as a failed request does.
            llTgl.setVisibility(View.GONE);
            return;
        }

        // opt arrives lower-cased from loadDates, so "TANGGUNGAN" becomes "tanggungan". Only the
        // exact text "bpjs" takes this branch, and every other value takes the else branch.
        if (opt.equals("bpjs")) {
            final Date finalMinDate = minDate;
            final Calendar maxCalendarEnd = Calendar.getInstance();
            // maxCalendarEnd is the latest selectable date. It is pushed to 23:59:59 so the limit
            // covers the whole end day, not just its first instant.
            maxCalendarEnd.setTime(maxDate);
            maxCalendarEnd.set(Calendar.HOUR_OF_DAY, 23);
            maxCalendarEnd.set(Calendar.MINUTE, 59);
            maxCalendarEnd.set(Calendar.SECOND, 59);
            // Each successful load replaces the click listeners on etDate and ivCalendar. The
            // pickers therefore use the range from whichever response arrived last.
            etDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Get Current Date
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                    System.currentTimeMillis();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                            Kategori.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                    // Display Selected date in textbox

                                    month = month + 1;

                                    // DatePicker months are 0-based, so month index 2 becomes 3
                                    // and is padded to "03". Likewise day 5 becomes "05", while
                                    // day 12 stays "12".
                                    if (month < 10)
                                        monthStr = "0" + month;
                                    else
                                        monthStr = "" + month;

                                    if (day < 10)
                                        dayStr = "0" + day;
                                    else
                                        dayStr = "" + day;

                                    // The text has the same year-month-day shape as today, and
                                    // btnNext stores it unchanged as tglKunjung.
                                    etDate.setText(year + "-" + monthStr + "-" + dayStr);
                                }
                            }, mYear, mMonth, mDay);
                    // getDatePicker exposes the dialog's inner DatePicker, whose setMinDate and
                    // setMaxDate take epoch milliseconds.
                    DatePicker dp = datePickerDialog.getDatePicker();
                    // finalMinDate and maxCalendarEnd are captured when this listener is created.
                    // A later load never changes them; it only installs a new listener in place of
                    // this one.
                    dp.setMinDate(finalMinDate.getTime());
                    dp.setMaxDate(maxCalendarEnd.getTimeInMillis());
                    datePickerDialog.show();
                }
            });
            // The calendar icon opens the same bounded picker as tapping the date field and writes
            // the same etDate text, so both entry points behave alike.
            ivCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Get Current Date
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                    System.currentTimeMillis();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                            Kategori.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                    // Display Selected date in textbox

                                    month = month + 1;

                                    if (month < 10)
                                        monthStr = "0" + month;
                                    else
                                        monthStr = "" + month;

                                    if (day < 10)
                                        dayStr = "0" + day;
                                    else
                                        dayStr = "" + day;

                                    etDate.setText(year + "-" + monthStr + "-" + dayStr);
                                }
                            }, mYear, mMonth, mDay);
                    DatePicker dp = datePickerDialog.getDatePicker();
                    dp.setMinDate(finalMinDate.getTime());
                    dp.setMaxDate(maxCalendarEnd.getTimeInMillis());
                    datePickerDialog.show();
                }
            });
        }else{
            // This is the same setup as the bpjs branch: finalMinDate is the lower bound and
            // maxCalendarEnd is the upper bound at 23:59:59.
            final Date finalMinDate = minDate;
            final Calendar maxCalendarEnd = Calendar.getInstance();
            maxCalendarEnd.setTime(maxDate);
            maxCalendarEnd.set(Calendar.HOUR_OF_DAY, 23);
            maxCalendarEnd.set(Calendar.MINUTE, 59);
            maxCalendarEnd.set(Calendar.SECOND, 59);
            // The four listener bodies in this method are identical. A change to picker behaviour
            // has to be repeated in all four.
            etDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Get Current Date
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                    System.currentTimeMillis();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                            Kategori.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                    // Display Selected date in textbox

                                    month = month + 1;

                                    if (month < 10)
                                        monthStr = "0" + month;
                                    else
                                        monthStr = "" + month;

                                    if (day < 10)
                                        dayStr = "0" + day;
                                    else
                                        dayStr = "" + day;

                                    // The result is zero-padded the same way as in the bpjs
                                    // branch, so the stored value has one shape whatever the
                                    // category.
                                    etDate.setText(year + "-" + monthStr + "-" + dayStr);
                                }
                            }, mYear, mMonth, mDay);
                    DatePicker dp = datePickerDialog.getDatePicker();
                    dp.setMinDate(finalMinDate.getTime());
                    dp.setMaxDate(maxCalendarEnd.getTimeInMillis());
                    datePickerDialog.show();
                }
            });
            ivCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Get Current Date
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                    System.currentTimeMillis();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                            Kategori.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                    // Display Selected date in textbox

                                    month = month + 1;

                                    if (month < 10)
                                        monthStr = "0" + month;
                                    else
                                        monthStr = "" + month;

                                    if (day < 10)
                                        dayStr = "0" + day;
                                    else
                                        dayStr = "" + day;

                                    etDate.setText(year + "-" + monthStr + "-" + dayStr);
                                }
                            }, mYear, mMonth, mDay);
                    DatePicker dp = datePickerDialog.getDatePicker();
                    dp.setMinDate(finalMinDate.getTime());
                    dp.setMaxDate(maxCalendarEnd.getTimeInMillis());
                    datePickerDialog.show();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kategori);

        rgOption = findViewById(R.id.list_opsi);
        rbBpjs = findViewById(R.id.rb_bpjs);
        rbInstansi = findViewById(R.id.rb_instansi);
        rbUmum = findViewById(R.id.rb_umum);
        btnBack = findViewById(R.id.bBack2);
        btnNext = findViewById(R.id.b_Next1);
        tvNoRm = findViewById(R.id.tnoRM);
        btnHome = findViewById(R.id.home2);
        tvNama = findViewById(R.id.tNama);
        llTgl = findViewById(R.id.ll_tgl);
        LinearLayout llBpjs = findViewById(R.id.l_bpjs);

        etDate = findViewById(R.id.date2);
        ivCalendar = findViewById(R.id.image2);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        // Every read here defaults to an empty string when the key is missing. That keeps the
        // equals and isEmpty checks in this class away from null.
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        editor = prefs.edit();
        nama = prefs.getString("nama", "");
        String norm = prefs.getString("norm", "");
        namaBaru = prefs.getString("nama_baru", "");
        jenisPasien = prefs.getString("jenis_pasien", "");

        // A jenis_pasien of "1" shows nama_baru and a fixed label in place of the record number.
        // Any other value, including the empty default, shows nama and norm.
        if (jenisPasien.equals("1")){
            tvNama.setText(namaBaru);
            tvNoRm.setText("Pasien Baru");
        }else{
            tvNama.setText(nama);
            tvNoRm.setText(prefs.getString("norm", ""));
        }

        // Formatted once in onCreate, and the same value is sent with every getDates request this
        // screen makes.
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        // Each selection shows the date row at once, requests a range for its option code, and
        // clears etDate. Clearing stops a date picked under the previous category from being
        // submitted. If the request fails, loadDates hides the row again. The three codes are the
        // same values btnNext later stores as "jenis".
        rgOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_umum:
                        llTgl.setVisibility(View.VISIBLE);
                        loadDates("50050");
                        etDate.setText("");
                        Toast.makeText(getApplication(), "Kategori UMUM Terpilih", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rb_bpjs:
                        llTgl.setVisibility(View.VISIBLE);
                        loadDates("50368");
                        etDate.setText("");
                        Toast.makeText(getApplication(), "Kategori BPJS Terpilih", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rb_instansi:
                        llTgl.setVisibility(View.VISIBLE);
                        loadDates("TANGGUNGAN");
                        etDate.setText("");
                        Toast.makeText(getApplication(), "Kategori Instansi/Perusahaan Terpilih", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        // Removes the new-patient keys, norm, nama and jenis_pasien in one apply, then opens
        // Loginmenu.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.remove("noka_baru");
                editor.remove("nama_baru");
                editor.remove("alamat_baru");
                editor.remove("notelp_baru");
                editor.remove("tgllhr_baru");
                editor.remove("nik_baru");
                editor.remove("gender_baru");
                editor.remove("tmpt_baru");
                editor.remove("norm");
                editor.remove("nama");
                editor.remove("jenis_pasien");
                editor.apply();
                Intent intent = new Intent(Kategori.this, Loginmenu.class);
                startActivity(intent);
            }
        });

        // A visit date is required before anything is stored. Typing or picking any text passes
        // this check.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(etDate.getText().toString())) {
                    Toast.makeText(Kategori.this, "Tanggal Kunjungan Harap Diisi", Toast.LENGTH_SHORT).show();
                } else {
                    // jenis repeats the option code sent to loadDates. The UMUM and Instansi
                    // branches also set noref_bpjs to "0", while the BPJS branch leaves whatever
                    // noref_bpjs already holds. If no button is checked, only tglKunjung is
                    // written.
                    if (rbUmum.isChecked()) {
                        editor.putString("jenis", "50050");
                        editor.putString("jenispasien", "NON JKN");
                        editor.putString("noref_bpjs", "0");
                    } else if (rbBpjs.isChecked()) {
                        editor.putString("jenis", "50368");
                        editor.putString("jenispasien", "JKN");
                    } else if (rbInstansi.isChecked()){
                        editor.putString("jenis", "TANGGUNGAN");
                        editor.putString("jenispasien", "NON JKN");
                        editor.putString("noref_bpjs", "0");
                    }
                    // apply updates the in-memory preferences at once, so Poli can read these
                    // values while the disk write is still pending.
                    editor.putString("tglKunjung", etDate.getText().toString());
                    editor.apply();
                    Intent intent = new Intent(Kategori.this, Poli.class);
                    startActivity(intent);
                }
            }
        });

        // Both branches remove the same keys, which match the home handler except for
        // jenis_pasien; only the destination differs. nama was read in onCreate, so the choice
        // reflects the name stored when this screen opened.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;
                if (!TextUtils.isEmpty(nama)) {
                    editor.remove("noka_baru");
                    editor.remove("nama_baru");
                    editor.remove("alamat_baru");
                    editor.remove("notelp_baru");
                    editor.remove("tgllhr_baru");
                    editor.remove("nik_baru");
                    editor.remove("gender_baru");
                    editor.remove("tmpt_baru");
                    editor.remove("norm");
                    editor.remove("nama");
                    editor.apply();
                    // A non-empty stored name leads to MainActivity2.
                    intent = new Intent(Kategori.this, MainActivity2.class);
                    startActivity(intent);
                } else {
                    editor.remove("noka_baru");
                    editor.remove("nama_baru");
                    editor.remove("alamat_baru");
                    editor.remove("notelp_baru");
                    editor.remove("tgllhr_baru");
                    editor.remove("nik_baru");
                    editor.remove("gender_baru");
                    editor.remove("tmpt_baru");
                    editor.remove("norm");
                    editor.remove("nama");
                    editor.apply();
                    // With no stored name, the user is sent to Loginmenu, as the home button does.
                    intent = new Intent(Kategori.this, Loginmenu.class);
                    startActivity(intent);

                }
            }
        });

    }
}
