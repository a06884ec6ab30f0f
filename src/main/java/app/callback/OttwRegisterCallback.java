/*
 * Retrofit callback for new-patient registration from the RekapdataBaruOTTW screen. On an HTTP
 * success it dismisses mDialog. If the body's status is "Berhasil", it stores the returned norm
 * under "norm" and passes it to submitRegistration with the screen's values. It then hides the
 * progress dialog and shows a long success toast. Other statuses return silently after hiding
 * progress, while HTTP errors and network failures each show a toast.
 */
package app.callback;

import android.content.Context;
import android.widget.Toast;

import app.model.PasienBaru;
import com.example.apprssg.RekapdataBaruOTTW;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OttwRegisterCallback implements Callback<PasienBaru> {

    public final RekapdataBaruOTTW ottw;

    public OttwRegisterCallback(RekapdataBaruOTTW activity) {
        this.ottw = activity;
    }

    @Override
    public void onResponse(Call<PasienBaru> call, Response<PasienBaru> response) {
        Context context;
        int duration;
        String message;
        // Only codes 200 to 299 reach the body; any other code skips dismissing mDialog.
        if (response.isSuccessful()) {
            PasienBaru pasienBaru = response.body();
            ottw.mDialog.dismiss();
            if(pasienBaru.status.equals("Berhasil")){
                // The number is written and applied before submitRegistration runs, and it is also
                // passed on directly.
                ottw.prefEditor.putString("norm",pasienBaru.norm); //simpan rm pendaftaran
                ottw.prefEditor.apply();

                // The arguments are positional: norm, device id, session text, category text, the
                // physio doctor's poli code, a fixed value, the visit date and the shift group.
                ottw.submitRegistration(pasienBaru.norm,
                        ottw.getAndroidId(ottw).toString(),
                        ottw.tv_sesidok.getText().toString(),
                        ottw.tv_kategori.getText().toString(),
                        String.valueOf(ottw.physioDoctor.poliCode),
                        "10000",
                        ottw.tv_tglkunjungan.getText().toString(),
                        String.valueOf(ottw.physioDoctor.shiftGroup));

                RekapdataBaruOTTW.hideProgressDialog(ottw);
                context = ottw.getApplicationContext();
                duration = Toast.LENGTH_LONG;
                message = "Berhasil mendaftar sebagai pasien baru";
            }else {
                // Any status other than "Berhasil" hides the dialog and returns, so no toast is
                // shown.
                RekapdataBaruOTTW.hideProgressDialog(ottw);

                return;
            }

        } else {
            // The error path uses the activity as the toast context and a short duration.
            context = ottw;
            duration = Toast.LENGTH_SHORT;
            message = "Terjadi Kesalahan";
        }
        Toast.makeText(context,message, duration).show();
    }

    @Override
    public void onFailure(Call<PasienBaru> call, Throwable t) {
        // Runs when the call cannot complete at all, such as on a network or conversion error. The
        // toast is shown before the progress dialog is hidden.
        Toast.makeText(ottw, "Data tidak ditemukan!", Toast.LENGTH_LONG).show();
        RekapdataBaruOTTW.hideProgressDialog(ottw);

    }
}
