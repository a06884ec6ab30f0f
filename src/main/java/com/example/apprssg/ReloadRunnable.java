/*
 * RefreshClickListener posts this runnable. It reads the visit keys from the activity when it
 * runs, not when it is posted, while the update time and day number are the values fixed in
 * onCreate.
 */
package com.example.apprssg;

// Stops the refresh indicator and reloads both queue requests.
public class ReloadRunnable implements Runnable
{
        public final RefreshClickListener clickListener;

        public ReloadRunnable(RefreshClickListener clickListener)
        {
            this.clickListener = clickListener;
        }

        @Override
        public void run()
        {
            // The spinner stops before the requests start; loadLiveQueue shows its own loading
            // dialog instead.
            clickListener.activity.refreshLayout.setRefreshing(false);
            clickListener.activity.updateTimeText.setText(clickListener.updateTime);
            clickListener.activity.loadQueueData(clickListener.activity.medicalRecordNumber, clickListener.activity.visitDate, clickListener.activity.session, clickListener.activity.poliCode, clickListener.activity.doctorCode);
            clickListener.activity.loadLiveQueue(clickListener.activity.poliCode, clickListener.activity.doctorCode, clickListener.activity.session, clickListener.dayNumber);
        }
}
