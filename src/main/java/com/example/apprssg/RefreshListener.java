/*
 * Handles a pull-to-refresh gesture by posting LiveAntrianRefreshRunnable with this listener after
 * 5000 ms. The listener carries the activity, plus the update time and day number from onCreate,
 * for that runnable to use.
 */
package com.example.apprssg;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.LiveAntrianRefreshRunnable;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{

        public final LiveAntrianRJ activity;
        public final String updateTime;
        public final String dayNumber;

        public RefreshListener(LiveAntrianRJ activity, String updateTime, String dayNumber)
        {
            this.activity = activity;
            this.updateTime = updateTime;
            this.dayNumber = dayNumber;
        }

        @Override
        public void onRefresh() {
            new Handler().postDelayed(new LiveAntrianRefreshRunnable(this), 5000 );
        }
}
