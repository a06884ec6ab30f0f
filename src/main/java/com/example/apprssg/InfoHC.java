/*
 * Shows the home-care flow screen, where tapping the flow section reveals the how-to-order
 * section. onCreate also reads the device's ANDROID_ID and formats today's date as yyyy-MM-dd.
 */
package com.example.apprssg;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.apprssg.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InfoHC extends AppCompatActivity {

    /**
     * howToOrderLayout is revealed by a tap on alurLayout.
     */
    public LinearLayout howToOrderLayout, alurLayout;

    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alurhc);
        Dialog dialog = new Dialog(this);
        howToOrderLayout = findViewById(R.id.l_howtoorder);
        alurLayout = findViewById(R.id.l_alur);
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The cast is needed because getAndroidId takes an Activity.
        String android_id = getAndroidId((Activity) this);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());

        // Sets the section VISIBLE on every tap; nothing here hides it again.
        alurLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){

                //set visibilitynya menjadi VISIBLE
                howToOrderLayout.setVisibility(View.VISIBLE);

            }

        });

    }

    /**
     * Returns the Settings.Secure.ANDROID_ID value through the activity's content resolver.
     */
    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
