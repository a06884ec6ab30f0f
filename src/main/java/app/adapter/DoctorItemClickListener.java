/*
 * Handles a tap on a dentist row by saving the chosen doctor and opening DokterJamGigi. It reaches
 * the DokterGigi screen through the adapter's listener, which it treats as a
 * DoctorSelectionListener. It writes the doctor code under "kodedokter" and the whole doctor,
 * turned into JSON by the screen's converter, under "doktergigi". It applies both writes together
 * and then starts the next activity.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.callback.DoctorSelectionListener;
import app.model.DentistList;
import com.example.apprssg.DokterGigi;
import com.example.apprssg.DokterJamGigi;

public class DoctorItemClickListener implements View.OnClickListener {
    public final DoctorAdapter adapter;
    public final int position;

    public DoctorItemClickListener(DoctorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DoctorAdapter.DoctorAdapterListener listener = adapter.listener;
        if(listener != null) {
            DentistList doctor = adapter.items.get(position);
            // A listener of any other type throws ClassCastException here.
            DoctorSelectionListener selection = (DoctorSelectionListener) listener;
            selection.owner.dokterGigiActivity.prefsEditor.putString("kodedokter", doctor.doctorCode);
            DokterGigi activity = selection.owner.dokterGigiActivity;
            activity.prefsEditor.putString("doktergigi", activity.converter.toJson(doctor));
            // Both keys are put before this single apply, and the apply runs before startActivity.
            selection.owner.dokterGigiActivity.prefsEditor.apply();
            Intent intent = new Intent(selection.owner.dokterGigiActivity, DokterJamGigi.class);
            selection.owner.dokterGigiActivity.startActivity(intent);
        }
    }
}
