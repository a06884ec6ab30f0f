/*
 * Works as the history menu. Tapping one layout opens the lab history in RiwayatLab, and tapping
 * the other opens RiwayatPilih, where the user chooses between online and offline outpatient
 * history.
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
import android.widget.LinearLayout;

import com.mobile.apprssg.R;

import androidx.appcompat.app.AppCompatActivity;

public class Riwayat extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    public LinearLayout rjLayout, labLayout;

    /**
     * Reads the device's Settings.Secure.ANDROID_ID through the content resolver of the given
     * activity.
     */
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_history);

        labLayout = findViewById(R.id.l_lab);
        rjLayout = findViewById(R.id.l_rj);

        prefs = getSharedPreferences( "data", MODE_PRIVATE  );
        prefs.edit();
        String medicalRecordNumber = prefs.getString("norm", "");
        String uid = getAndroidId(Riwayat.this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        // Each tap starts a new activity on top of this one. This screen stays on the back stack.
        labLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick( View v)
            {
                Intent menu = new Intent( Riwayat.this, RiwayatLab.class );
                startActivity( menu );
            }
        });

        rjLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick( View v)
            {
                Intent menu = new Intent( Riwayat.this, RiwayatPilih.class );
                startActivity( menu );
            }
        });

    }

}
