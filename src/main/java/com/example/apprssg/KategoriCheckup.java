/*
 * Screen where a patient picks a visit category and a visit date before moving on to PoliMCU.
 * Choosing a radio option sends todayDate and a category code to the server. The returned min and
 * max strings become the bounds of a date picker that opens from both the date field and its icon.
 * Next saves the chosen code under "jenis" and the picked date under "tglKunjung" in the "data"
 * preferences. Home and Back clear the stored patient keys before leaving. All handlers share one
 * SharedPreferences editor, and the date listeners share the monthStr and dayStr fields.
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

/**
 * Has no state beyond its view references and the strings loaded or derived in onCreate, so
 * everything it writes for later screens goes through the "data" preferences.
 */
public class KategoriCheckup extends AppCompatActivity {
    public RadioGroup optionGroup;
    public RadioButton instansiButton,umumButton;
    public Button bback,bNext, home2;
    /**
     * jenispasien equal to "1" selects the new-patient header, and nama decides where Back goes.
     * Both are read once in onCreate, so later removals of their keys do not change them here.
     */
    public String jenispasien, nama, namabaru;
    /**
     * todayDate is formatted yyyy-MM-dd and is sent with every date request. dayStr and monthStr
     * are scratch values that every date-set listener overwrites before writing the field.
     */
    public String todayDate, dayStr,monthStr;
    public TextView tnama,tnorm;
    /**
     * A single editor is reused by every handler, and each handler calls apply after its own puts
     * or removes.
     */
    public SharedPreferences.Editor editor;
    public EditText tglkunjungan;
    public LinearLayout lldate;
    public ImageView image2;
    public SharedPreferences preferences;

    /**
     * Asks the server for the allowed visit dates of a category, keyed by todayDate.
     * Each radio change sends a new request and nothing cancels an earlier one, so whichever
     * response arrives last sets the picker range. A failed or unsuccessful call hides the date
     * row.
     */
    public final void dataCheckDate(final String category) {
        ApiService api =  ApiClient.createService(ApiService.class);
        // The request runs asynchronously. Retrofit on Android delivers these callbacks on the
        // main thread, which is why they can change view visibility directly.
        api.getDates(todayDate, category).enqueue(new Callback<DateRange2>() {
            @Override
            public void onResponse(Call<DateRange2> call, Response<DateRange2> response) {
                // isSuccessful is true only for 2xx status codes. Any other status falls to the
                // branch that hides the date row.
                if (response.isSuccessful()){
                    lldate.setVisibility(View.VISIBLE);
                    // The category is lowercased before the "bpjs" test. The callers here pass
                    // "50368", "TANGGUNGAN" or "50050", which never match, so they always take the
                    // else branch. A successful response is expected to carry a body with both
                    // max and min.
                    setupDatePicker(category.toLowerCase(), response.body().max, response.body().min);
                } else {
                    // Undoes the VISIBLE that the radio handler set before sending the request, so
                    // the user cannot open a picker without a range.
                    lldate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<DateRange2> call, Throwable t) {
                lldate.setVisibility(View.GONE);
            }
        });
    }

    // Limits the visit date picker to the range returned by the server
    public final void setupDatePicker(String category, String max, String min) {
        // Both server strings must parse as dd-MM-yyyy. If parsing fails, the date row is hidden,
        // as for a failed request.
        Date mindate = null, maxdate = null;
        // These are final because the click lambdas below capture them. Each is assigned exactly
        // once in whichever branch runs.
        final Date finalMaxDate, finalMinDate;
        final Calendar calendar = Calendar.getInstance();

        // The pattern has no explicit locale, and SimpleDateFormat is lenient by default, so an
        // out-of-range field rolls over rather than failing; for example, day 32 of month 01
        // parses as day 1 of month 02.
        SimpleDateFormat  sdf = new SimpleDateFormat("dd-MM-yyyy");

        try {
            mindate = sdf.parse(min);
            // If either parse throws, the method returns before any listener is replaced, so
            // listeners from an earlier successful call stay attached while the row is hidden.
            maxdate = sdf.parse(max);
        } catch (ParseException e) { e.printStackTrace(); lldate.setVisibility(View.GONE); return; }

        if (category.equals("bpjs")) {
            // A parsed max sits at 00:00:00. Moving it to 23:59:59 of the same day keeps the whole
            // last day selectable; for example, a max of day 10 at midnight becomes day 10 at
            // 23:59:59.
            calendar.setTime(maxdate);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            finalMaxDate = calendar.getTime();

            // The min is left at midnight, the start of its day, so the first allowed day is
            // already fully inside the range.
            finalMinDate = mindate;

            // Each call replaces the previous listeners on both the text field and the icon. Both
            // open the same picker, which starts on today's date and is bounded by finalMinDate and
            // finalMaxDate.
            tglkunjungan.setOnClickListener(v -> {
                // Initial picker values come from the clock at click time, not from the field's
                // text, so reopening the picker does not start on a previously chosen date.
                Calendar cl = Calendar.getInstance();
                int Year = cl.get(Calendar.YEAR);
                final int Month = cl.get(Calendar.MONTH);
                int Day = cl.get(Calendar.DAY_OF_MONTH);
                long now = System.currentTimeMillis();
                DatePickerDialog datePickerDialog = new DatePickerDialog(KategoriCheckup.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are 0-based, so month 2 becomes 3 and is written "03".
                        // The text is built as yyyy-MM-dd, the same pattern as todayDate, not the
                        // dd-MM-yyyy the server sends.
                        month = month + 1;
                        if (month<10){
                            monthStr = "0"+month;
                        }
                        else {monthStr = ""+month; }
                        if (dayOfMonth < 10) {
                            dayStr = "0" + dayOfMonth;
                        } else {
                            dayStr = "" + dayOfMonth;
                        }
                        tglkunjungan.setText(""+year+"-"+monthStr+"-"+dayStr);
                    }
                }, Year, Month, Day);
                DatePicker datePicker = datePickerDialog.getDatePicker();
                // The bounds are applied after the dialog is built and before show, and they use
                // the dates captured when this listener was installed, so they are replaced only
                // by a later setupDatePicker call.
                datePicker.setMinDate(finalMinDate.getTime());
                datePicker.setMaxDate(finalMaxDate.getTime());
                datePickerDialog.show();
            });
            // The icon opens the same bounded dialog, so a date picked from either the icon or the
            // field writes the same text.
            image2.setOnClickListener(view1 -> {
                Calendar cl = Calendar.getInstance();
                int Year = cl.get(Calendar.YEAR);
                final int Month = cl.get(Calendar.MONTH);
                int Day = cl.get(Calendar.DAY_OF_MONTH);
                long now = System.currentTimeMillis();
                DatePickerDialog datePickerDialog = new DatePickerDialog(KategoriCheckup.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        month = month + 1;
                        if (month<10){
                            monthStr = "0"+month;
                        }
                        else {monthStr = ""+month; }
                        if (dayOfMonth < 10) {
                            dayStr = "0" + dayOfMonth;
                        } else {
                            dayStr = "" + dayOfMonth;
                        }
                        tglkunjungan.setText(""+year+"-"+monthStr+"-"+dayStr);
                    }
                }, Year, Month, Day);
                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMinDate(finalMinDate.getTime());
                datePicker.setMaxDate(finalMaxDate.getTime());
                datePickerDialog.show();
            });
        } else {
            // The end-of-day max and the pair of listeners are built the same way as in the branch
            // above. This is the branch that the codes sent from onCreate reach.
            calendar.setTime(maxdate);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            finalMaxDate = calendar.getTime();

            finalMinDate = mindate;

            // Replaces any listener set by an earlier category's response, so the field always
            // opens with the range of the latest response.
            tglkunjungan.setOnClickListener(v -> {
                Calendar cl = Calendar.getInstance();
                int Year = cl.get(Calendar.YEAR);
                final int Month = cl.get(Calendar.MONTH);
                int Day = cl.get(Calendar.DAY_OF_MONTH);
                long now = System.currentTimeMillis();
                DatePickerDialog datePickerDialog = new DatePickerDialog(KategoriCheckup.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        month = month + 1;
                        if (month<10){
                            monthStr = "0"+month;
                        }
                        else {monthStr = ""+month; }
                        if (dayOfMonth < 10) {
                            dayStr = "0" + dayOfMonth;
                        } else {
                            dayStr = "" + dayOfMonth;
                        }
                        tglkunjungan.setText(""+year+"-"+monthStr+"-"+dayStr);
                    }
                }, Year, Month, Day);
                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMinDate(finalMinDate.getTime());
                datePicker.setMaxDate(finalMaxDate.getTime());
                datePickerDialog.show();
            });
            // Mirrors the field's listener for the icon, using the same captured bounds.
            image2.setOnClickListener(view1 -> {
                Calendar cl = Calendar.getInstance();
                int Year = cl.get(Calendar.YEAR);
                final int Month = cl.get(Calendar.MONTH);
                int Day = cl.get(Calendar.DAY_OF_MONTH);
                long now = System.currentTimeMillis();
                DatePickerDialog datePickerDialog = new DatePickerDialog(KategoriCheckup.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        month = month + 1;
                        if (month<10){
                            monthStr = "0"+month;
                        }
                        else {monthStr = ""+month; }
                        if (dayOfMonth < 10) {
                            dayStr = "0" + dayOfMonth;
                        } else {
                            dayStr = "" + dayOfMonth;
                        }
                        tglkunjungan.setText(""+year+"-"+monthStr+"-"+dayStr);
                    }
                }, Year, Month, Day);
                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMinDate(finalMinDate.getTime());
                datePicker.setMaxDate(finalMaxDate.getTime());
                datePickerDialog.show();
            });
        }
    }

    /**
     * Binds the views, computes todayDate, loads the stored patient data into the header and wires
     * four handlers. todayDate is set here before any listener can fire, which matters because
     * dataCheckDate sends it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kategori_mcu);
        optionGroup = findViewById(R.id.list_opsi);
        // Kept as a local rather than a field. The Next listener captures it, which works because
        // it is effectively final.
        RadioButton bpjsButton = findViewById(R.id.rb_bpjs);
        instansiButton = findViewById(R.id.rb_instansi);
        umumButton = findViewById(R.id.rb_umum);
        bback = findViewById(R.id.bBack2);
        bNext = findViewById(R.id.b_Next1);
        tnorm = findViewById(R.id.tnoRM);
        home2 = findViewById(R.id.home2);
        tnama = findViewById(R.id.tNama);
        lldate = findViewById(R.id.ll_tgl);
        tglkunjungan = findViewById(R.id.date2);
        image2 = findViewById(R.id.image2);

        todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        // All keys below default to "" when absent, so the equals and isEmpty checks never see null.
        preferences = getSharedPreferences("data",MODE_PRIVATE);
        editor = preferences.edit();
        nama = preferences.getString("nama","");
        namabaru = preferences.getString("nama_baru","");
        String noKABaru = preferences.getString("noka_baru","");
        String alamatBaru = preferences.getString("alamat_baru","");
        String telpBaru = preferences.getString("notelp_baru","");
        String niknewpatient = preferences.getString("nik_baru","");
        String jenis = preferences.getString("jenis","");
        jenispasien = preferences.getString("jenis_pasien","");
        String tgllhbaru = preferences.getString("tgllhr_baru","");
        String tmlhrbaru = preferences.getString("tmpt_baru","");

        // A stored "1" shows nama_baru and a fixed label in the record-number slot. Any other
        // value, including the "" default, shows the stored nama and norm.
        if (jenispasien.equals("1")) {
            tnama.setText(namabaru);
            tnorm.setText("Pasien Baru");
        } else {
            tnama.setText(nama);
            tnorm.setText(preferences.getString("norm",""));
        }

        // Each switch shows the date row, starts a request for that category's range and clears
        // any date picked under the previous range. The response may later hide the row again.
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.rb_bpjs:
                        lldate.setVisibility(View.VISIBLE);
                        dataCheckDate("50368");
                        // Runs right after the asynchronous request starts, so the field is
                        // already empty by the time the new range arrives.
                        tglkunjungan.setText("");
                        Toast.makeText(getApplication(),"Kategori BPJS Terpilih", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rb_instansi:
                        lldate.setVisibility(View.VISIBLE);
                        dataCheckDate("TANGGUNGAN");
                        tglkunjungan.setText("");
                        Toast.makeText(getApplication(),"Kategori Instansi/Perusahaan Terpilih", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.rb_umum:
                        lldate.setVisibility(View.VISIBLE);
                        dataCheckDate("50050");
                        tglkunjungan.setText("");
                        Toast.makeText(getApplication(),"Kategori UMUM Terpilih", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        // Removes the patient keys but leaves "jenis" and "tglKunjung" as they were. It then
        // starts MainActivity2 without finishing this activity.
        home2.setOnClickListener(view -> {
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
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the next screen already sees the keys as removed.
            editor.apply();
            Intent intent = new Intent( KategoriCheckup.this, MainActivity2.class);
            startActivity(intent);
        });

        bNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only check is that the field has text. The text comes from the picker, and a
                // category change empties it.
                if (TextUtils.isEmpty(tglkunjungan.getText().toString()))  {
                    Toast.makeText(KategoriCheckup.this, "Tanggal Kunjungan Harap Diisi", Toast.LENGTH_SHORT).show();
                } else {
                    // If no category is checked, "jenis" keeps whatever value was stored earlier.
                    if (instansiButton.isChecked()){
                        editor.putString("jenis","TANGGUNGAN"); }
                    else { if (umumButton.isChecked()){
                        editor.putString("jenis","50050"); }
                    else { if (bpjsButton.isChecked()){
                        editor.putString("jenis","50368"); } } }
                    // Saved in the yyyy-MM-dd form the date-set listeners produce, not the
                    // dd-MM-yyyy form the server sends.
                    editor.putString("tglKunjung",tglkunjungan.getText().toString());
                    editor.apply();
                    Intent intent = new Intent(KategoriCheckup.this, PoliMCU.class);
                    startActivity(intent);
                }
            }
        });

        bback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Uses the nama captured in onCreate, so the test is unaffected by the removals
                // that follow. A stored name leads to MainActivity2, and an empty one leads to
                // Loginmenu.
                if (!TextUtils.isEmpty(nama) ) {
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
                    intent = new Intent(KategoriCheckup.this, MainActivity2.class); }
                else {

                    // Clears the same set of keys as the other branch, so only the destination
                    // differs between the two.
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
                    editor.apply(); intent = new Intent(KategoriCheckup.this, Loginmenu.class);
                }
                // Starts the chosen screen without finishing this one, so this activity stays on
                // the back stack.
                startActivity(intent);
            }
        });

    }
}
