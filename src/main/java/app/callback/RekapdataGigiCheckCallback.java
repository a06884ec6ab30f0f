/*
 * Callback for a check request from RekapdataGigi that shows something only on error. A failed
 * call shows "Cek koneksi anda", and a non-2xx reply shows "Terjadi Kesalahan". Neither path
 * touches the progress indicator.
 */
package app.callback;

import android.widget.Toast;

import com.example.apprssg.RekapdataGigi;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RekapdataGigiCheckCallback implements Callback<ResponseBody> {

    public final RekapdataGigi rekapdataGigi;

    public RekapdataGigiCheckCallback(RekapdataGigi rekapdataGigi) {
        this.rekapdataGigi = rekapdataGigi;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(this.rekapdataGigi.getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
        } else {
            // Only a non-2xx reply reaches this toast. A 2xx reply shows nothing, even when its
            // body is empty.
            Toast.makeText(this.rekapdataGigi, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }

    }
}
