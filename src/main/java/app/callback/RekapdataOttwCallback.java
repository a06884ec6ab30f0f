/*
 * Fetches the patient's phone number for RekapdataOTTW. A "Berhasil" reply puts the number into
 * tvTelepon and stores its status under "Ket"; any other status stores only the status. A failed
 * call just shows the "Cek koneksi anda" toast.
 */
package app.callback;

import android.widget.Toast;

import com.example.apprssg.RekapdataOTTW;

import app.model.NotelpPasien;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RekapdataOttwCallback implements Callback<NotelpPasien> {

    public final RekapdataOTTW rekapdataOttw;

    public RekapdataOttwCallback(RekapdataOTTW rekapdataOttw) {
        this.rekapdataOttw = rekapdataOttw;
    }

    @Override
    public void onFailure(Call<NotelpPasien> call, Throwable t) {
        Toast.makeText(this.rekapdataOttw.getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<NotelpPasien> call, Response<NotelpPasien> response) {
        if (response.isSuccessful()) {
            NotelpPasien body = response.body();
            // The success branch returns before dismissProgress. Only the other-status and non-2xx
            // paths dismiss it, and onFailure never does.
            if (body.status.equals("Berhasil")) {
                this.rekapdataOttw.tvTelepon.setText(body.telp);
                this.rekapdataOttw.prefsEditor.putString("Ket", body.status);
                this.rekapdataOttw.prefsEditor.apply();
                return;
            } else {
                this.rekapdataOttw.prefsEditor.putString("Ket", body.status);
                this.rekapdataOttw.prefsEditor.apply();
            }
        } else {
            Toast.makeText(this.rekapdataOttw, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }

        RekapdataOTTW.dismissProgress(this.rekapdataOttw);
    }
}
