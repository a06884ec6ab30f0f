/*
 * Loads the MCU package menu for the visit date and category saved in the "data" preferences, and
 * shows a non-cancelable progress dialog while requests run. The menu request's callback receives
 * this activity. loadPackageDetails then requests the services of one package, and showPoliPopup
 * lists them in a dialog. Tapping a service or the choose button writes the package as JSON into
 * the same preferences, plus the service for a tap, and opens DokterMCU with room and package
 * extras. progressDialog is created in onCreate, so showProgress, showLoading and hideProgress
 * need onCreate to have run first.
 */
package com.example.apprssg;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.mobile.apprssg.R;

import app.callback.PoliMcuCallback;
import app.callback.PoliMcuMenuCallback;
import app.adapter.PackageAdapter;
import app.adapter.ServiceAdapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.model.McuDetail;
import app.model.MenuMcu;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class PoliMCU extends AppCompatActivity {

    public RecyclerView poliList;
    public PackageAdapter packageAdapter;


    public String visitDate;
    public String category;
    public Gson gson = new Gson();

    public ServiceAdapter adapter;

    public ProgressDialog progressDialog;
    /**
     * The editor is kept as a field because the popup's click handlers write the chosen package
     * and service through it.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public Dialog popupDialog;
    public TextView closeText;
    public Button pilihButton;
    public RecyclerView detailList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.polimcu);

        poliList = findViewById(R.id.rv_polimcu);
        Button bpilih = findViewById(R.id.bpilih);


        prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Missing keys fall back to empty strings, which getMcuMenu then receives as they are.
        visitDate = prefs.getString("tglKunjung", "");
        category = prefs.getString("jenis", "");

        ApiService apiService = ApiClient.createService(ApiService.class);
        // hideProgress reads progressDialog, so the dialog built below must exist by the time this
        // request's callback runs.
        apiService.getMcuMenu(category, visitDate).enqueue(new PoliMcuCallback(this));

        // The user cannot cancel this dialog, so it stays up until hideProgress dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);
        showProgress();

        NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("in","ID"));

    }

    /**
     * The guard keeps repeated calls, from onCreate and loadPackageDetails, from showing the same dialog
     * twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * showLoading and hideProgress are static and take the activity, so code holding only a
     * PoliMCU reference can toggle the same dialog. hideProgress dismisses only when the dialog is
     * showing.
     */
    public static void showLoading(PoliMCU activity) {
        activity.showProgress();
    }

    public static void hideProgress(PoliMCU activity) {
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }


    /**
     * Shows progress, then requests the services of one package by its code turned into text, so
     * code 12 is sent as "12". showPoliPopup needs the package alongside the service list, and
     * PoliMcuMenuCallback is given both.
     */
    public static void loadPackageDetails(PoliMCU context, MenuMcu poli) {
        context.showProgress();

        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.getMcuDetail(String.valueOf(poli.code)).enqueue(new PoliMcuMenuCallback(context, poli));
    }


    /**
     * Each call builds a fresh Dialog and replaces popupDialog, adapter and the view fields; an
     * earlier popup is not dismissed here. The popup is cancelable, so back or a tap outside
     * closes it as well as the close text.
     */
    public void showPoliPopup(final MenuMcu poli, List<McuDetail> result) {

        popupDialog = new Dialog(this);
        popupDialog.setCancelable(true);
        popupDialog.setContentView(R.layout.popupdetailmcu);


        closeText = popupDialog.findViewById(R.id.txtclose2);
        detailList = popupDialog.findViewById(R.id.rvdetail);
        pilihButton = popupDialog.findViewById(R.id.bpilih2);

        TextView deskripsi = popupDialog.findViewById(R.id.txt_judul);

        deskripsi.setText("Pemeriksaan yang didapatkan untuk "+poli.name+" :");





        adapter = new ServiceAdapter(this, result);

        // A grid with span count 1 lays the services out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        detailList.setLayoutManager(gridLayoutManager);
        detailList.setHasFixedSize(true);
        detailList.setItemAnimator(new DefaultItemAnimator());
        detailList.setAdapter(adapter);
        adapter.listener = new ServiceAdapter.ServiceClickListener() {
            @Override
            public void onItemClick(View view, McuDetail detail, int pos) {

               // The tapped detail is stored as JSON under "menupoli", and its package under "poli"
               // for the recap screens, before DokterMCU opens.
               editor.putString("menupoli", gson.toJson(detail));
               editor.putString("poli", gson.toJson(poli));
               editor.apply();

                Intent i = new Intent(PoliMCU.this, DokterMCU.class);
                // A tapped service sends its own room as "kodepoli". The choose button instead
                // sends the package's roomCode plus the package extras.
                i.putExtra("kodepoli", detail.room);
                startActivity(i);
            }
        };


        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupDialog.dismiss();
            }
        });

        // Choosing the whole package writes only "poli", so a "menupoli" value saved by an earlier
        // service tap stays in the preferences.
        pilihButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent i = new Intent(PoliMCU.this, DokterMCU.class);
                i.putExtra("kodepoli", poli.roomCode);
                i.putExtra("kodepaket", poli.code);
                i.putExtra("ruang", poli.room);
                i.putExtra("paket", poli.name);
                i.putExtra("harga", poli.price);
                editor.putString("poli", gson.toJson(poli));
                editor.apply();
                startActivity(i);

            }
        });

        popupDialog.show();
    }

}
