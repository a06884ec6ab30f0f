/*
 * Writes the visit count into ProfileFragment's totalText when the response status is "Berhasil",
 * showing and hiding the loading dialog within the same handler. Other statuses leave the text
 * unchanged, an unsuccessful HTTP response shows a toast, and a transport failure is ignored.
 */
package app.history;

import android.widget.Toast;

import app.model.TotalVisit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileTotalCallback implements Callback<TotalVisit> {
    public final ProfileFragment profile;

    public ProfileTotalCallback(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onResponse(Call<TotalVisit> call, Response<TotalVisit> response) {
        if (response.isSuccessful()) {
            ProfileFragment.showLoading(profile);
            TotalVisit totalVisit = response.body();
            if (totalVisit.status.equals("Berhasil")) {
                profile.totalText.setText(String.valueOf(totalVisit.visit));
            }
            ProfileFragment.hideLoading(profile);
        }else{
            Toast.makeText(profile.totalText.getContext(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onFailure(Call<TotalVisit> call, Throwable t) {

    }
}
