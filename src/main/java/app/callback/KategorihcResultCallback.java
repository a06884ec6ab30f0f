/*
 * Takes a DateRange reply for a Kategorihc screen and passes its max and min, in that order, to
 * setupDatePickers. Progress is hidden first on every path, and a non-2xx reply and a network
 * failure each show their own toast.
 */
package app.callback;

import android.widget.Toast;

import app.model.DateRange;

import com.example.apprssg.Kategorihc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KategorihcResultCallback implements Callback<DateRange> {
    public final Kategorihc kategorihc;

    public KategorihcResultCallback(Kategorihc kategorihc) {
        this.kategorihc = kategorihc;
    }

    @Override
    public void onResponse(Call<DateRange> call, Response<DateRange> response) {
        Kategorihc.hideProgress(kategorihc);
        if (response.isSuccessful()) {
            kategorihc.setupDatePickers(response.body().max, response.body().min);
        } else {
            Toast.makeText(kategorihc, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<DateRange> call, Throwable t) {
        Kategorihc.hideProgress(kategorihc);
        Toast.makeText(kategorihc, "Terjadi Kesalahan Jaringan", Toast.LENGTH_SHORT).show();
    }
}
