/*
 * Lets a patient pick a payment category for a swab visit and then a visit date that the server
 * allows for that category. Choosing a radio option calls loadKategori, which asks the server for
 * a date range and passes it to setupDatePickers. setupDatePickers attaches date dialogs to the
 * date field and its icon, and this code sets no listener on them before that. Next saves the
 * category code and the yyyy-MM-dd date in the "data" preferences, then opens PoliSwab. Back
 * clears the stored patient keys and returns to MainActivity2 or Loginmenu.
 */
package com.example.apprssg;

import android.app.DatePickerDialog;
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

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.apprssg.R;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.DateRange2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class KategoriSwab extends AppCompatActivity {
    public Button nextButton, backButton,homeButton;
    public RadioGroup optionGroup;
    public RadioButton instansiButton, umumButton;
    public TextView noRmView, namaView;
    public String patientName, newPatientName, patientType;

    public EditText dateInput;
    public ImageView dateIcon;
    public LinearLayout dateLayout;
    /**
     * month and day hold the last picked date as two-digit strings and are overwritten on each
     * pick. currentDate is today as yyyy-MM-dd, set once in onCreate and sent with every range
     * request.
     */
    public String month, day, currentDate;
    public SharedPreferences prefs;
    /**
     * One editor is shared by the next and back handlers. Its changes take effect only when
     * apply() is called.
     */
    public SharedPreferences.Editor editor;

    /**
     * Requests the allowed range for currentDate and the given category code. On a 2xx response it
     * shows the date row and passes the body's max and min, in that order. On an error status or a
     * network failure it hides the row. The result arrives later, so the row may already be
     * visible from the radio handler before this runs.
     */
    public final void loadKategori(final String kategori) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Call<DateRange2> call = apiService.getDates(currentDate, kategori);
        call.enqueue(new Callback<DateRange2>() {
            @Override
            public void onResponse(Call<DateRange2> call, Response<DateRange2> response) {
                if (response.isSuccessful()) {
                    dateLayout.setVisibility(View.VISIBLE);
                    // The code is lowercased before the "bpjs" test. The radio handler only sends
                    // "TANGGUNGAN" or "50050", which become "tanggungan" and "50050", so neither
                    // matches and the else branch runs. Both branches install the same listeners.
                    setupDatePickers(kategori.toLowerCase(), response.body().max, response.body().min);
                } else {
                    dateLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<DateRange2> call, Throwable t) {
                dateLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The server sends max and min as dd-MM-yyyy, but the field is filled as yyyy-MM-dd. If
     * parsing fails, the date row is hidden, as for a failed request.
     */
    public final void setupDatePickers(String kategori, String max, String min) {
        // The pattern has no explicit locale, but it is purely numeric. A min of "05-03-" plus a
        // year parses to midnight at the start of that day.
        SimpleDateFormat dateF = new SimpleDateFormat("dd-MM-yyyy");
        Date minDate = null, maxDate = null;
        try {
            minDate = dateF.parse(min);
            maxDate = dateF.parse(max);
        } catch (ParseException err) {
            err.printStackTrace();
            dateLayout.setVisibility(View.GONE);
            return;
        }

        if (kategori.equals("bpjs")) {
            // The maximum is moved to 23:59:59 on its own day, because the parsed value is
            // midnight. Without this the picker's upper bound would sit at the start of the last
            // allowed day.
            final Calendar maxCalendarEnd = Calendar.getInstance();
            final Date finalMinDate = minDate;
            maxCalendarEnd.setTime(maxDate);
            maxCalendarEnd.set(Calendar.HOUR_OF_DAY, 23);
            maxCalendarEnd.set(Calendar.MINUTE, 59);
            maxCalendarEnd.set(Calendar.SECOND, 59);

            dateInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click builds a new dialog that opens on today's date, read fresh at the
                    // moment of the click.
                    final Calendar dateCalendar2 = Calendar.getInstance();
                    int mYear = dateCalendar2.get(Calendar.YEAR);
                    int mMonth = dateCalendar2.get(Calendar.MONTH);
                    int mDay = dateCalendar2.get(Calendar.DAY_OF_MONTH);
                    long now = System.currentTimeMillis() - 1000;

                    DatePickerDialog datePickerDialog = new DatePickerDialog(KategoriSwab.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker docfr2, int year, int month, int day) {
                            // DatePicker months are zero-based. A March pick arrives as 2, becomes
                            // 3, and is padded to "03".
                            month = month + 1;

                            if (month < 10) {

                                KategoriSwab.this.month = "0" + month;
                            } else {
                                KategoriSwab.this.month = "" + month;
                            }

                            if (day < 10) {

                                KategoriSwab.this.day = "0" + day;

                            } else {
                                KategoriSwab.this.day = "" + day;

                            }
                            // The field is filled as year-month-day, for example the year followed
                            // by "-03-05". The next button stores this exact text as tglKunjung.
                            dateInput.setText((year) + "-" + KategoriSwab.this.month + "-" + KategoriSwab.this.day);

                        }
                    }, mYear, mMonth, mDay);

                    DatePicker dp = datePickerDialog.getDatePicker();
                    // Limits selection to the days from the parsed min through the end of the max
                    // day.
                    dp.setMinDate(finalMinDate.getTime());
                    dp.setMaxDate(maxCalendarEnd.getTimeInMillis());

                    datePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.SUNDAY);
                    datePickerDialog.show();
                }
            });
            // The icon opens the same bounded dialog as tapping the field, so either one can set
            // the date.
            dateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar dateCalendar2 = Calendar.getInstance();
                    int mYear = dateCalendar2.get(Calendar.YEAR);
                    int mMonth = dateCalendar2.get(Calendar.MONTH);
                    int mDay = dateCalendar2.get(Calendar.DAY_OF_MONTH);
                    long now = System.currentTimeMillis() - 1000;

                    DatePickerDialog datePickerDialog = new DatePickerDialog(KategoriSwab.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker docfr2, int year, int month, int day) {
                            month = month + 1;

                            if (month < 10) {

                                KategoriSwab.this.month = "0" + month;
                            } else {
                                KategoriSwab.this.month = "" + month;
                            }

                            if (day < 10) {

                                KategoriSwab.this.day = "0" + day;

                            } else {
                                KategoriSwab.this.day = "" + day;

                            }
                            dateInput.setText((year) + "-" + KategoriSwab.this.month + "-" + KategoriSwab.this.day);

                        }
                    }, mYear, mMonth, mDay);

                    DatePicker dp = datePickerDialog.getDatePicker();
                    dp.setMinDate(finalMinDate.getTime());
                    dp.setMaxDate(maxCalendarEnd.getTimeInMillis());
                    datePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.SUNDAY);
                    datePickerDialog.show();
                }
            });
        } else {
            // Same setup as the "bpjs" branch: end-of-day maximum, start-of-day minimum, and one
            // dialog each for the field and the icon.
            final Calendar maxCalendarEnd = Calendar.getInstance();
            final Date finalMinDate = minDate;
            maxCalendarEnd.setTime(maxDate);
            maxCalendarEnd.set(Calendar.HOUR_OF_DAY, 23);
            maxCalendarEnd.set(Calendar.MINUTE, 59);
            maxCalendarEnd.set(Calendar.SECOND, 59);

            dateInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar dateCalendar2 = Calendar.getInstance();
                    int mYear = dateCalendar2.get(Calendar.YEAR);
                    int mMonth = dateCalendar2.get(Calendar.MONTH);
                    int mDay = dateCalendar2.get(Calendar.DAY_OF_MONTH);
                    long now = System.currentTimeMillis() - 1000;

                    DatePickerDialog datePickerDialog = new DatePickerDialog(KategoriSwab.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker docfr2, int year, int month, int day) {
                            // Converts the zero-based month and pads both parts to two digits. Day
                            // 9 becomes "09" and day 12 stays "12".
                            month = month + 1;

                            if (month < 10) {

                                KategoriSwab.this.month = "0" + month;
                            } else {
                                KategoriSwab.this.month = "" + month;
                            }

                            if (day < 10) {

                                KategoriSwab.this.day = "0" + day;

                            } else {
                                KategoriSwab.this.day = "" + day;

                            }
                            dateInput.setText((year) + "-" + KategoriSwab.this.month + "-" + KategoriSwab.this.day);

                        }
                    }, mYear, mMonth, mDay);

                    // Each call to setupDatePickers replaces the earlier listeners, so after a
                    // category change only the newest range applies.
                    DatePicker dp = datePickerDialog.getDatePicker();
                    dp.setMinDate(finalMinDate.getTime());
                    dp.setMaxDate(maxCalendarEnd.getTimeInMillis());
                    datePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.SUNDAY);
                    datePickerDialog.show();
                }
            });
            dateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar dateCalendar2 = Calendar.getInstance();
                    int mYear = dateCalendar2.get(Calendar.YEAR);
                    int mMonth = dateCalendar2.get(Calendar.MONTH);
                    int mDay = dateCalendar2.get(Calendar.DAY_OF_MONTH);
                    long now = System.currentTimeMillis() - 1000;

                    DatePickerDialog datePickerDialog = new DatePickerDialog(KategoriSwab.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker docfr2, int year, int month, int day) {
                            month = month + 1;

                            if (month < 10) {

                                KategoriSwab.this.month = "0" + month;
                            } else {
                                KategoriSwab.this.month = "" + month;
                            }

                            if (day < 10) {

                                KategoriSwab.this.day = "0" + day;

                            } else {
                                KategoriSwab.this.day = "" + day;

                            }
                            dateInput.setText((year) + "-" + KategoriSwab.this.month + "-" + KategoriSwab.this.day);

                        }
                    }, mYear, mMonth, mDay);

                    DatePicker dp = datePickerDialog.getDatePicker();
                    dp.setMinDate(finalMinDate.getTime());
                    dp.setMaxDate(maxCalendarEnd.getTimeInMillis());
                    datePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.SUNDAY);
                    datePickerDialog.show();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kategori_swab);

        optionGroup = findViewById(R.id.list_opsi);
        RadioButton bpjsButton = findViewById(R.id.rb_bpjs);
        instansiButton = findViewById(R.id.rb_instansi);
        umumButton = findViewById(R.id.rb_umum);
        backButton = findViewById(R.id.bBack2);
        nextButton = findViewById(R.id.b_Next1);
        noRmView = findViewById(R.id.tnoRM);
        homeButton = findViewById(R.id.home2);
        namaView = findViewById(R.id.tNama);

        dateLayout = findViewById(R.id.ll_tgl);

        dateInput = findViewById(R.id.date2);
        dateIcon = findViewById(R.id.image2);
        // Reads the private "data" preferences that the earlier screens filled.
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        editor = prefs.edit();
        patientName = prefs.getString("nama", "");
        namaView.setText(patientName);
        noRmView.setText(prefs.getString("norm", ""));

        newPatientName = prefs.getString("nama_baru","");
        patientType = prefs.getString("jenis_pasien","");
        // A jenis_pasien of "1" marks a new patient. The header then shows nama_baru and the label
        // "Pasien Baru" in place of a record number; any other value shows nama and norm.
        if (patientType.equals("1")){
            namaView.setText(newPatientName);
            noRmView.setText("Pasien Baru");
        }else{
            namaView.setText(patientName);
            noRmView.setText(prefs.getString("norm",""));
        }

        currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        // Only the instansi and umum ids are handled, and any other checked id leaves the screen
        // unchanged. The row is shown at once and loadKategori hides it again if the request
        // fails. The field is cleared so that a date picked under the previous category's range is
        // not kept.
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_instansi:
                        dateLayout.setVisibility(View.VISIBLE);
                        // Instansi maps to the code "TANGGUNGAN". The next button stores the same
                        // code as jenis.
                        loadKategori("TANGGUNGAN");
                        dateInput.setText("");
                        Toast.makeText(getApplication(),"Kategori Instansi/Perusahaan Terpilih", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rb_umum:
                        dateLayout.setVisibility(View.VISIBLE);
                        // Umum maps to the code "50050", which is also what next stores as jenis.
                        loadKategori("50050");
                        dateInput.setText("");
                        Toast.makeText(getApplication(),"Kategori UMUM Terpilih", Toast.LENGTH_SHORT).show();
                }
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(KategoriSwab.this, MainActivity2.class);
                startActivity(i);
            }
        });

        // Continuing needs a non-empty date field. The field is filled only through a picker,
        // which exists only after a successful range request.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(dateInput.getText().toString())) {
                    Toast.makeText(KategoriSwab.this, "Tanggal Kunjungan Harap Diisi", Toast.LENGTH_SHORT).show();
                } else {
                    // jenis is written only when umum or instansi is checked. Otherwise any jenis
                    // value saved earlier stays unchanged.
                    if (umumButton.isChecked()) {
                        editor.putString("jenis", "50050");
                    } else if (instansiButton.isChecked()) {
                        editor.putString("jenis", "TANGGUNGAN");
                    }
                    editor.putString("tglKunjung", dateInput.getText().toString());
                    // apply() updates the in-memory preferences immediately and writes to disk in
                    // the background, so PoliSwab already sees the new values.
                    editor.apply();
                    Intent i = new Intent(KategoriSwab.this, PoliSwab.class);
                    startActivity(i);
                }
            }
        });

        // Both branches remove the same new-patient and patient keys. They differ only in where
        // they go next, which depends on patientName as it was read in onCreate.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored name leads back to MainActivity2; an empty name leads to Loginmenu.
                if (!TextUtils.isEmpty(patientName)) {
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
                    Intent i = new Intent(KategoriSwab.this, MainActivity2.class);
                    startActivity(i);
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
                    editor.remove("jenis_pasien");
                    editor.apply();
                    Intent i = new Intent(KategoriSwab.this, Loginmenu.class);
                    startActivity(i);
                }
            }
        });
    }
}
