/*
 * Shows one lab result as a header of visit and patient details plus a list of result lines.
 * onCreate binds the header text views and reads the queue date, queue number and poli code from
 * the "data" preferences. It sends two requests with those same three values. HasilLabCallback
 * receives the master record and HasilLabDetailCallback the detail lines, each with this activity.
 * The progress dialog is shown while they run, and the static helpers let code holding the
 * activity show or hide it.
 */
package com.example.apprssg;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mobile.apprssg.R;

import app.callback.HasilLabCallback;
import app.callback.HasilLabDetailCallback;
import app.adapter.HasilDetailAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.LabResult;
import app.model.MasterHasil;

import retrofit2.Call;

/**
 * Public fields let the result callbacks, which receive this activity, fill the text views, list
 * and adapter.
 */
public class HasilLab extends AppCompatActivity {

    public RecyclerView recyclerLab;
    public HasilDetailAdapter adapter;
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String queueDate, queueNumber, poliCode;
    /**
     * Header views whose values come from the master-result response.
     */
    public TextView doctorText, registrationDateText, sampleDateText, resultDateText, printDateText, roomText, queueNumberText, nipText, medicalRecordText, nameText, familyNameText, ageText, addressText, cityText;

    /**
     * Both requests are enqueued here; neither waits for the other.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_hasillab);

        doctorText = findViewById(R.id.txt_dokter);
        registrationDateText = findViewById(R.id.txt_tgldaftar);
        sampleDateText = findViewById(R.id.txt_tglbahan);
        resultDateText = findViewById(R.id.txt_tglhasil);
        printDateText = findViewById(R.id.txt_tglcetak);
        roomText = findViewById(R.id.txt_ruang);
        queueNumberText = findViewById(R.id.txt_noantri);
        nipText = findViewById(R.id.txt_nip);
        medicalRecordText = findViewById(R.id.tnoRM);
        nameText = findViewById(R.id.txt_nama);
        familyNameText = findViewById(R.id.txt_namakk);
        ageText = findViewById(R.id.txt_umur);
        addressText = findViewById(R.id.txt_alamat);
        cityText = findViewById(R.id.txt_kota);

        TextView nUser = findViewById(R.id.txt_loginuser);
        ImageView imgQR = findViewById(R.id.img_qrverif);
         recyclerLab = findViewById(R.id.rv_hasillab);

        // Keys here are tglAntri, noAntri and kdpoli (as the history screens write it), separate
        // entries from the kodepoli used by other screens.
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        String noRM = prefs.getString("noRM", "");
        queueDate = prefs.getString("tglAntri", "");
        queueNumber = prefs.getString("noAntri", "");
        poliCode = prefs.getString("kdpoli", "");
        String doktercode = prefs.getString("kddokter", "");

        // Not cancelable, so it stays until hideLoading or another dismiss call.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        // Master data for the visit identified by date, queue number and poli code.
        Call<MasterHasil> callMaster = ApiClient.createService(ApiService.class).getMasterResult(queueDate, queueNumber, poliCode);

        callMaster.enqueue(new HasilLabCallback(HasilLab.this));


        // Retrofit on Android delivers callbacks on the main thread, so neither result can arrive
        // before onCreate returns, and the dialog is already up when one does.
        showLoading();

        // Same three keys as the master request, so both responses describe the same visit.
        Call<LabResult> callLab = ApiClient.createService(ApiService.class).getLabResult(queueDate, queueNumber, poliCode);

        callLab.enqueue(new HasilLabDetailCallback(HasilLab.this));
    }

    public Gson jsonParser = new Gson();




    /**
     * Shows the progress dialog
     */
    public final void showLoading() {
        // The isShowing guard makes a repeated call a no-op.
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Shows the progress dialog of the given activity
     */
    public static void showProgress(HasilLab hasilLab) {
        // Static form for code that holds a HasilLab reference instead of running inside it.
        if (!hasilLab.progressDialog.isShowing()) hasilLab.progressDialog.show();
    }

    /**
     * Hides the progress dialog
     */
    public static void hideLoading(HasilLab hasilLab) {
        // Dismisses only when showing, so it is harmless to call more than once.
        if (hasilLab.progressDialog.isShowing()) hasilLab.progressDialog.dismiss();
    }

}
