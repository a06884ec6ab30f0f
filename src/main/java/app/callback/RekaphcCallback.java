/*
 * Displays a health-check image on the Rekaphc screen. When the HTTP reply succeeds, it makes sure
 * the progress dialog is showing and loads data.url into zoomImage with Glide, but only when
 * status is "Berhasil". It then calls dismissProgress. An HTTP error or transport failure shows a
 * toast and leaves the progress dialog untouched.
 */
package app.callback;

import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.example.apprssg.Rekaphc;

import app.model.HealthCheckDisplay;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RekaphcCallback implements Callback<HealthCheckDisplay> {
    public final Rekaphc rekaphcActivity;

    public RekaphcCallback(Rekaphc rekaphcActivity) {
        this.rekaphcActivity = rekaphcActivity;
    }

    @Override
    public void onResponse(Call<HealthCheckDisplay> call, Response<HealthCheckDisplay> response) {
        if (response.isSuccessful()) {
            HealthCheckDisplay data = response.body();
            if (!rekaphcActivity.progressDialog.isShowing()) {
                rekaphcActivity.progressDialog.show();
            }
            if (data.status.equals("Berhasil")) {
                // Loads the image at data.url into the zoomable view
                Glide.with(rekaphcActivity).load(data.url).into(rekaphcActivity.zoomImage);
            }
            // Runs for every successful reply, whatever its status. Because Glide loads
            // asynchronously, the dialog closes before the image appears.
            rekaphcActivity.dismissProgress();
        } else {
            Toast.makeText(rekaphcActivity.getApplicationContext(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<HealthCheckDisplay> call, Throwable t) {
        Toast.makeText(rekaphcActivity.getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
