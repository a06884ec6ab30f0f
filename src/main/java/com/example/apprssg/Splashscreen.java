/*
 * A splash screen that shows the app's version label and asks the server whether this build is
 * current, sending a build number and a version name. SplashCallback receives the response along
 * with this activity. showUpdateDialog offers a Play Store link to update.
 */
package com.example.apprssg;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mobile.apprssg.R;

import app.callback.SplashCallback;
import app.net.api.ApiClient;
import app.net.api.ApiService;

public class Splashscreen extends AppCompatActivity {

    public TextView versionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splashscreen);

        versionText = findViewById(R.id.txt_vname);
        versionText.setText("1.3.2");

        // The build number is sent as a string; enqueue runs the request asynchronously, so
        // onCreate returns at once.
        String version = String.valueOf(35);
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.checkAppVersion(version, "1.3.2").enqueue(new SplashCallback(this));

    }

    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update Version");
        builder.setMessage("Saat ini aplikasi Mobile Sehat tersedia versi terbaru, Mohon untuk update Aplikasi Sehat di PlayStore.");
        // Opens the store page for this app's own package name through an ACTION_VIEW intent; the
        // dialog has no other button.
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }

}
