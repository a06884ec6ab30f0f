/*
 * Retrofit callback for the visit total. On a successful reply it writes the count into
 * MainActivity's tvTotal and takes the progress dialog down. An HTTP error shows a toast.
 */
package app.callback;

import android.widget.Toast;

import com.example.apprssg.MainActivity;

import app.model.TotalVisit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes TotalVisit.visit into tvTotal. A status other than "Berhasil" leaves the old text
 * in place.
 */
public class MainActivityTotalCallback implements Callback<TotalVisit> {
    public final MainActivity mainActivity;

    public MainActivityTotalCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResponse(Call<TotalVisit> call, Response<TotalVisit> response) {
        if (response.isSuccessful()) {
            // Shown only if not already showing, and always followed by MainActivity.hideProgress
            // in this branch.
            if (!mainActivity.progressDialog.isShowing()) {
                mainActivity.progressDialog.show();
            }
            TotalVisit total = response.body();
            // The body and its status are assumed non-null. The status is compared exactly, so a
            // value in a different case does not match.
            if(total.status.equals("Berhasil")){
                mainActivity.tvTotal.setText(String.valueOf(total.visit));
            }
            MainActivity.hideProgress(mainActivity);
        } else {
            // The progress dialog is not hidden on this path.
            Toast.makeText(mainActivity.getApplicationContext(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<TotalVisit> call, Throwable t) {
    }
}
