/*
 * Shows the service menu layout; bBack3 takes a View so it can act as a click handler, and it
 * starts MainActivity.
 */
package com.example.apprssg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.apprssg.R;

public class menu_layanan extends AppCompatActivity {

    public void bBack3(View v) {
        startActivity(new Intent(menu_layanan.this, MainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_layanan);

        Button button = findViewById(R.id.bBack3);
    }
}
