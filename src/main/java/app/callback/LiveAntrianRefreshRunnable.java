package app.callback;

import com.example.apprssg.LiveAntrianRJ.RefreshListener;

/**
 * Runs after a refresh: stops the swipe spinner, shows the update time and reloads both queue
 * views.
 */
public class LiveAntrianRefreshRunnable implements Runnable {
    public final RefreshListener updater;

    public LiveAntrianRefreshRunnable(RefreshListener updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.outer.swipeRefresh.setRefreshing(false);
        updater.outer.updateTimeText.setText(updater.updateTime);

        // The visit date here comes from updater, while loadQueueData below reads the visitDate of
        // outer.
        updater.outer.loadLiveQueue(updater.outer.poliCode, updater.outer.doctorCode, updater.outer.session, updater.visitDate);
        updater.outer.loadQueueData(updater.outer.medicalRecordNumber,updater.outer.visitDate,updater.outer.session,updater.outer.poliCode,updater.outer.doctorCode);
    }
}
