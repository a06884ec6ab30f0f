/*
 * Creates the new-patient record for RekapdataBaru and starts its registration. A 2xx reply closes
 * popupDialog. With status "Berhasil", the returned norm is saved under "norm" and passed to
 * submitRegistration with the device id, session, category, poliData code, dokterData doctor code
 * and visit date read from the screen; progress is then hidden and a success toast is shown. Other
 * statuses only hide progress, a non-2xx reply only shows a toast, and a network failure shows a
 * toast and hides progress.
 */
package app.callback;

import android.widget.Toast;

import app.model.PasienBaru;

import com.example.apprssg.RekapdataBaru;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RekapdataBaruNewPatientCallback implements Callback<PasienBaru> {
    public final RekapdataBaru rekapdataBaru;

    public RekapdataBaruNewPatientCallback(RekapdataBaru rekapdataBaru) {
        this.rekapdataBaru = rekapdataBaru;
    }

    @Override
    public void onResponse(Call<PasienBaru> call, Response<PasienBaru> response) {
        if (response.isSuccessful()) {
            PasienBaru pasien = response.body();
            rekapdataBaru.popupDialog.dismiss();
            if(pasien.status.equals("Berhasil"))
            {
                // The new "norm" is saved before submitRegistration, which also receives the same
                // value directly.
                rekapdataBaru.prefsEditor.putString("norm", pasien.norm);
                rekapdataBaru.prefsEditor.apply();

                // the day/time field is read but not passed on
                rekapdataBaru.hariJamDokterField.getText().toString();
                rekapdataBaru.submitRegistration(
                        pasien.norm,
                        rekapdataBaru.getAndroidId(rekapdataBaru).toString(),
                        rekapdataBaru.sesiDokterField.getText().toString(),
                        rekapdataBaru.kategoriField.getText().toString(),
                        String.valueOf(rekapdataBaru.poliData.code),
                        String.valueOf(rekapdataBaru.dokterData.doctorCode),
                        rekapdataBaru.tglKunjunganField.getText().toString());
                RekapdataBaru.hideProgressDialog(rekapdataBaru);

                Toast.makeText(rekapdataBaru.getApplicationContext(), "Berhasil mendaftar sebagai pasien baru", Toast.LENGTH_LONG).show();
            }
            else
            {
                RekapdataBaru.hideProgressDialog(rekapdataBaru);
            }
        } else {
            // A non-2xx reply does not call hideProgressDialog.
            Toast.makeText(rekapdataBaru, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<PasienBaru> call, Throwable t) {
        Toast.makeText(rekapdataBaru, "Data tidak ditemukan!", Toast.LENGTH_LONG).show();
        RekapdataBaru.hideProgressDialog(rekapdataBaru);
    }
}
