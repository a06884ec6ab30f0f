/*
 * Loads the lab (swab) history for the medical record number stored under "norm". onCreate shows a
 * progress dialog and builds an ApiService through ApiClient. It then enqueues getSwabHistory with
 * the record number and the device's ANDROID_ID, and RiwayatLabCallback handles the reply with a
 * reference to this activity. The static dismissProgress lets that outside code close the dialog.
 */
package com.example.apprssg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.RiwayatLabCallback;
import app.adapter.RiwayatSwabAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import com.google.gson.Gson;

public class RiwayatLab extends AppCompatActivity {
    public Gson gson = new Gson();
    public ProgressDialog progressDialog;

    public Button backButton ;
    public SharedPreferences prefs;
    public RecyclerView recyclerView;
    public RiwayatSwabAdapter historyAdapter;
    /**
     * Read from preferences in onCreate and sent as the first argument of the history request.
     */
    public String medicalRecordNumber;

    /**
     * Reads Settings.Secure.ANDROID_ID through the content resolver of the given activity. It is
     * sent with the history request as a device identifier.
     */
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rv_riwayat);

        recyclerView = findViewById(R.id.rv_riwayat);
        backButton = findViewById(R.id.bBack4);

        prefs = getSharedPreferences( "data", MODE_PRIVATE  );
        prefs.edit();
        this.medicalRecordNumber = prefs.getString("norm", "");
        String uid = getAndroidId(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);



        // The dialog is shown before the call is enqueued, so it is visible for the whole request.
        // Because it is not cancelable, the user cannot dismiss it with back while waiting.
        showProgress();
        ApiService kunjunganAPI = ApiClient.createService(ApiService.class);
        kunjunganAPI.getSwabHistory(medicalRecordNumber, uid).enqueue(new RiwayatLabCallback(this));

        backButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v) {
                // Opens MainActivity2 instead of finishing, so this screen stays on the back
                // stack.
                Intent done = new Intent(RiwayatLab.this, MainActivity2.class);
                startActivity(done);
            }
        } );

    }
    /**
     * The isShowing check means repeated calls do not show the dialog twice.
     */
    public void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    /**
     * Static and takes the activity so code that holds only a reference to it can close the
     * dialog. It does nothing if the dialog is already hidden.
     */
    public static void dismissProgress(RiwayatLab activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
