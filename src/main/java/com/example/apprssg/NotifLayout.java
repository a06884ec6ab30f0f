package com.example.apprssg;

import android.os.Bundle;

import com.mobile.apprssg.R;

import d.b.k.l_2;

/**
 * Static screen that only inflates the notification layout.
 */
public class NotifLayout extends l_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notiflayout);
    }
}
