/*
 * Lets a patient choose a home-care visit date and services before continuing to Keteranganhc.
 * onCreate shows a blocking progress dialog and asks the server for the home-care dates for today,
 * handing the reply to KategorihcResultCallback with this screen. setupDatePickers attaches
 * bounded date dialogs to the field and its icon. Each picked date calls refreshLayanan, which
 * shows progress again and requests the menu for KategorihcListCallback. Next needs a date and a
 * non-zero selectedMenuCount, then saves tglKunjung.
 */
package com.example.apprssg;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.apprssg.Library.MultiSpinner;
import com.example.apprssg.Library.MultiSpinnerListener;
import com.google.gson.Gson;
import com.mobile.apprssg.R;

import app.callback.KategorihcListCallback;
import app.callback.KategorihcResultCallback;
import app.adapter.MnhcAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.Envelope;
import app.model.MenuHc;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Kategorihc extends AppCompatActivity {
    
    /**
     * Created in onCreate as non-cancelable, shown by showProgress and dismissed by hideProgress.
     * Both check isShowing first, so repeated calls neither stack nor fail.
     */
    public ProgressDialog progressDialog;
    public Button nextButton;
    public Gson converter = new Gson();
    public TextView namaView, noRmView;
    public String patientName;

    public String month, day,currentDate;
    public EditText dateInput;
    public ImageView dateIcon;
    public RecyclerView recyclerView;
    public MnhcAdapter adapter;
    public SearchView searchView;
    public LinearLayout layananLayout;
    public List<MenuHc> layananList = new ArrayList<>();

    public List<Envelope> itemList = new ArrayList<>();
    /**
     * The next button reads this count; it starts at 0, which blocks continuing.
     */
    public int selectedMenuCount = 0;
    public List<MenuHc> filteredList = new ArrayList<>();
    public List<MenuHc> selectedMenus = new ArrayList<>();
    public int totalPrice = 0;
    public MultiSpinner layananSpinner;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * The listener handed to layananSpinner. MultiSpinner reaches this screen through it when its
     * dialog closes.
     */
    public class KategorihcCallback implements MultiSpinnerListener {
        /**
         * Points to the enclosing screen, the same object as the listener's implicit outer
         * reference.
         */
        public final Kategorihc activity = Kategorihc.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kategorihc);

        Button backButton = findViewById(R.id.bBack3);
        nextButton = findViewById(R.id.b_Next7);
        noRmView = findViewById(R.id.tnoRM2);
        searchView = findViewById(R.id.cari1);
        namaView = findViewById(R.id.tNama2);

        LinearLayout dateLayout = findViewById(R.id.ll_tgl);
        layananLayout = findViewById(R.id.l_layanan1);

        dateInput = findViewById(R.id.date4);
        dateIcon = findViewById(R.id.image4);
        recyclerView = findViewById(R.id.rv_kathc);

        CardView layananView = findViewById(R.id.cv_layanan);
        layananSpinner = findViewById(R.id.ms_layanan);

        // Today as yyyy-MM-dd in the device locale. It is sent as the only argument of the
        // home-care date request.
        currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        // The user cannot dismiss the dialog, so it stays until hideProgress is called.
        progressDialog.setCancelable(false);

        //App device data saving
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        editor = prefs.edit();
        patientName = prefs.getString("nama","");
        namaView.setText(patientName);
        noRmView.setText(prefs.getString("norm",""));

        String tglKunj = prefs.getString("tglKunjung","");
        String pasienHC = prefs.getString("menuhc", "");
        String patientType = prefs.getString("jenis_pasien","");
        // Progress is shown before the request is queued, so the dialog covers the wait for
        // KategorihcResultCallback.
        showProgress();
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.getHomeCareDates(currentDate).enqueue(new KategorihcResultCallback(this));

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selectedMenuCount of 0 counts as no service chosen. Both a date and a service
                // are needed to continue.
                if ((dateInput.getText().toString().trim().length() == 0) || (selectedMenuCount == 0)) {
                    Toast.makeText(Kategorihc.this, "Mohon lengkapi data anda", Toast.LENGTH_SHORT).show();
                } else {
                    // Overwrites any tglKunjung stored earlier with the date picked here.
                    editor.putString("tglKunjung", dateInput.getText().toString());
                    editor.apply();
                    Intent i = new Intent(Kategorihc.this, Keteranganhc.class);
                    startActivity(i);
                }
            }
        });

        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
        // Hands itemList and a KategorihcCallback to the spinner. That callback is how the spinner
        // reports back to this screen.
        layananSpinner.setItems(itemList, -1, new KategorihcCallback());
    }

    /**
     * Static and taking the screen as an argument, so it can be called with a screen reference
     * from outside an instance method. The menu request carries no date; it is fetched again on
     * every pick.
     */
    public static void refreshLayanan(Kategorihc act) {
        act.showProgress();
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.getHcMenu().enqueue(new KategorihcListCallback(act));
    }

    /**
     * Static for the same reason as refreshLayanan. It dismisses only when the dialog is showing.
     */
    public static void hideProgress(Kategorihc act) {
        if (act.progressDialog.isShowing()) {
            act.progressDialog.dismiss();
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The server sends max and min as dd-MM-yyyy. If parsing fails, the error is printed and shown
     * as for an unsuccessful response, and no picker is set up.
     */
    public final void setupDatePickers(String max, String min) {
        // Numeric dd-MM-yyyy parsing. A failure shows an error toast and returns before any
        // listener is set, leaving the field without a picker.
        SimpleDateFormat dateF = new SimpleDateFormat("dd-MM-yyyy");
        Date minDate = null, maxDate = null;
        try {
            minDate = dateF.parse(min);
            maxDate = dateF.parse(max);
        } catch (ParseException err) {
            err.printStackTrace();
            Toast.makeText(this, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stretches the maximum to 23:59:59 of its day, so that the last allowed day can still be
        // picked. The minimum stays at midnight, the start of its day.
        final Calendar maxCalendarEnd = Calendar.getInstance();
        final Date finalMinDate = minDate;
        maxCalendarEnd.setTime(maxDate);
        maxCalendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        maxCalendarEnd.set(Calendar.MINUTE, 59);
        maxCalendarEnd.set(Calendar.SECOND, 59);

        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on today's date, read at each click.
                final Calendar dateCalendar2 = Calendar.getInstance();
                int mYear = dateCalendar2.get(Calendar.YEAR);
                int mMonth = dateCalendar2.get(Calendar.MONTH);
                int mDay = dateCalendar2.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(Kategorihc.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are zero-based. December arrives as 11, becomes 12 and
                        // needs no padding; day 7 becomes "07".
                        month = month + 1;

                        if (month < 10) {

                            Kategorihc.this.month = "0" + month;
                        } else {
                            Kategorihc.this.month = "" + month;
                        }

                        if (day < 10) {

                            Kategorihc.this.day = "0" + day;

                        } else {
                            Kategorihc.this.day = "" + day;

                        }
                        dateInput.setText((year) + "-" + Kategorihc.this.month + "-" + Kategorihc.this.day);
                        // Runs after the text is set, so the menu reload always follows a filled
                        // date field.
                        refreshLayanan(Kategorihc.this);
                    }
                }, mYear, mMonth, mDay);

                DatePicker dp = datePickerDialog.getDatePicker();
                // Bounds the dialog to the days from min through the end of the max day.
                dp.setMinDate(finalMinDate.getTime());
                dp.setMaxDate(maxCalendarEnd.getTimeInMillis());

                datePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.SUNDAY);
                datePickerDialog.show();
            }
        });

        // Same dialog and bounds as the field, also reloading the menu after a pick.
        dateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar dateCalendar2 = Calendar.getInstance();
                int mYear = dateCalendar2.get(Calendar.YEAR);
                int mMonth = dateCalendar2.get(Calendar.MONTH);
                int mDay = dateCalendar2.get(Calendar.DAY_OF_MONTH);
                long now = System.currentTimeMillis() - 1000;

                DatePickerDialog datePickerDialog = new DatePickerDialog(Kategorihc.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Same month conversion and zero padding as the field's dialog, producing
                        // the same yyyy-MM-dd text.
                        month = month + 1;

                        if (month < 10) {

                            Kategorihc.this.month = "0" + month;
                        } else {
                            Kategorihc.this.month = "" + month;
                        }

                        if (day < 10) {

                            Kategorihc.this.day = "0" + day;

                        } else {
                            Kategorihc.this.day = "" + day;

                        }
                        dateInput.setText((year) + "-" + Kategorihc.this.month + "-" + Kategorihc.this.day);
                        refreshLayanan(Kategorihc.this);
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
