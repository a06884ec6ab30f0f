/*
 * Shows the offline outpatient visit history for the stored "norm" record number. onCreate shows a
 * progress dialog and enqueues getOfflineHistory with the record number and the device's
 * ANDROID_ID, and RiwayatCallback handles the reply with this activity. showAntrianPopup displays
 * a popup that can be dismissed, held in the shared popupDialog field. The back button returns to
 * MainActivity2.
 */
package com.example.apprssg;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;

import app.callback.RiwayatCallback;
import app.adapter.RiwayatAdapter2;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import com.google.gson.Gson;

public class RiwayatRJOffline extends AppCompatActivity {
    public Gson gson = new Gson();
    public ProgressDialog progressDialog;
    public Button backButton ;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RecyclerView recyclerView;
    public RiwayatAdapter2 historyAdapter;
    public String medicalRecordNumber;
    public Dialog popupDialog;
    public TextView closeText;
    /**
     * Declared as a TextView, so it accepts the bcobalagi2 view whether that view is a plain
     * TextView or a Button subclass.
     */
    public TextView retryButton;

    /**
     * Reads Settings.Secure.ANDROID_ID through the content resolver of the given activity.
     */
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rv_riwayat);
        // Created here so that popupDialog already holds an instance when showAntrianPopup calls
        // setCancelable before replacing it.
        popupDialog = new Dialog(this);

        recyclerView = findViewById(R.id.rv_riwayat);
        backButton = findViewById(R.id.bBack4);
        Button nextButton = findViewById(R.id.b_Next7);

        prefs = getSharedPreferences( "data", MODE_PRIVATE  );
        prefsEditor = prefs.edit();

        medicalRecordNumber = prefs.getString("norm", "");
        String uid = getAndroidId(RiwayatRJOffline.this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        // The progress dialog is shown before the request is enqueued, so it is visible during the
        // whole request.
        showProgress();
        ApiService kunjunganAPI = ApiClient.createService(ApiService.class);
        // Uses the offline history endpoint, and RiwayatCallback receives this activity to handle
        // the reply.
        kunjunganAPI.getOfflineHistory(medicalRecordNumber, uid).enqueue(new RiwayatCallback(this));

        backButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v)
            {
                // Opens MainActivity2 without finishing this activity.
                Intent done = new Intent(RiwayatRJOffline.this, MainActivity2.class);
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
     * Builds a fresh popupantrian Dialog on every call and replaces the field. Both the close text
     * and the retry view only dismiss it.
     */
    public void showAntrianPopup() {
        new AlertDialog.Builder(this);
        popupDialog.setCancelable(true);

        popupDialog = new Dialog(this);
        popupDialog.setContentView(R.layout.popupantrian);
        // The layout must contain txtclose2 and bcobalagi2. If either is missing, findViewById
        // returns null and setting its listener throws.
        closeText = popupDialog.findViewById(R.id.txtclose2);
        retryButton = popupDialog.findViewById(R.id.bcobalagi2);
        popupDialog.setCancelable(true);

        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        // The transparent window background removes the default dialog frame so that only the
        // layout's own shape shows.
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();
    }

}
