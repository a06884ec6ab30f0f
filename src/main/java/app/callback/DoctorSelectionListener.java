/*
 * Carries a final reference to the DokterGigiCallback that created it. The adapter's click handler
 * uses this reference as its route back to the screen.
 */
package app.callback;

import app.adapter.DoctorAdapter.DoctorAdapterListener;

/**
 * The dentist list's listener: DoctorItemClickListener casts the adapter's listener to this type and
 * reaches the activity through owner.
 */
public class DoctorSelectionListener implements DoctorAdapterListener {
    public final DokterGigiCallback owner;

    public DoctorSelectionListener(DokterGigiCallback owner) {
        this.owner = owner;
    }
}
