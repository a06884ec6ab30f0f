package app.history;

import android.widget.Toast;

import app.model.PatientData;

/**
 * Fills the phone and card-number fields. Any status other than "Berhasil" leaves both fields
 * unchanged.
 */
public class ProfileDataCallback implements m.d_2<PatientData> {
    public final ProfileFragment profile;

    public ProfileDataCallback(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void a(m.b<PatientData> call, m.n<PatientData> response) {
        if (response.a()) {
            ProfileFragment.showLoading(profile);
            PatientData patientData = response.b;
            if (patientData.status.equals("Berhasil")) {
                profile.phoneEdit.setText(patientData.phone);
                profile.nokaEdit.setText(patientData.bpjsNumber);
            }
            // Also closes a dialog left open by the logout button if this response arrives while
            // it is showing.
            ProfileFragment.hideLoading(profile);
        }else{
            Toast.makeText(profile.l(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * A failed call changes nothing and shows no message.
     */
    @Override
    public void a(m.b<PatientData> call, Throwable t) {
    }
}
