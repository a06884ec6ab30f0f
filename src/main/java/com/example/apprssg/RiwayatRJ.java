/*
 * Shows the online outpatient visit history for the stored "norm" record number. onCreate shows a
 * progress dialog and enqueues getHistory with the record number and the device's ANDROID_ID, and
 * RiwayatRJCallback handles the reply. showProgress and the static dismissProgress open and close
 * that dialog. showAntrianPopup and showBataldaftarPopup display two layout popups through the
 * shared popupDialog field. cancelVisit and requestCancel send a cancellation through
 * cancelExamination, and RiwayatRJCancelCallback handles its reply.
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

import app.callback.RiwayatRJCallback;
import app.callback.RiwayatRJCancelCallback;
import app.adapter.RiwayatAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import com.google.gson.Gson;

public class RiwayatRJ extends AppCompatActivity {
    public Gson gson = new Gson();
    public ProgressDialog progressDialog;

    public Button backButton ;
    /**
     * Shared by both popup methods. Each call replaces it, so it refers to the popup created most
     * recently.
     */
    public Dialog popupDialog;
    public TextView closeText;
    public Button retryButton;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RecyclerView recyclerView;
    public RiwayatAdapter historyAdapter;
    public String medicalRecordNumber;

    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rv_riwayat);
        // Created here so that popupDialog already holds an instance when a popup method calls
        // setCancelable before replacing it.
        popupDialog = new Dialog(this);

        recyclerView = findViewById(R.id.rv_riwayat);
        backButton = findViewById(R.id.bBack4);
        Button nextButton = findViewById(R.id.b_Next7);

        prefs = getSharedPreferences( "data", MODE_PRIVATE  );
        prefsEditor = prefs.edit();

        medicalRecordNumber = prefs.getString("norm", "");
        String uid = getAndroidId(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);


        // The progress dialog is shown before the request starts, so it covers the whole time the
        // request is in flight.
        showProgress();
        ApiService kunjunganAPI = ApiClient.createService(ApiService.class);
        // The record number and ANDROID_ID are sent with the request, and RiwayatRJCallback gets
        // this activity to act on the reply.
        kunjunganAPI.getHistory(medicalRecordNumber, uid).enqueue(new RiwayatRJCallback(this));

        backButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( View v)
            {
                // Opens MainActivity2 without finishing this activity.
                Intent done = new Intent(RiwayatRJ.this, MainActivity2.class);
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
    public static void dismissProgress(RiwayatRJ activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Builds a fresh Dialog from the popupantrian layout on every call. Both the close text and
     * the retry button only dismiss it.
     */
    public void showAntrianPopup() {
        new AlertDialog.Builder(this);
        popupDialog.setCancelable(true);

        // This replaces the previous popup object in the field. The earlier popup is not dismissed
        // here.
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

        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();
    }
    /**
     * Works the same as showAntrianPopup but inflates the popupbataldaftar layout, which needs the
     * same two view ids.
     */
    public void showBataldaftarPopup() {
        new AlertDialog.Builder(this);
        popupDialog.setCancelable(true);

        popupDialog = new Dialog(this);
        popupDialog.setContentView(R.layout.popupbataldaftar);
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

        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();
    }




    /**
     * Sends cancelExamination with the fixed last argument "1", and RiwayatRJCancelCallback
     * handles the reply. The argument order differs from this method's parameters: doctorCode is
     * passed before poliCode.
     */
    public final void cancelVisit(String date, String poliCode, String doctorCode, String callNumber, String session)
    {
        ApiService kunjunganAPI = ApiClient.createService(ApiService.class);
        kunjunganAPI.cancelExamination(date, doctorCode, poliCode, callNumber, session,"1" ).enqueue( new RiwayatRJCancelCallback(this));
    }

    /**
     * Static entry point that forwards to cancelVisit on the given activity. uid is accepted but
     * not passed on.
     */
    public static void requestCancel(RiwayatRJ activity, String date, String poliCode, String doctorCode, String callNumber, String session, String uid) {
        activity.cancelVisit(date, poliCode, doctorCode, callNumber, session) ;
    }
}
