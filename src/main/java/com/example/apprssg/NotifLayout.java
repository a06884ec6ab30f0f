/*
 * Displays the notiflayout screen and does nothing beyond inflating that layout.
 */
package com.example.apprssg;

import android.os.Bundle;

import com.mobile.apprssg.R;

import androidx.appcompat.app.AppCompatActivity;

public class NotifLayout extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notiflayout);
    }
}
