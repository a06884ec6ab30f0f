/*
 * Writes the visit count into HomeFragment's totalText when the status is "Berhasil", with the
 * loading dialog shown and dismissed within the same handler. Other statuses leave the text
 * unchanged, an unsuccessful HTTP response shows a toast, and a transport failure is ignored.
 */
package app.history;

import android.widget.Toast;

import app.model.TotalVisit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TotalCallback implements Callback<TotalVisit> {
    public final HomeFragment home;
    public TotalCallback(HomeFragment home) {
        this.home = home;
    }
    @Override
    public void onResponse(Call<TotalVisit> call, Response<TotalVisit> response) {
        if (response.isSuccessful()) {
            if (!home.loadingDialog.isShowing())
                home.loadingDialog.show();
            TotalVisit totalVisit = response.body();
            if (totalVisit.status.equals("Berhasil")) {
                home.totalText.setText(String.valueOf(totalVisit.visit));
            }
            HomeFragment.dismissLoading(home);
        } else {
            Toast.makeText(home.totalText.getContext(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onFailure(Call<TotalVisit> call, Throwable t) {
    }
}
