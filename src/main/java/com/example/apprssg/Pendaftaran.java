/*
 * Greets the user and starts a registration. The greeting uses the stored "nama" value from the
 * "data" preferences. Next first removes the stored new-patient fields and the patient type, then
 * opens Kategori, so that flow starts without values from an earlier registration. Back opens
 * MainActivity2.
 */
package com.example.apprssg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.apprssg.R;

import androidx.appcompat.app.AppCompatActivity;

public class Pendaftaran extends AppCompatActivity {

    public Button nextButton, backButton;
    public TextView greetingView;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pendaftaran);

        backButton = findViewById(R.id.bBack);
        nextButton = findViewById(R.id.bNext2);
        greetingView = findViewById(R.id.tv_nama);
        preferences = getSharedPreferences("data", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        String patientName = preferences.getString("nama", "");
        String newPatientName = preferences.getString("nama_baru", "");
        String patientType = preferences.getString("jenis_pasien", "");
        String medicalRecordNumber = preferences.getString("norm", "");
        String identityNumber = getAndroidId(Pendaftaran.this);

        // If no name is stored, the "" default leaves just "Selamat datang, " on screen.
        greetingView.setText("Selamat datang, " + preferences.getString("nama", ""));

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes every key ending in "_baru", plus "jenis_pasien". apply()
                // writes to disk asynchronously, but the in-memory preferences already reflect the
                // removal when Kategori starts.
                preferencesEditor.remove("noka_baru");
                preferencesEditor.remove("nama_baru");
                preferencesEditor.remove("alamat_baru");
                preferencesEditor.remove("notelp_baru");
                preferencesEditor.remove("tgllhr_baru");
                preferencesEditor.remove("nik_baru");
                preferencesEditor.remove("gender_baru");
                preferencesEditor.remove("tmpt_baru");
                preferencesEditor.remove("jenis_pasien");
                preferencesEditor.apply();

                Intent intents = new Intent(Pendaftaran.this, Kategori.class);
                startActivity(intents);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new MainActivity2 instead of finishing, which leaves this screen on the
                // back stack.
                Intent intents = new Intent(Pendaftaran.this, MainActivity2.class);
                startActivity(intents);
            }
        });
    }

    /**
     * Fungsi untuk mendapatkan device id
     *
     * @param activity Activity
     * @return String
     */
    public String getAndroidId(Activity activity) {
        // Reads the ANDROID_ID secure setting through the given activity's content resolver.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
