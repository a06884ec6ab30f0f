/*
 * Checks each tap on a DoctorScheduleAdapter row against the bound DoctorList before acting. It
 * forwards the tap to the adapter's listener only when the status is "0" or "3". These are the
 * codes the adapter labels "Praktek" and "Dokter Pengganti".
 */
package app.adapter;

import android.view.View;

import app.model.DoctorList;

public class ScheduleClickListener implements View.OnClickListener {

    public final DoctorScheduleAdapter adapter;
    public final DoctorList schedule;
    public final int position;

    public ScheduleClickListener(DoctorScheduleAdapter adapter, DoctorList schedule, int position) {
        this.adapter = adapter;
        this.schedule = schedule;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A status of "1", "2" or any other value ignores the tap, even when a listener is set.
        if(schedule.status.equals("0") || schedule.status.equals("3")) {
            DoctorScheduleAdapter.DoctorScheduleListener listener = adapter.listener;
            if(listener != null) {
                listener.onItemClick(view,adapter.items.get(position),position);
            }
        }

    }

}
