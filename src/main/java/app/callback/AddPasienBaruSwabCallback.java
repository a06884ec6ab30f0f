/*
 * Handles the reply to a NIK duplicate check sent from the AddPasienBaruSwab screen. For a
 * successful reply, "Existing" and "Duplicate" statuses are handed to the activity's display
 * methods with the returned norm. Every other status stages the form fields, gender code and a
 * fixed patient type in the activity's preferences editor, applies them, hides the progress
 * indicator and starts KategoriSwab. An HTTP error or transport failure produces a toast and hides
 * the indicator. The activity's public views and editor are read directly, so they must be ready
 * before the request is enqueued.
 */
package app.callback;

import android.content.Intent;
import android.widget.Toast;

import com.example.apprssg.AddPasienBaruSwab;
import com.example.apprssg.KategoriSwab;

import app.model.CheckDoubleNik;

import app.util.UiHelpers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPasienBaruSwabCallback implements Callback<CheckDoubleNik> {
    /**
     * Activity that supplies the form views, editor and progress indicator used by every branch.
     */
    public final AddPasienBaruSwab addPasienSwabActivity;

    public AddPasienBaruSwabCallback(AddPasienBaruSwab addPasienSwabActivity) {
        this.addPasienSwabActivity = addPasienSwabActivity;
    }

    @Override
    public void onResponse(Call<CheckDoubleNik> call, Response<CheckDoubleNik> response) {
        if (response.isSuccessful()) {
            CheckDoubleNik nik = response.body();
            // The comparison is exact and case-sensitive; only these two strings avoid the
            // new-patient path.
            if (nik.status.equals("Existing")) {
                addPasienSwabActivity.showExistingPatient(nik.norm);
            } else if (nik.status.equals("Duplicate")) {
                addPasienSwabActivity.showDuplicatePatient(nik.norm);
            } else {
                UiHelpers.putText(addPasienSwabActivity.noka, addPasienSwabActivity.prefsEditor, "noka_baru");
                UiHelpers.putText(addPasienSwabActivity.nama, addPasienSwabActivity.prefsEditor, "nama_baru");
                UiHelpers.putText(addPasienSwabActivity.alamat, addPasienSwabActivity.prefsEditor, "alamat_baru");
                UiHelpers.putText(addPasienSwabActivity.notelp, addPasienSwabActivity.prefsEditor, "notelp_baru");
                UiHelpers.putText(addPasienSwabActivity.nik, addPasienSwabActivity.prefsEditor, "nik_baru");
                addPasienSwabActivity.prefsEditor.putString("gender_baru", addPasienSwabActivity.kodeGender);
                // jenis_pasien is always "1" when this callback records a new patient.
                addPasienSwabActivity.prefsEditor.putString("jenis_pasien", "1");
                UiHelpers.putText(addPasienSwabActivity.tglLahir, addPasienSwabActivity.prefsEditor, "tgllhr_baru");
                UiHelpers.putText(addPasienSwabActivity.tmptLahir, addPasienSwabActivity.prefsEditor, "tmpt_baru");
                // The keys are applied before startActivity, and apply() makes them visible in
                // memory immediately, so KategoriSwab can read them.
                addPasienSwabActivity.prefsEditor.apply();
                AddPasienBaruSwab.hideProgress(addPasienSwabActivity);

                Intent intent = new Intent(addPasienSwabActivity, KategoriSwab.class);
                addPasienSwabActivity.startActivity(intent);
            }
        } else {
            Toast.makeText(addPasienSwabActivity, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            AddPasienBaruSwab.hideProgress(addPasienSwabActivity);
        }
    }

    @Override
    public void onFailure(Call<CheckDoubleNik> call, Throwable t) {
        Toast.makeText(addPasienSwabActivity.getApplicationContext(), "Data tidak ditemukan!", Toast.LENGTH_SHORT).show();
        AddPasienBaruSwab.hideProgress(addPasienSwabActivity);
    }
}
