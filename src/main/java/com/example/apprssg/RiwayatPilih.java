/*
 * Lets the user pick which outpatient history to view. The online layout opens RiwayatRJ and the
 * offline layout opens RiwayatRJOffline.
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

public class RiwayatPilih extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    public LinearLayout offlineLayout, onlineLayout;

    /**
     * Reads Settings.Secure.ANDROID_ID through the content resolver of the given activity.
     */
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_riwayat);

        onlineLayout = findViewById(R.id.l_online);
        offlineLayout = findViewById(R.id.l_offline);

        prefs = getSharedPreferences( "data", MODE_PRIVATE  );
        prefs.edit();
        String medicalRecordNumber = prefs.getString("norm", "");
        String uid = getAndroidId(RiwayatPilih.this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Harap menunggu...");
        progressDialog.setCancelable(false);

        // Each tap starts the chosen history activity on top of this menu, which stays on the back
        // stack.
        onlineLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick( View v)
            {
                Intent menu = new Intent( RiwayatPilih.this, RiwayatRJ.class );
                startActivity( menu );
            }
        });

        offlineLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick( View v)
            {
                Intent menu = new Intent( RiwayatPilih.this, RiwayatRJOffline.class );
                startActivity( menu );
            }
        });

    }

}
