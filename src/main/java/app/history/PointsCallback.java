/*
 * Receives the patient's point total for HomeFragment and writes it into pointText when the status
 * is "Berhasil". Other statuses leave the text as it was, an unsuccessful HTTP response shows a
 * toast, and a transport failure is ignored.
 */
package app.history;

import android.widget.Toast;

import app.model.TotalPoint;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointsCallback implements Callback<TotalPoint> {
    public final HomeFragment home;

    public PointsCallback(HomeFragment home) {
        this.home = home;
    }
    @Override
    public void onResponse(Call<TotalPoint> call, Response<TotalPoint> response) {
        if (response.isSuccessful()) {
            // The dialog is shown and dismissed within this one handler, so it is visible only
            // while the text is set.
            if (!home.loadingDialog.isShowing())
                home.loadingDialog.show();
            TotalPoint totalPoint = response.body();
            if (totalPoint.status.equals("Berhasil")) {
                home.pointText.setText(String.valueOf(totalPoint.point));
            }
            HomeFragment.dismissLoading(home);
        } else {
            Toast.makeText(home.pointText.getContext(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onFailure(Call<TotalPoint> call, Throwable t) {
    }

}
