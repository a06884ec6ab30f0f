/*
 * Retrofit callback for registering a new patient from the RekapdataBaruMCU screen. On an HTTP
 * success it dismisses the screen's dialog. If the body's status is "Berhasil", it saves the
 * returned norm under "norm" and sends the follow-up registration with that number and the
 * screen's values. It then hides progress and shows a long success toast. An HTTP error gives a
 * short error toast, and a network failure gives a long one.
 */
package app.callback;

import android.content.Context;
import android.widget.Toast;

import app.model.PasienBaru;
import com.example.apprssg.RekapdataBaruMCU;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class McuRegisterCallback implements Callback<PasienBaru> {

    public final RekapdataBaruMCU mcu;

    public McuRegisterCallback(RekapdataBaruMCU activity) {
        this.mcu = activity;
    }

    @Override
    public void onResponse(Call<PasienBaru> call, Response<PasienBaru> response) {
        Context context;
        int duration;
        String message;
        // isSuccessful is true for HTTP codes 200 to 299. Any other code skips dismissing the
        // dialog and reading the body.
        if (response.isSuccessful()) {
            PasienBaru pasienBaru = response.body();
            mcu.dialog.dismiss();
            if(pasienBaru.status.equals("Berhasil")){
                // The number is put in preferences and applied before the follow-up call, so it is
                // stored even though it is also passed on directly.
                mcu.prefsEditor.putString("norm",pasienBaru.norm); //simpan rm pendaftaran
                mcu.prefsEditor.apply();

                // The norm from this response goes straight into the call, together with the
                // device id, the session text, a fixed code, the poli room code, the doctor code,
                // the visit date, the schedule text and the poli code.
                mcu.submitRegistration(pasienBaru.norm,
                        mcu.getAndroidId(mcu).toString(),
                        mcu.sessionText.getText().toString(),
                        "50050",
                        String.valueOf(mcu.poliData.roomCode),
                        String.valueOf(mcu.doctorData.doctorCode),
                        mcu.visitDateText.getText().toString(),
                        mcu.scheduleText.getText().toString(),
                        String.valueOf(mcu.poliData.code));

                RekapdataBaruMCU.hideProgress(mcu);
                context = mcu.getApplicationContext();
                duration = Toast.LENGTH_LONG;
                message = "Berhasil mendaftar sebagai pasien baru";

            }else {
                // Any status other than "Berhasil" hides progress and returns early, so no toast
                // is shown.
                RekapdataBaruMCU.hideProgress(mcu);

                return;
            }

        } else {
            // This path uses the activity itself as the toast context, while the success path uses
            // the application context.
            context = mcu;
            duration = Toast.LENGTH_SHORT;
            message = "Terjadi Kesalahan";
        }
        Toast.makeText(context,message, duration).show();
    }

    @Override
    public void onFailure(Call<PasienBaru> call, Throwable t) {
        // Runs when the request cannot complete, for example on a network or conversion error. It
        // shows the message before hiding progress.
        Toast.makeText(mcu, "Data tidak ditemukan!", Toast.LENGTH_LONG).show();
        RekapdataBaruMCU.hideProgress(mcu);

    }
}
