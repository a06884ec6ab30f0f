/*
 * Lets a patient pick a payment category for a dental visit, choose a visit date inside a range
 * fetched from a web service, and then either continue to doctor selection or open an external
 * chat link. Picking a radio option calls loadDates with that category's code. Its asynchronous
 * callback either hides the date row or hands the returned min and max strings to setupDatePicker,
 * which attaches date dialogs to the date field and the calendar icon. The chosen date lives only
 * in the date EditText until the general dental row is tapped; then it is written to the "data"
 * SharedPreferences with the category code and a fixed clinic code before the next screen starts.
 * The home and back buttons clear the patient keys from the same preferences before leaving.
 */
package com.example.apprssg;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KategoriGigi extends AppCompatActivity {
    public RadioGroup radioOpsi;
    public RadioButton bpjs,umum,instansi;
    public Button home,back;
    public TextView noRM,nama;
    /**
     * month and day are scratch fields shared by every date dialog; each onDateSet overwrites both
     * before building the field text, so they hold the last picked values as zero-padded strings.
     */
    public String Nama,NamaBaru,jenis_pasien,todayDate,month,day;
    public SharedPreferences sPref;
    public SharedPreferences.Editor sEditor;
    /**
     * tanggal is the date row, shown or hidden by the radio handler and by the loadDates
     * callbacks; poligigi and poligigispesialis are clickable rows whose visibility depends on the
     * chosen category.
     */
    public LinearLayout tanggal,poligigi,poligigispesialis;
    public EditText date;
    public ImageView calender;

    /**
     * Requests the allowed date range for the given category code, sending todayDate as the
     * reference day, so onCreate must set todayDate before any radio click. The call is queued and
     * its callback runs later on the main thread, so the date row changes only after this method
     * has returned.
     */
    public final void loadDates(final String jenis) {
        ApiService service= ApiClient.createService(ApiService.class);
        Call<DateRange2> call= service.getDates(todayDate,jenis);
        // eksekusi dari pemanggilan webservice
        call.enqueue(new Callback<DateRange2>() {
            @Override
            public void onResponse(Call<DateRange2> call, Response<DateRange2> response) {
                // Only a successful response reaches the picker setup; any other status, or a
                // network failure below, hides the date row, so no date can be picked without a
                // range.
                if(response.isSuccessful()) {
                    tanggal.setVisibility(View.VISIBLE);
                    // The code is lowercased before setupDatePicker compares it with "bpjs"; max
                    // is passed before min, matching that method's parameter order.
                    setupDatePicker(jenis.toLowerCase(), response.body().max,response.body().min);
                } else {
                    tanggal.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<DateRange2> call, Throwable throwable) {
                tanggal.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Parses the server range, then sets click listeners on both the date field and the calendar
     * icon. These replace any listeners from an earlier category, so each new dialog uses the
     * latest range. Both branches give the dialog the same behaviour: it opens at today, is
     * clamped to the range, and writes the pick as year-month-day.
     */
    public final void setupDatePicker(final String jenis,final String maxString,String minString) {
        Date minDate = null;
        Date maxDate = null;
        // The server sends the range as day-month-year, which differs from the year-month-day
        // format sent as todayDate and written into the field. A range that does not parse hides
        // the date row, as a failed request does.
        SimpleDateFormat serverFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Both strings are parsed before any listener is changed, so a bad min or max leaves the
        // previous listeners in place and only hides the row.
        try {
            minDate = serverFormat.parse(minString);
            maxDate = serverFormat.parse(maxString);
        } catch (ParseException e) {
            e.printStackTrace();
            tanggal.setVisibility(View.GONE);
            return;
        }
        // Effectively final copies let the anonymous listeners below capture the parsed dates.
        final Date min = minDate;
        final Date max = maxDate;

        // untuk tanggal
        Calendar newCalendar = Calendar.getInstance();
        // The parsed max sits at midnight, so it is moved to 23:59:59 of the same day. For
        // example, a max parsed as the start of the fifth of a month becomes that day's last
        // second, and the limit covers the whole final day rather than stopping at its start. The
        // min stays at midnight, the start of the first allowed day.
        newCalendar.setTime(max);
        newCalendar.set(Calendar.HOUR_OF_DAY,23);
        newCalendar.set(Calendar.MINUTE,59);
        newCalendar.set(Calendar.SECOND,59);
        final Calendar finalNewCalendar = newCalendar;
        if (jenis.equals("bpjs")) {
            date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click builds a fresh dialog that opens on the current day; the min and
                    // max limits set below then bound what can be chosen.
                    Calendar newCalendar = Calendar.getInstance();
                    int mYear = newCalendar.get(Calendar.YEAR);
                    int mMonth = newCalendar.get(Calendar.MONTH);
                    int mDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                    final long millis = System.currentTimeMillis();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(KategoriGigi.this, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // DatePicker months are zero-based, so one is added. Values under 10
                            // get a leading zero: month index 2 and day 7 become "03" and "07",
                            // and the field reads year-03-07.
                            monthOfYear = monthOfYear + 1;
                            if (monthOfYear < 10) {
                                month =  "0" + (monthOfYear);
                            } else {
                                month =  "" +(monthOfYear);
                            }
                            if (dayOfMonth < 10) {
                                day = ( "0" + (dayOfMonth));
                            } else {
                                day = ( "" +(dayOfMonth));
                            }
                            // The text uses the same year-month-day layout as todayDate, and it is
                            // stored unchanged as tglKunjung when the general dental row is
                            // tapped.
                            date.setText((year + "-" + (month) + "-" + (day)));

                        }
                    }, mYear, mMonth, mDay);
                    DatePicker datePicker = datePickerDialog.getDatePicker();
                    datePicker.setMinDate(min.getTime());
                    // min and the end-of-day max are captured from the setupDatePicker call that
                    // made this listener, so a later category change only affects dialogs opened
                    // after its new listeners are installed.
                    datePickerDialog.getDatePicker().setMaxDate(finalNewCalendar.getTimeInMillis());
                    datePickerDialog.show();

                }
            });
            calender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar newCalendar = Calendar.getInstance();
                    int mYear = newCalendar.get(Calendar.YEAR);
                    int mMonth = newCalendar.get(Calendar.MONTH);
                    int mDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                    final long millis = System.currentTimeMillis();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(KategoriGigi.this, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            monthOfYear = monthOfYear + 1;
                            if (monthOfYear < 10) {
                                month =  "0" + (monthOfYear);
                            } else {
                                month =  "" +(monthOfYear);
                            }
                            if (dayOfMonth < 10) {
                                day = ( "0" + (dayOfMonth));
                            } else {
                                day = ( "" +(dayOfMonth));
                            }
                            date.setText((year + "-" + (month) + "-" + (day)));

                        }
                    }, mYear, mMonth, mDay);
                    DatePicker datePicker = datePickerDialog.getDatePicker();
                    datePicker.setMinDate(min.getTime());
                    datePickerDialog.getDatePicker().setMaxDate(finalNewCalendar.getTimeInMillis());
                    datePickerDialog.show();


                }
            });
        } else {
            // untuk selain bpjs
            date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar newCalendar = Calendar.getInstance();
                    int mYear = newCalendar.get(Calendar.YEAR);
                    int mMonth = newCalendar.get(Calendar.MONTH);
                    int mDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                    final long millis = System.currentTimeMillis();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(KategoriGigi.this, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            monthOfYear = monthOfYear + 1;
                            if (monthOfYear < 10) {
                                month =  "0" + (monthOfYear);
                            } else {
                                month =  "" +(monthOfYear);
                            }
                            if (dayOfMonth < 10) {
                                day = ( "0" + (dayOfMonth));
                            } else {
                                day = ( "" +(dayOfMonth));
                            }
                            date.setText((year + "-" + (month) + "-" + (day)));

                        }
                    }, mYear, mMonth, mDay);
                    DatePicker datePicker = datePickerDialog.getDatePicker();
                    datePicker.setMinDate(min.getTime());
                    datePickerDialog.getDatePicker().setMaxDate(finalNewCalendar.getTimeInMillis());
                    datePickerDialog.show();
                }
            });
            calender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar newCalendar = Calendar.getInstance();
                    int mYear = newCalendar.get(Calendar.YEAR);
                    int mMonth = newCalendar.get(Calendar.MONTH);
                    int mDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(KategoriGigi.this, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            monthOfYear = monthOfYear + 1;
                            if (monthOfYear < 10) {
                                month =  "0" + (monthOfYear);
                            } else {
                                month =  "" +(monthOfYear);
                            }
                            if (dayOfMonth < 10) {
                                day = ( "0" + (dayOfMonth));
                            } else {
                                day = ( "" +(dayOfMonth));
                            }
                            date.setText((year + "-" + (month) + "-" + (day)));

                        }
                    }, mYear, mMonth, mDay);
                    final long millis = System.currentTimeMillis();
                    DatePicker datePicker = datePickerDialog.getDatePicker();
                    datePicker.setMinDate(min.getTime());
                    datePickerDialog.getDatePicker().setMaxDate(finalNewCalendar.getTimeInMillis());
                    datePickerDialog.show();


                }
            });

        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kategori_gigi);
        radioOpsi=findViewById(R.id.list_opsi);
        bpjs=findViewById(R.id.rb_bpjs);
        instansi=findViewById(R.id.rb_instansi);
        umum=findViewById(R.id.rb_umum);
        back=findViewById(R.id.bBack2);
        final Button Next=findViewById(R.id.b_Next1);
        noRM=findViewById(R.id.tnoRM);
        home=findViewById(R.id.home2);
        nama=findViewById(R.id.tNama);
        tanggal = findViewById(R.id.ll_tgl);
        poligigi = findViewById(R.id.l_poli);
        poligigi = findViewById(R.id.l_poligigi);
        poligigispesialis = findViewById(R.id.l_poligigispesialis);
        date = findViewById(R.id.date2);
        calender = findViewById(R.id.image2);

        // todayDate is formatted once when the screen is created and reused by every loadDates
        // call.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        todayDate = dateFormat.format(new Date());
        // Shared Pref.
        sPref = getSharedPreferences("data", MODE_PRIVATE);
        sEditor = sPref.edit();
        // Missing keys read as empty strings, so the name and record-number views show blank text
        // rather than failing.
        Nama = sPref.getString("nama","");
        NamaBaru = sPref.getString("nama_baru","");
        jenis_pasien = sPref.getString("jenis_pasien","");
        // A jenis_pasien of "1" shows the new-patient name and a fixed label instead of a record
        // number; any other value, including an empty one, shows the stored name and norm.
        if (jenis_pasien.equals("1")) {
            nama.setText(NamaBaru);
            noRM.setText("Pasien Baru");
        } else {
            nama.setText(Nama);
            noRM.setText(sPref.getString("norm",""));
        }

        // Each option shows the date row at once, then starts a range request that may hide it
        // again if the request fails. The date field is cleared so that a date picked under
        // another category's range is not carried over.
        radioOpsi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch(id) {
                    case R.id.rb_bpjs:{
                        tanggal.setVisibility(View.VISIBLE);
                        // The BPJS option hides the general dental row, so while it is checked
                        // only the specialist row can be tapped.
                        poligigi.setVisibility(View.GONE);
                        poligigispesialis.setVisibility(View.VISIBLE);
                        loadDates("50368");
                        Toast.makeText(getApplication(), "Kategori BPJS Terpilih", Toast.LENGTH_SHORT).show();
                        date.setText("");
                        break;}
                    case R.id.rb_instansi:{
                        tanggal.setVisibility(View.VISIBLE);
                        poligigi.setVisibility(View.VISIBLE);
                        poligigispesialis.setVisibility(View.VISIBLE);
                        loadDates("TANGGUNGAN");
                        Toast.makeText(getApplication(), "Kategori Instansi/Perusahaan Terpilih", Toast.LENGTH_SHORT).show();
                        date.setText("");
                        break;}
                    case R.id.rb_umum:{
                        tanggal.setVisibility(View.VISIBLE);
                        poligigi.setVisibility(View.VISIBLE);
                        poligigispesialis.setVisibility(View.VISIBLE);
                        loadDates("50050");
                        Toast.makeText(getApplication(), "Kategori UMUM Terpilih", Toast.LENGTH_SHORT).show();
                        date.setText("");
                        break;}
                }
            }
        });
        // Home clears the patient keys before starting MainActivity2, so the next booking starts
        // without the previous patient's details.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The eleven patient keys are removed in one batch that apply writes together;
                // jenis, tglKunjung and kodepoli are not among them and stay in the preferences.
                sEditor.remove("noka_baru");
                sEditor.remove("nama_baru");
                sEditor.remove("alamat_baru");
                sEditor.remove("notelp_baru");
                sEditor.remove("tgllhr_baru");
                sEditor.remove("nik_baru");
                sEditor.remove("gender_baru");
                sEditor.remove("tmpt_baru");
                sEditor.remove("norm");
                sEditor.remove("nama");
                sEditor.remove("jenis_pasien");
                sEditor.apply();

                Intent intent = new Intent(KategoriGigi.this,MainActivity2.class);
                startActivity(intent);
            }
        });
        poligigi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty visit date is required before any value is stored.
                if(TextUtils.isEmpty(date.getText().toString())){
                    Toast.makeText(KategoriGigi.this, "Tanggal Kunjungan Harap Diisi",Toast.LENGTH_SHORT).show();
                } else {
                    // The stored code matches the one sent to loadDates for the same option; if no
                    // option is checked, jenis is not written and any earlier value remains.
                    if (umum.isChecked()) {
                        sEditor.putString("jenis","50050");
                    } else if (bpjs.isChecked()) {
                        sEditor.putString("jenis","50368");
                    } else if (instansi.isChecked()) {
                        sEditor.putString("jenis","TANGGUNGAN");
                    }
                    sEditor.putString("tglKunjung",date.getText().toString());
                    sEditor.putString("kodepoli","9200");
                    // apply updates the in-memory preferences at once, so DokterGigi can read
                    // jenis, tglKunjung and kodepoli as soon as it starts, even before the disk
                    // write finishes.
                    sEditor.apply();
                    Intent intent = new Intent(KategoriGigi.this,DokterGigi.class);
                    startActivity(intent);
                }
            }
        });
        poligigispesialis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The specialist row also requires a picked date, but the date is not saved; the
                // tap opens a chat link instead of continuing the booking.
                if(TextUtils.isEmpty(date.getText().toString())){
                    Toast.makeText(KategoriGigi.this, "Tanggal Kunjungan Harap Diisi",Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_VIEW with an explicit package sends the link to one installed app
                    // rather than letting the system choose a handler.
                    Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                    whatsappIntent.setData(Uri.parse(
                            "https://wa.me/6280000000000"));
                    whatsappIntent.setPackage("com.whatsapp");
                    startActivity(whatsappIntent);

                }
            }
        });
        // Clears the same eleven keys as the home button; the two buttons differ only in the
        // activity they start.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sEditor.remove("noka_baru");
                sEditor.remove("nama_baru");
                sEditor.remove("alamat_baru");
                sEditor.remove("notelp_baru");
                sEditor.remove("tgllhr_baru");
                sEditor.remove("nik_baru");
                sEditor.remove("gender_baru");
                sEditor.remove("tmpt_baru");
                sEditor.remove("norm");
                sEditor.remove("nama");
                sEditor.remove("jenis_pasien");
                sEditor.apply();

                Intent intent = new Intent(KategoriGigi.this,MainActivity.class);
                startActivity(intent);
            }
        });
    }
}
