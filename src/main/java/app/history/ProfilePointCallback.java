/*
 * Writes the point total into ProfileFragment's pointText when the response status is "Berhasil",
 * showing and hiding the loading dialog within the same handler. Other statuses leave the text
 * unchanged, an unsuccessful HTTP response shows a toast, and a transport failure is ignored.
 */
package app.history;

import android.widget.Toast;

import app.model.TotalPoint;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePointCallback implements Callback<TotalPoint> {
    public final ProfileFragment profile;

    public ProfilePointCallback(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onResponse(Call<TotalPoint> call, Response<TotalPoint> response) {
        if (response.isSuccessful()) {
            ProfileFragment.showLoading(profile);
            TotalPoint totalPoint = response.body();
            if (totalPoint.status.equals("Berhasil")) {
                profile.pointText.setText(String.valueOf(totalPoint.point));
            }
            ProfileFragment.hideLoading(profile);
        }else{
            Toast.makeText(profile.pointText.getContext(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onFailure(Call<TotalPoint> call, Throwable t) {
    }
}
