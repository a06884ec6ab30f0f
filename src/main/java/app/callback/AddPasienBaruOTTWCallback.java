/*
 * Handles the reply to a NIK duplicate check sent from the AddPasienBaruOTTW screen. For a
 * successful reply, a status of "Existing" or "Duplicate" is passed back to the activity's own
 * display methods along with the returned norm. Any other status copies the form fields and gender
 * code into the activity's preferences editor, applies them, hides the progress indicator and
 * opens KategoriOTTW. An HTTP error or transport failure shows a toast and hides the indicator.
 * The callback reads the activity's public fields directly, so those views and the editor must
 * exist before the call is enqueued.
 */
package app.callback;

import android.content.Intent;
import android.widget.Toast;

import com.example.apprssg.AddPasienBaruOTTW;
import com.example.apprssg.KategoriOTTW;

import app.model.CheckDoubleNik;

import app.util.UiHelpers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPasienBaruOTTWCallback implements Callback<CheckDoubleNik> {
    /**
     * Every branch uses this activity for views, the editor, toasts and the progress indicator.
     */
    public final AddPasienBaruOTTW addPasienOttwActivity;

    public AddPasienBaruOTTWCallback(AddPasienBaruOTTW addPasienOttwActivity) {
        this.addPasienOttwActivity = addPasienOttwActivity;
    }

    @Override
    public void onResponse(Call<CheckDoubleNik> call, Response<CheckDoubleNik> response) {
        if (response.isSuccessful()) {
            CheckDoubleNik nik = response.body();
            // Status is matched exactly and is case-sensitive, so any other value, including an
            // unexpected one, is treated as a brand-new patient.
            if (nik.status.equals("Existing")) {
                addPasienOttwActivity.showExistingPatient(nik.norm);
            } else if (nik.status.equals("Duplicate")) {
                addPasienOttwActivity.showDuplicatePatient(nik.norm);
            } else {
                UiHelpers.putText(addPasienOttwActivity.noka, addPasienOttwActivity.prefsEditor, "noka_baru");
                UiHelpers.putText(addPasienOttwActivity.nama, addPasienOttwActivity.prefsEditor, "nama_baru");
                UiHelpers.putText(addPasienOttwActivity.alamat, addPasienOttwActivity.prefsEditor, "alamat_baru");
                UiHelpers.putText(addPasienOttwActivity.notelp, addPasienOttwActivity.prefsEditor, "notelp_baru");
                UiHelpers.putText(addPasienOttwActivity.nik, addPasienOttwActivity.prefsEditor, "nik_baru");
                addPasienOttwActivity.prefsEditor.putString("gender_baru", addPasienOttwActivity.kodeGender);
                // A fixed "1" is written for jenis_pasien on every new-patient path through this
                // callback.
                addPasienOttwActivity.prefsEditor.putString("jenis_pasien", "1");
                UiHelpers.putText(addPasienOttwActivity.tglLahir, addPasienOttwActivity.prefsEditor, "tgllhr_baru");
                UiHelpers.putText(addPasienOttwActivity.tmptLahir, addPasienOttwActivity.prefsEditor, "tmpt_baru");
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so KategoriOTTW, started two steps later, sees these keys.
                addPasienOttwActivity.prefsEditor.apply();
                AddPasienBaruOTTW.hideProgress(addPasienOttwActivity);

                Intent intent = new Intent(addPasienOttwActivity, KategoriOTTW.class);
                addPasienOttwActivity.startActivity(intent);
            }
        } else {
            Toast.makeText(addPasienOttwActivity, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            AddPasienBaruOTTW.hideProgress(addPasienOttwActivity);
        }
    }

    @Override
    public void onFailure(Call<CheckDoubleNik> call, Throwable t) {
        Toast.makeText(addPasienOttwActivity.getApplicationContext(), "Data tidak ditemukan!", Toast.LENGTH_SHORT).show();
        AddPasienBaruOTTW.hideProgress(addPasienOttwActivity);
    }
}
