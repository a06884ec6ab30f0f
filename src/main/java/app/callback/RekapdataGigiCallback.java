/*
 * Fetches the patient's phone number for RekapdataGigi. A "Berhasil" reply shows the number and
 * stores its status under "Ket"; any other status stores only the status. A failed call just shows
 * the "Cek koneksi anda" toast.
 */
package app.callback;

import android.widget.Toast;

import com.example.apprssg.RekapdataGigi;

import app.model.NotelpPasien;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RekapdataGigiCallback implements Callback<NotelpPasien> {

    public final RekapdataGigi rekapdataGigi;

    public RekapdataGigiCallback(RekapdataGigi rekapdataGigi) {
        this.rekapdataGigi = rekapdataGigi;
    }

    @Override
    public void onFailure(Call<NotelpPasien> call, Throwable t) {
        Toast.makeText(this.rekapdataGigi.getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<NotelpPasien> call, Response<NotelpPasien> response) {
        if (response.isSuccessful()) {
            NotelpPasien body = response.body();
            // This branch returns before dismissProgress is called. Only the other-status and
            // non-2xx paths reach it, and onFailure never does.
            if (body.status.equals("Berhasil")) {
                this.rekapdataGigi.phoneView.setText(body.telp);
                this.rekapdataGigi.prefsEditor.putString("Ket", body.status);
                this.rekapdataGigi.prefsEditor.apply();
                return;
            } else {
                this.rekapdataGigi.prefsEditor.putString("Ket", body.status);
                this.rekapdataGigi.prefsEditor.apply();
            }
        } else {
            Toast.makeText(this.rekapdataGigi, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }

        RekapdataGigi.dismissProgress(this.rekapdataGigi);
    }
}
