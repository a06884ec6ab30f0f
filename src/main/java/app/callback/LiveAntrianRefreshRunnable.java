/*
 * Finishes a pull-to-refresh on the activity held by a RefreshListener. It stops the refresh
 * spinner and shows the update time, then reloads the live queue and the patient's queue data
 * using the activity's current poli, doctor and session.
 */
package app.callback;

import com.example.apprssg.RefreshListener;

public class LiveAntrianRefreshRunnable implements Runnable {
    public final RefreshListener updater;

    public LiveAntrianRefreshRunnable(RefreshListener updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        // The spinner is stopped before the reloads, so it is already off if either load call
        // throws.
        updater.activity.refreshLayout.setRefreshing(false);
        updater.activity.updateTimeText.setText(updater.updateTime);

        // The weekday number here comes from updater, while loadQueueData below reads the
        // visitDate of the activity.
        updater.activity.loadLiveQueue(updater.activity.poliCode, updater.activity.doctorCode, updater.activity.session, updater.dayNumber);
        updater.activity.loadQueueData(updater.activity.medicalRecordNumber,updater.activity.visitDate,updater.activity.session,updater.activity.poliCode,updater.activity.doctorCode);
    }
}
