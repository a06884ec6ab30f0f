package app.callback;

import android.content.Intent;
import android.widget.Toast;

import com.example.apprssg.RiwayatRJ;

import app.model.UpdateNotelp;

/**
 * Handles a cancellation result carried as UpdateNotelp. Only "Berhasil" reloads the screen.
 */
public class RiwayatRJCancelCallback implements m.d_2<UpdateNotelp> {
    public final RiwayatRJ riwayatRjCancelActivity;

    public RiwayatRJCancelCallback(RiwayatRJ riwayatRjCancelActivity) {
        this.riwayatRjCancelActivity = riwayatRjCancelActivity;
    }

    @Override
    public void a(m.b<UpdateNotelp> call, m.n<UpdateNotelp> response) {
        if (response.a()) {
            if (response.b.status.equals("Berhasil")) {
                Toast.makeText(riwayatRjCancelActivity, "Pembatalan berhasil!", Toast.LENGTH_SHORT).show();
                // Reuses the current intent, so the restarted RiwayatRJ gets the same action and
                // extras.
                Intent reload = riwayatRjCancelActivity.getIntent();
                riwayatRjCancelActivity.finish();
                riwayatRjCancelActivity.startActivity(reload);
            } else {
                Toast.makeText(riwayatRjCancelActivity, "Pembatalan gagal dilakukan!", Toast.LENGTH_SHORT).show();
                // apply() here writes only edits already pending in prefsEditor. This callback
                // adds none.
                riwayatRjCancelActivity.prefsEditor.apply();
            }
        } else {
            Toast.makeText(riwayatRjCancelActivity, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(m.b<UpdateNotelp> call, Throwable t) {
        Toast.makeText(riwayatRjCancelActivity.getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
