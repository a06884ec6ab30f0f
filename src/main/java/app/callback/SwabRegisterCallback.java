/*
 * Registers a swab patient as new for RekapdataBaruSwab and then submits the visit. On a 2xx reply
 * the popup closes. A "Berhasil" status saves the new norm and calls submitRegistration with it.
 * Any other status only hides the progress and shows no message.
 */
package app.callback;

import android.content.Context;
import android.widget.Toast;

import com.example.apprssg.RekapdataBaruSwab;

import app.model.PasienBaru;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwabRegisterCallback implements Callback<PasienBaru> {

    public final RekapdataBaruSwab activity;

    public SwabRegisterCallback(RekapdataBaruSwab activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<PasienBaru> call, Throwable t) {
        Toast.makeText(this.activity, "Data tidak ditemukan!", Toast.LENGTH_LONG).show();
        RekapdataBaruSwab.hideProgress(this.activity);
    }

    @Override
    public void onResponse(Call<PasienBaru> call, Response<PasienBaru> response) {
        String message;
        Context context;
        int duration;
        if (response.isSuccessful()) {
            PasienBaru body = response.body();
            // The popup closes before the status test, so a rejected registration also closes it.
            this.activity.popupDialog.dismiss();
            if (body.status.equals("Berhasil")) {
                this.activity.prefsEditor.putString("norm", body.norm);
                this.activity.prefsEditor.apply();
                // The arguments, in order, are the norm from this reply, the Android ID, the
                // session text, the category text, the poli code, the doctor code, the visit date
                // and the doctor day and time text, then the swab code.
                this.activity.submitRegistration(body.norm, this.activity.getAndroidId(this.activity).toString(), this.activity.textSesiDokter.getText().toString(), this.activity.textKategori.getText().toString(), String.valueOf(this.activity.poliData.code), String.valueOf(this.activity.dokterData.doctorCode), this.activity.textTglKunjungan.getText().toString(), this.activity.textHariJamDokter.getText().toString(), String.valueOf(this.activity.swabData.code));
                RekapdataBaruSwab.hideProgress(this.activity);
                context = this.activity.getApplicationContext();
                message = "Berhasil mendaftar sebagai pasien baru";
                duration = Toast.LENGTH_LONG;
            } else {
                RekapdataBaruSwab.hideProgress(this.activity);
                return;
            }
        } else {
            // A non-2xx reply shows a short toast, but hideProgress is not called in this branch.
            context = this.activity;
            message = "Terjadi Kesalahan";
            duration = Toast.LENGTH_SHORT;
        }

        Toast.makeText(context, message, duration).show();
    }
}
