package app.callback;

import android.widget.Toast;

import com.example.apprssg.Rekaphc;

import app.model.HealthCheckDisplay;

/**
 * Loads the URL from a "Berhasil" HealthCheckDisplay into zoomImage. Other statuses load nothing
 * but still reach dismissProgress.
 */
public class RekaphcCallback implements m.d_2<HealthCheckDisplay> {
    public final Rekaphc rekaphcActivity;

    public RekaphcCallback(Rekaphc rekaphcActivity) {
        this.rekaphcActivity = rekaphcActivity;
    }

    @Override
    public void a(m.b<HealthCheckDisplay> call, m.n<HealthCheckDisplay> response) {
        if (response.a()) {
            HealthCheckDisplay data = response.b;
            if (!rekaphcActivity.progressDialog.isShowing()) {
                rekaphcActivity.progressDialog.show();
            }
            if (data.status.equals("Berhasil")) {
                // Loads the image at data.url into the zoomable view
                f.c.a.c_2.c(rekaphcActivity).a(rekaphcActivity).a(data.url).a(rekaphcActivity.zoomImage);
            }
            Rekaphc.dismissProgress(rekaphcActivity);
        } else {
            Toast.makeText(rekaphcActivity.getApplicationContext(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(m.b<HealthCheckDisplay> call, Throwable t) {
        // Only this Throwable path shows "Cek koneksi anda". It leaves progressDialog as it is.
        Toast.makeText(rekaphcActivity.getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
