/*
 * Shows the details of one medical check-up package and asks the user to confirm choosing it.
 * onCreate reads the package code from the "kodepaket" extra, shows a non-cancelable progress
 * dialog and requests the package detail. The response is handed to a DetailMCUCallback built with
 * this activity. The two static dialog helpers take the activity as an argument and work on its
 * progressDialog field.
 */
package com.example.apprssg;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mobile.apprssg.R;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.callback.DetailMCUCallback;
import app.adapter.ServiceAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DetailMCU extends AppCompatActivity{
    public Button pilihButton;
    public Gson converter = new Gson();
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String packageCode;
    public RecyclerView menuList;
    public ServiceAdapter adapter;

    /**
     * The isShowing() guard means a call while the dialog is already up has no effect.
     * progressDialog must have been created in onCreate, or this throws NullPointerException.
     */
    public static void showProgressDialog(DetailMCU activity) {
        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    public static void hideProgressDialog(DetailMCU activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rv_menumcu);

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date currentDate = new Date();
        String currentTime = dateFormat.format(currentDate);

        menuList = findViewById(R.id.rv_menu);
        pilihButton = findViewById(R.id.bpilih);

        prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        Intent intent = getIntent();
        String kodepoli = intent.getStringExtra("kodepoli");
        // getStringExtra returns null when the extra is missing, and that null is what the detail
        // request receives.
        packageCode = intent.getStringExtra("kodepaket");
        String tglkunjung = prefs.getString("tglKunjung","");

        // Built here, before the request and the button listener, because every show and hide path
        // dereferences this field.
        progressDialog = new ProgressDialog(DetailMCU.this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        ApiService service = ApiClient.createService(ApiService.class);
        // The dialog is non-cancelable, so it stays up until something calls dismiss() on it.
        showLoading();
        service.getMcuDetail(packageCode).enqueue(new DetailMCUCallback(this));

        pilihButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog stays up behind the confirmation, and either answer, Back or
                // a tap outside hides it. Neither does anything else.
                showProgressDialog(DetailMCU.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(DetailMCU.this);
                builder.setTitle("Informasi");
                builder.setMessage("Apakah anda yakin memilih paket ini?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        hideProgressDialog(DetailMCU.this);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        hideProgressDialog(DetailMCU.this);
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        hideProgressDialog(DetailMCU.this);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Applies the same isShowing() guard as showProgressDialog, as an instance method.
     */
    public final void showLoading() {
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Public with a single View parameter, the signature a layout's android:onClick attribute
     * needs. It starts Rekapdata on top of this screen.
     */
    public void bNext4(View v){
        Intent i = new Intent(DetailMCU.this, Rekapdata.class);
        startActivity(i);
    }
}
