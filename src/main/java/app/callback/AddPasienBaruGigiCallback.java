/*
 * Receives the NIK double-check result for the dental new-patient form in AddPasienBaruGigi.
 * Transport failures and non-2xx replies both end with a toast and a dismissed progress dialog. On
 * a 2xx reply, "Existing" or "Duplicate" passes body.norm to the matching activity method. Every
 * other status writes the form fields to preferences, applies them and moves on to KategoriGigi.
 */
package app.callback;

import android.content.Intent;
import android.widget.Toast;

import com.example.apprssg.AddPasienBaruGigi;
import com.example.apprssg.KategoriGigi;

import app.model.CheckDoubleNik;
import app.util.UiHelpers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPasienBaruGigiCallback implements Callback<CheckDoubleNik> {

    public final AddPasienBaruGigi activity;

    public AddPasienBaruGigiCallback(AddPasienBaruGigi activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<CheckDoubleNik> call, Throwable t) {
        Toast.makeText(this.activity.getApplicationContext(), "Data tidak ditemukan!", Toast.LENGTH_SHORT).show();
        AddPasienBaruGigi.dismissProgressDialog(this.activity);
    }

    @Override
    public void onResponse(Call<CheckDoubleNik> call, Response<CheckDoubleNik> response) {
        if (response.isSuccessful()) {
            CheckDoubleNik body = response.body();
            // Comparisons are exact and case-sensitive, so a status such as "existing" falls
            // through to the registration branch. Neither matched branch touches the progress
            // dialog here.
            if (body.status.equals("Existing")) {
                this.activity.showExistingPatient(body.norm);
            } else if (body.status.equals("Duplicate")) {
                this.activity.showDuplicatePatient(body.norm);
            } else {
                // These keys are the same as in the general new-patient flow. Gender is copied
                // straight from the activity's gender field, and jenis_pasien is fixed at "1".
                UiHelpers.putText(this.activity.noka, this.activity.prefsEditor, "noka_baru");
                UiHelpers.putText(this.activity.nama, this.activity.prefsEditor, "nama_baru");
                UiHelpers.putText(this.activity.alamat, this.activity.prefsEditor, "alamat_baru");
                UiHelpers.putText(this.activity.noTelp, this.activity.prefsEditor, "notelp_baru");
                UiHelpers.putText(this.activity.nik, this.activity.prefsEditor, "nik_baru");
                this.activity.prefsEditor.putString("gender_baru", this.activity.gender);
                this.activity.prefsEditor.putString("jenis_pasien", "1");
                UiHelpers.putText(this.activity.tglLahir, this.activity.prefsEditor, "tgllhr_baru");
                UiHelpers.putText(this.activity.tempatLahir, this.activity.prefsEditor, "tmpt_baru");
                this.activity.prefsEditor.apply();
                AddPasienBaruGigi.dismissProgressDialog(this.activity);
                Intent intent = new Intent(this.activity, KategoriGigi.class);
                this.activity.startActivity(intent);
            }
        } else {
            Toast.makeText(this.activity, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            AddPasienBaruGigi.dismissProgressDialog(this.activity);
        }

    }
}
