/*
 * Handles the new-patient reply for the dental registration screen RekapdataBaruGigi. A 2xx reply
 * dismisses the popup. When status is "Berhasil", the new norm is saved and passed to
 * registerPatient along with the screen's session, category, clinic, dentist, visit date and shift
 * group, then progress is hidden and a success toast is shown. Other statuses only hide progress,
 * a non-2xx reply only shows a toast, and a network failure shows a toast and hides progress.
 */
package app.callback;

import android.widget.Toast;

import app.model.PasienBaru;

import com.example.apprssg.RekapdataBaruGigi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RekapdataBaruGigiCallback implements Callback<PasienBaru> {
    public final RekapdataBaruGigi rekapdataBaruGigi;

    public RekapdataBaruGigiCallback(RekapdataBaruGigi rekapdataBaruGigi) {
        this.rekapdataBaruGigi = rekapdataBaruGigi;
    }

    @Override
    public void onResponse(Call<PasienBaru> call, Response<PasienBaru> response) {
        if (response.isSuccessful()) {
            PasienBaru pasien = response.body();
            // popupDialog closes on any 2xx reply, before the status is checked.
            rekapdataBaruGigi.popupDialog.dismiss();
            if(pasien.status.equals("Berhasil"))
            {
                rekapdataBaruGigi.prefsEditor.putString("norm", pasien.norm);
                rekapdataBaruGigi.prefsEditor.apply();

                // Unlike RekapdataBaru, the poli code comes from kodePoli on the screen and the
                // doctor from dentistList.doctorCode. The shiftGroup value of dokterJamGigi is passed
                // as an eighth argument.
                rekapdataBaruGigi.registerPatient(
                        pasien.norm,
                        rekapdataBaruGigi.getAndroidId(rekapdataBaruGigi).toString(),
                        rekapdataBaruGigi.textSesiDokter.getText().toString(),
                        rekapdataBaruGigi.textKategori.getText().toString(),
                        String.valueOf(rekapdataBaruGigi.kodePoli),
                        String.valueOf(rekapdataBaruGigi.dentistList.doctorCode),
                        rekapdataBaruGigi.textTglKunjungan.getText().toString(),
                        String.valueOf(rekapdataBaruGigi.dokterJamGigi.shiftGroup)
                );

                RekapdataBaruGigi.hideProgress(rekapdataBaruGigi);
                Toast.makeText(rekapdataBaruGigi.getApplicationContext(), "Berhasil mendaftar sebagai pasien baru", Toast.LENGTH_LONG).show();
            }
            else
            {
                RekapdataBaruGigi.hideProgress(rekapdataBaruGigi);
            }
        } else {
            // A non-2xx reply does not call hideProgress.
            Toast.makeText(rekapdataBaruGigi, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<PasienBaru> call, Throwable t) {
        // A network failure shows the not-found message.
        Toast.makeText(rekapdataBaruGigi, "Data tidak ditemukan!", Toast.LENGTH_LONG).show();
        RekapdataBaruGigi.hideProgress(rekapdataBaruGigi);
    }
}
