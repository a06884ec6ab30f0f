/*
 * Reports the result of an UploadPenunjang upload on a Keteranganhc screen. The progress dialog is
 * hidden on every path. A toast shows the server status text only when it equals "success", shows
 * a generic error for non-2xx replies, and shows a connection hint on a transport failure.
 */
package app.callback;

import android.widget.Toast;

import app.model.UploadPenunjang;

import com.example.apprssg.Keteranganhc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KeteranganCallback implements Callback<UploadPenunjang> {
    public final Keteranganhc keteranganhc;

    public KeteranganCallback(Keteranganhc keteranganhc) {
        this.keteranganhc = keteranganhc;
    }

    @Override
    public void onResponse(Call<UploadPenunjang> call, Response<UploadPenunjang> response) {
        if (response.isSuccessful()) {
            UploadPenunjang uploadResponse = response.body();
            Keteranganhc.hideProgressDialog(keteranganhc);
            // The comparison is case-sensitive. Any other status, such as "failed", shows no toast
            // and only repeats the hideProgressDialog call made just above.
            if (uploadResponse.status.equals("success")) {
                Toast.makeText(keteranganhc.getApplicationContext(), uploadResponse.status, Toast.LENGTH_SHORT).show();
            }
            else {
                Keteranganhc.hideProgressDialog(keteranganhc);
            }
        } else {
            Toast.makeText(keteranganhc.getApplicationContext(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            Keteranganhc.hideProgressDialog(keteranganhc);
        }
    }

    @Override
    public void onFailure(Call<UploadPenunjang> call, Throwable t) {
        Toast.makeText(keteranganhc.getApplicationContext(), "Cek koneksi anda", Toast.LENGTH_SHORT).show();
        Keteranganhc.hideProgressDialog(keteranganhc);
    }
}
