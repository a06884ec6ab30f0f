/*
 * Retrofit callback that updates MainActivity's point display from a TotalPoint reply and drives
 * its progress dialog. An HTTP error shows a toast and nothing else.
 */
package app.callback;

import android.widget.Toast;

import com.example.apprssg.MainActivity;

import app.model.TotalPoint;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the patient's point total from the reply.
 */
public class MainActivityPointCallback implements Callback<TotalPoint> {
    /**
     * The activity whose progressDialog and tvPoint this callback uses.
     */
    public final MainActivity activity;

    public MainActivityPointCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<TotalPoint> call, Response<TotalPoint> response) {
        if (response.isSuccessful()) {
            // On the success path the progress dialog is shown if needed, then hidden once the
            // reply is handled.
            if (!activity.progressDialog.isShowing()) {
                activity.progressDialog.show();
            }

            TotalPoint body = response.body();
            // The body and its status must be non-null here, because equals is called on status.
            // The match is exact and case-sensitive.
            if (body.status.equals("Berhasil")) {
                // The point is shown only for "Berhasil". Other statuses leave the previous value
                // on screen.
                this.activity.tvPoint.setText(String.valueOf(body.point));
            }

            MainActivity.hideProgress(this.activity);
        } else {
            // On an HTTP error the progress dialog is left as it is, and tvPoint keeps its text.
            Toast.makeText(this.activity.getApplicationContext(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<TotalPoint> call, Throwable throwable) {

    }
}
