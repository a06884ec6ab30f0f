/*
 * Lets the user pick a payment category, request the allowed visit-date range for it from the
 * server, choose a date inside that range, and then pick one of two clinic panels before moving on
 * to DokterJamFisio. The flow runs from the radio group's listener to loadCategory, which runs an
 * asynchronous request; its success callback calls setupDatePicker, which installs date-picker
 * listeners on the date field and its icon. The chosen date lives only in dateInput until a panel
 * is tapped; only then are the category code, date, clinic code and doctor code written to the
 * "data" SharedPreferences file for later screens. The back and home buttons both clear the stored
 * patient keys and return to MainActivity2.
 */
package com.example.apprssg;

import android.app.DatePickerDialog;
import android.content.Context;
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

import app.model.DateRange2;
import app.net.api.ApiClient;
import app.net.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class KategoriOTTW extends AppCompatActivity {
    public RadioGroup optionGroup;
    public RadioButton bpjsButton, instansiButton,umumButton;
    public Button backButton,homeButton;
    /**
     * Zero-padded two-character month and day strings, written by whichever date-set callback ran
     * last; all four pickers share them.
     */
    public String month,day;
    /**
     * today is set once in onCreate as yyyy-MM-dd and sent with every date-range request.
     * patientType "1" makes onCreate show the value stored under nama_baru instead of nama and
     * norm.
     */
    public String today,newpasName,pasName,patientType;
    public TextView rmText,namaText;
    public SharedPreferences prefs;
    /**
     * A single editor is reused by every click listener; each listener calls apply() after its own
     * puts or removes.
     */
    public SharedPreferences.Editor prefsEditor;
    public EditText dateInput;
    public ImageView dateIcon;
    public LinearLayout layoutTgl,layoutPoliOt,layoutPoliTw;

    /**
     * Requests the selectable date range for a category code, using today as the reference date.
     * The call is asynchronous, so this returns at once, and the date row changes only when the
     * callback runs. Each successful response replaces the click listeners on dateInput and
     * dateIcon. A failed response therefore leaves any listeners from an earlier category in
     * place, even though the row is hidden.
     */
    public final void loadCategory( final String category) {
        ApiClient.createService(ApiService.class)
                .getAvailableDates(today,category)
                .enqueue(new Callback<DateRange2>() {
                    @Override
                    public void onResponse(Call<DateRange2> call, Response<DateRange2> response) {
                        // isSuccessful covers only 2xx status codes; any other status hides the
                        // date row, the same as a network failure does.
                        if (response.isSuccessful()) {
                            layoutTgl.setVisibility(View.VISIBLE);
                            // The lower-cased code picks the branch in setupDatePicker. With the
                            // codes that onCreate passes ("50050", "50368", "TANGGUNGAN") it is
                            // never "bpjs", so the else branch is the one taken.
                            final String kode = category.toLowerCase();
                            setupDatePicker(kode, response.body().max, response.body().min);
                        } else {
                            layoutTgl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<DateRange2> call, Throwable t) {
                        // Called for transport errors such as no connection or a timeout, and also
                        // for failures while converting the body; the date row is hidden so no
                        // date can be picked.
                        layoutTgl.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Parses the server's min and max date strings and attaches a DatePickerDialog opener to both
     * the text field and the icon. Each dialog opens on today's date and is limited to the range
     * min..max. Both branches of the kode check build the same listeners.
     */
    public final void setupDatePicker(String kode, String max, String min) {
        Date minDate = null;
        Date maxDate= null;
        // The day-first pattern must match both strings exactly; otherwise parse throws, the row
        // is hidden, and the method returns without touching the existing listeners. The formatter
        // uses the default time zone, so each bound is local midnight.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        try {
            minDate = format.parse(min);
            maxDate = format.parse(max);
        } catch (ParseException e) {
            e.printStackTrace();
            layoutTgl.setVisibility(View.GONE);
            return;
        }
        // "bpjs" compares against the lower-cased category code, so the branch depends on the
        // exact text returned by toLowerCase.
        if (kode.equals("bpjs")){
            final Calendar maxCal = Calendar.getInstance();
            // The parsed max is the first instant of its day; moving it to 23:59:59 makes the
            // whole final day fall inside the picker's upper bound.
            maxCal.setTime(maxDate);
            maxCal.set(Calendar.HOUR_OF_DAY, 23);
            maxCal.set(Calendar.MINUTE, 59);
            maxCal.set(Calendar.SECOND, 59);
            // Anonymous classes can capture only effectively final locals, and minDate is
            // reassigned inside the try block, hence the copy.
            final Date finalMinDate = minDate;
            dateInput.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            // The dialog's first selection is the device's current date; if that
                            // lies outside min..max, the DatePicker clamps it to the nearest
                            // bound.
                            final Calendar c = Calendar.getInstance();
                            int year = c.get(Calendar.YEAR);
                            int month = c.get(Calendar.MONTH);
                            int day = c.get(Calendar.DAY_OF_MONTH);
                            System.currentTimeMillis();

                            // date picker dialog
                            DatePickerDialog picker = new DatePickerDialog(KategoriOTTW.this,
                                    new DatePickerDialog.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(DatePicker view, int year,
                                                              int monthOfYear, int dayOfMonth) {

                                            // DatePicker months are zero-based, so one is added
                                            // before formatting; for example, index 2 becomes 3.
                                            monthOfYear += 1;

                                            // Pads to two digits: month 3 becomes "03", and day 7
                                            // becomes "07".
                                            if (monthOfYear < 10) {
                                                KategoriOTTW.this.month = "0" + monthOfYear;
                                            } else {
                                                KategoriOTTW.this.month = "" + monthOfYear;
                                            }
                                            if (dayOfMonth < 10) {
                                                KategoriOTTW.this.day = "0" + dayOfMonth;
                                            } else {
                                                KategoriOTTW.this.day = "" + dayOfMonth;
                                            }
                                            // Writes year-MM-dd; for example, month index 2 and
                                            // day 7 give "<year>-03-07". This is the yyyy-MM-dd
                                            // order, not the day-first order used to parse min and
                                            // max.
                                            dateInput.setText((year + "-"
                                                    + KategoriOTTW.this.month + "-"
                                                    + KategoriOTTW.this.day));

                                        }
                                    }, year, month, day);

                            // Both bounds are set on the DatePicker before show(), so dates
                            // outside min..max cannot be chosen in the dialog.
                            picker.getDatePicker().setMinDate(finalMinDate.getTime());
                            picker.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
                            picker.show();
                        }
                    });
            // The icon opens the same kind of dialog as the text field, so tapping either one
            // gives the same range and writes to dateInput.
            dateIcon.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            final Calendar c = Calendar.getInstance();
                            int year = c.get(Calendar.YEAR);
                            int month = c.get(Calendar.MONTH);
                            int day = c.get(Calendar.DAY_OF_MONTH);
                            System.currentTimeMillis();

                            // date picker dialog
                            DatePickerDialog picker = new DatePickerDialog(KategoriOTTW.this,
                                    new DatePickerDialog.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(DatePicker view, int year,
                                                              int monthOfYear, int dayOfMonth) {

                                            monthOfYear += 1;

                                            if (monthOfYear < 10) {
                                                KategoriOTTW.this.month = "0" + monthOfYear;
                                            } else {
                                                KategoriOTTW.this.month = "" + monthOfYear;
                                            }
                                            if (dayOfMonth < 10) {
                                                KategoriOTTW.this.day = "0" + dayOfMonth;
                                            } else {
                                                KategoriOTTW.this.day = "" + dayOfMonth;
                                            }
                                            dateInput.setText((year + "-"
                                                    + KategoriOTTW.this.month + "-"
                                                    + KategoriOTTW.this.day));

                                        }
                                    }, year, month, day);

                            picker.getDatePicker().setMinDate(finalMinDate.getTime());
                            picker.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
                            picker.show();
                        }
                    });
        }else{
            // Reached for every category except "bpjs". It sets the same end-of-day maximum and
            // installs the same two listeners as the branch above.
            final Calendar maxCal = Calendar.getInstance();
            maxCal.setTime(maxDate);
            maxCal.set(Calendar.HOUR_OF_DAY, 23);
            maxCal.set(Calendar.MINUTE, 59);
            maxCal.set(Calendar.SECOND, 59);
            final Date finalMinDate = minDate;
            dateInput.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            final Calendar c = Calendar.getInstance();
                            int year = c.get(Calendar.YEAR);
                            int month = c.get(Calendar.MONTH);
                            int day = c.get(Calendar.DAY_OF_MONTH);
                            System.currentTimeMillis();

                            // date picker dialog
                            DatePickerDialog picker = new DatePickerDialog(KategoriOTTW.this,
                                    new DatePickerDialog.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(DatePicker view, int year,
                                                              int monthOfYear, int dayOfMonth) {

                                            monthOfYear += 1;

                                            if (monthOfYear < 10) {
                                                KategoriOTTW.this.month = "0" + monthOfYear;
                                            } else {
                                                KategoriOTTW.this.month = "" + monthOfYear;
                                            }
                                            if (dayOfMonth < 10) {
                                                KategoriOTTW.this.day = "0" + dayOfMonth;
                                            } else {
                                                KategoriOTTW.this.day = "" + dayOfMonth;
                                            }
                                            dateInput.setText((year + "-"
                                                    + KategoriOTTW.this.month + "-"
                                                    + KategoriOTTW.this.day));

                                        }
                                    }, year, month, day);

                            picker.getDatePicker().setMinDate(finalMinDate.getTime());
                            picker.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
                            picker.show();
                        }
                    });
            dateIcon.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            final Calendar c = Calendar.getInstance();
                            int year = c.get(Calendar.YEAR);
                            int month = c.get(Calendar.MONTH);
                            int day = c.get(Calendar.DAY_OF_MONTH);
                            System.currentTimeMillis();

                            // date picker dialog
                            DatePickerDialog picker = new DatePickerDialog(KategoriOTTW.this,
                                    new DatePickerDialog.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(DatePicker view, int year,
                                                              int monthOfYear, int dayOfMonth) {

                                            monthOfYear += 1;

                                            if (monthOfYear < 10) {
                                                KategoriOTTW.this.month = "0" + monthOfYear;
                                            } else {
                                                KategoriOTTW.this.month = "" + monthOfYear;
                                            }
                                            if (dayOfMonth < 10) {
                                                KategoriOTTW.this.day = "0" + dayOfMonth;
                                            } else {
                                                KategoriOTTW.this.day = "" + dayOfMonth;
                                            }
                                            dateInput.setText((year + "-"
                                                    + KategoriOTTW.this.month + "-"
                                                    + KategoriOTTW.this.day));

                                        }
                                    }, year, month, day);

                            picker.getDatePicker().setMinDate(finalMinDate.getTime());
                            picker.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
                            picker.show();
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViewById; every lookup below would return null if
        // it ran first.
        setContentView(R.layout.kategori_ottw);
        optionGroup = findViewById(R.id.list_opsi);
        bpjsButton= findViewById(R.id.rb_bpjs);
        instansiButton = findViewById(R.id.rb_instansi);
        umumButton = findViewById(R.id.rb_umum);
        backButton = findViewById(R.id.bBack2);
        Button nextButton1 = findViewById(R.id.b_Next1);
        rmText = findViewById(R.id.tnoRM);
        homeButton = findViewById(R.id.home2);
        namaText = findViewById(R.id.tNama);
        layoutTgl = findViewById(R.id.ll_tgl);
        LinearLayout layoutPoli = findViewById(R.id.l_poli);
        layoutPoliOt = findViewById(R.id.l_poli_ot);
        layoutPoliTw = findViewById(R.id.l_poli_tw);
        dateInput = findViewById(R.id.date2);
        dateIcon = findViewById(R.id.image2);
        // The default locale affects only digit rendering here. The result is the reference date
        // passed to getAvailableDates on each category change.
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        // All patient and booking keys in this activity live in the private "data" file. A missing
        // key reads as an empty string, so the equals check below never sees null.
        prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        pasName = prefs.getString("nama", "");
        newpasName = prefs.getString("nama_baru","");
        patientType = prefs.getString("jenis_pasien","");
        // Only the exact string "1" counts as a new patient. In that case the name comes from
        // nama_baru and the record field shows a label instead of a record number.
        if (patientType.equals("1")){
            namaText.setText(newpasName);
            rmText.setText("Pasien Baru");
        } else {
            namaText.setText(pasName);
            rmText.setText(prefs.getString("norm", ""));
        }

        // Each category choice shows the date row and both panels straight away, starts a range
        // request, and clears any date already typed. This way a date picked under another
        // category's range is not carried over. The request may later hide the date row again.
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (RadioGroup radioGroup,int i){
                switch (i) {
                    case R.id.rb_umum:
                        layoutTgl.setVisibility(View.VISIBLE);
                        layoutPoliOt.setVisibility(View.VISIBLE);
                        layoutPoliTw.setVisibility(View.VISIBLE);
                        // The range request is only started here. The picker limits are replaced
                        // later, when the response arrives, not before this method returns.
                        loadCategory("50050");
                        dateInput.setText("");
                        Toast.makeText(getApplication(), "Kategori UMUM Terpilih", Toast.LENGTH_SHORT).show();

                        break;
                    case R.id.rb_bpjs:
                        layoutTgl.setVisibility(View.VISIBLE);
                        layoutPoliOt.setVisibility(View.VISIBLE);
                        layoutPoliTw.setVisibility(View.VISIBLE);
                        loadCategory("50368");
                        dateInput.setText("");
                        Toast.makeText(getApplication(), "Kategori BPJS Terpilih", Toast.LENGTH_SHORT).show();

                        break;
                    case R.id.rb_instansi:
                        layoutTgl.setVisibility(View.VISIBLE);
                        layoutPoliOt.setVisibility(View.VISIBLE);
                        layoutPoliTw.setVisibility(View.VISIBLE);
                        loadCategory("TANGGUNGAN");
                        dateInput.setText("");
                        Toast.makeText(getApplication(), "Kategori Instansi/Perusahaan Terpilih", Toast.LENGTH_SHORT).show();
                        break;
                }


            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the new-patient fields, the record number, the name and the patient
                // type, so the next screen starts without a selected patient. The category, date
                // and clinic keys written by the panel listeners are not removed.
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
                // This activity is not finished here, so it stays on the back stack beneath the
                // new MainActivity2.
                Intent intent = new Intent(KategoriOTTW.this, MainActivity2.class);
                startActivity(intent);
            }
        });

        layoutPoliTw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The only check before booking is that dateInput is not empty. Its text comes
                // only from a date-picker callback or from the clearing on category change.
                if (TextUtils.isEmpty(dateInput.getText().toString())) {
                    Toast.makeText(KategoriOTTW.this, "Tanggal Kunjungan Harap Diisi", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the first checked button writes "jenis". If no button is checked, no
                    // value is put, and any earlier stored value stays.
                    if(umumButton.isChecked()){
                        prefsEditor.putString("jenis","50050");
                    } else if(bpjsButton.isChecked()){
                        prefsEditor.putString("jenis","50368");
                    } else if(instansiButton.isChecked()){
                        prefsEditor.putString("jenis","TANGGUNGAN");
                    }
                    prefsEditor.putString("tglKunjung", dateInput.getText().toString());
                    // This panel differs from the other only in the kodepoli value it stores
                    // ("1205" here, "1206" there). The doctor code is the same for both.
                    prefsEditor.putString("kodepoli", "1205");
                    prefsEditor.putString("kodedokter", "10000");
                    // apply() updates the in-memory preferences before returning, so
                    // DokterJamFisio can read these values even though the disk write finishes
                    // later.
                    prefsEditor.apply();
                    Intent intent = new Intent(KategoriOTTW.this, DokterJamFisio.class);
                    startActivity(intent);
                }
            }
        });
        layoutPoliOt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same empty-date check as the other panel; without a date, the user only gets a
                // toast and stays on this screen.
                if (TextUtils.isEmpty(dateInput.getText().toString())) {
                    Toast.makeText(KategoriOTTW.this, "Tanggal Kunjungan Harap Diisi", Toast.LENGTH_SHORT).show();
                } else {
                    if(umumButton.isChecked()){
                        prefsEditor.putString("jenis","50050");
                    } else if(bpjsButton.isChecked()){
                        prefsEditor.putString("jenis","50368");
                    } else if(instansiButton.isChecked()){
                        prefsEditor.putString("jenis","TANGGUNGAN");
                    }
                    prefsEditor.putString("tglKunjung", dateInput.getText().toString());
                    // Stores "1206" as the clinic code for this panel; the category, date and
                    // doctor keys are written the same way as for the other panel.
                    prefsEditor.putString("kodepoli", "1206");
                    prefsEditor.putString("kodedokter", "10000");
                    prefsEditor.apply();
                    Intent intent = new Intent(KategoriOTTW.this, DokterJamFisio.class);
                    startActivity(intent);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Performs exactly the same removals and navigation as the home button, so both
                // buttons leave the preferences in the same state.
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
                Intent intent = new Intent(KategoriOTTW.this, MainActivity2.class);
                startActivity(intent);
            }
        });
    }

}
