/*
 * Shows the alurreward layout and reveals the llTukar section when the user taps the llAlur row.
 * getDeviceId reads the platform ANDROID_ID for any activity passed to it.
 */
package com.example.apprssg;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.mobile.apprssg.R;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InfoRewardPoint extends AppCompatActivity {

    public LinearLayout llTukar, llAlur;
    public SharedPreferences prefs;


    /**
     * Looks the ID up through the given activity's content resolver, so it returns whatever string
     * Settings.Secure currently holds for ANDROID_ID.
     */
    public String getDeviceId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alurreward);
        Dialog dialog = new Dialog(InfoRewardPoint.this);

        llTukar = findViewById(R.id.l_tukar);
        llAlur = findViewById(R.id.l_alur);

        prefs = getSharedPreferences("data", MODE_PRIVATE);
        prefs.edit();


        String unique_id = getDeviceId(this);
        // Formatted as year-month-day in the default locale, matching the pattern Kategori uses
        // for its request date.
        final String dateNow = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        llAlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only makes llTukar visible. Nothing in this screen hides it again, so repeated
                // taps leave it shown.
                llTukar.setVisibility(View.VISIBLE);

            }
        });
    }

}
