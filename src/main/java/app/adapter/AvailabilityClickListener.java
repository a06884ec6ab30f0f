/*
 * Forwards a tap on a JamDokterAdapter row to the adapter's JamItemClickListener, but only when
 * the bound DoctorSchedule has status "0" and quota "0". The item it passes is read again from the
 * adapter at the position stored when the row was bound.
 */
package app.adapter;

import android.view.View;

import app.model.DoctorSchedule;

public class AvailabilityClickListener implements View.OnClickListener {

    public final JamDokterAdapter adapter;
    public final DoctorSchedule availability;
    public final int position;

    public AvailabilityClickListener(JamDokterAdapter adapter, DoctorSchedule availability, int position) {
        this.adapter = adapter;
        this.availability = availability;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Both values are compared as strings, and both must be exactly "0". Any other pair, or a
        // null listener, makes the tap do nothing.
        if(availability.status.equals("0") && availability.quota.equals("0")) {
            JamDokterAdapter.JamItemClickListener listener = adapter.listener;
            if(listener != null) {
                listener.onItemClick(view,adapter.items.get(position),position);
            }
        }

    }

}
