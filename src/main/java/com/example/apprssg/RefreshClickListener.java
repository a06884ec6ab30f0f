/*
 * Handles the refresh button: it turns on the swipe layout's spinner and, five seconds later on
 * the main looper, runs ReloadRunnable, which reads the day number and update time stored in this
 * listener.
 */
package com.example.apprssg;

import android.os.Handler;
import android.view.View;

public class RefreshClickListener implements View.OnClickListener
    {
        public final LiveAntrianRJ activity;
        public final String updateTime;
        public final String dayNumber;

        public RefreshClickListener(LiveAntrianRJ activity, String updateTime, String dayNumber)
        {
            this.activity = activity;
            this.updateTime = updateTime;
            this.dayNumber = dayNumber;
        }

        @Override
        public void onClick(View v)
        {
            activity.refreshLayout.setRefreshing(true);
            new Handler().postDelayed(new ReloadRunnable(this), 5000 );


        }


    }
