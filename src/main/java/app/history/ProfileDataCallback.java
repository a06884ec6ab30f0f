/*
 * Fills ProfileFragment's phone and card-number fields from the patient-data response when its
 * status is "Berhasil", with the shared loading dialog shown around the update. An unsuccessful
 * HTTP response shows a toast, and a transport failure is ignored.
 */
package app.history;

import android.widget.Toast;

import app.model.PatientData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileDataCallback implements Callback<PatientData> {
    public final ProfileFragment profile;

    public ProfileDataCallback(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onResponse(Call<PatientData> call, Response<PatientData> response) {
        if (response.isSuccessful()) {
            // Shown and hidden within the same handler, so the dialog is up only while the two
            // fields are being set.
            ProfileFragment.showLoading(profile);
            PatientData patientData = response.body();
            if (patientData.status.equals("Berhasil")) {
                profile.phoneEdit.setText(patientData.phone);
                profile.nokaEdit.setText(patientData.bpjsNumber);
            }
            ProfileFragment.hideLoading(profile);
        }else{
            Toast.makeText(profile.phoneEdit.getContext(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onFailure(Call<PatientData> call, Throwable t) {
    }
}
