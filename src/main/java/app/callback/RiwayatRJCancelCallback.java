/*
 * Handles the server's answer to a visit cancellation requested from RiwayatRJ. A successful reply
 * with status "Berhasil" shows a toast and restarts the activity with its own launch intent. Any
 * other status shows a different toast and applies the editor. HTTP errors and transport failures
 * show toasts only.
 */
package app.callback;

import android.content.Intent;
import android.widget.Toast;

import com.example.apprssg.RiwayatRJ;

import app.model.UpdateNotelp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RiwayatRJCancelCallback implements Callback<UpdateNotelp> {
    public final RiwayatRJ riwayatRjActivity;

    public RiwayatRJCancelCallback(RiwayatRJ riwayatRjActivity) {
        this.riwayatRjActivity = riwayatRjActivity;
    }

    @Override
    public void onResponse(Call<UpdateNotelp> call, Response<UpdateNotelp> response) {
        if (response.isSuccessful()) {
            // Exact, case-sensitive match; every other status counts as a failed cancellation.
            if (response.body().status.equals("Berhasil")) {
                Toast.makeText(riwayatRjActivity, "Pembatalan berhasil!", Toast.LENGTH_SHORT).show();
                // The intent is read before finish(), so the restarted screen is launched with the
                // same extras as the current one.
                Intent reload = riwayatRjActivity.getIntent();
                riwayatRjActivity.finish();
                riwayatRjActivity.startActivity(reload);
            } else {
                Toast.makeText(riwayatRjActivity, "Pembatalan gagal dilakukan!", Toast.LENGTH_SHORT).show();
                riwayatRjActivity.prefsEditor.apply();
            }
        } else {
            Toast.makeText(riwayatRjActivity, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<UpdateNotelp> call, Throwable t) {
        Toast.makeText(riwayatRjActivity.getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
