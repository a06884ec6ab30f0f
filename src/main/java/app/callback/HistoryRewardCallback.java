/*
 * Shows the reward points from a TotalPoint reply in the pointText view of a HistoryReward screen,
 * with its progressDialog visible during the update. A non-2xx reply shows an error toast, and a
 * transport failure does nothing.
 */
package app.callback;

import android.widget.Toast;

import app.model.TotalPoint;

import com.example.apprssg.HistoryReward;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryRewardCallback implements Callback<TotalPoint> {
    public final HistoryReward historyReward;

    public HistoryRewardCallback(HistoryReward historyReward) {
        this.historyReward = historyReward;
    }

    @Override
    public void onResponse(Call<TotalPoint> call, Response<TotalPoint> response) {
        if (response.isSuccessful()) {
            // The dialog is shown only if it is not already visible. It is dismissed at the end of
            // the block, so it ends closed whether or not the status matched.
            if (!historyReward.progressDialog.isShowing()) {
                historyReward.progressDialog.show();
            }

            TotalPoint totalPoint = response.body();
            // pointText changes only when status equals "Berhasil" exactly, and any other status
            // keeps the old text. For example, a point of 120 becomes the text "120".
            if (totalPoint.status.equals("Berhasil")) {
                historyReward.pointText.setText(String.valueOf(totalPoint.point));
            }

            if (historyReward.progressDialog.isShowing()) {
                historyReward.progressDialog.dismiss();
            }
        } else {
            Toast.makeText(historyReward, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<TotalPoint> call, Throwable t) {
    }
}
