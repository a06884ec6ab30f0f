/*
 * Finishes a registration on Rekapdata from an InsertRegistration reply, in the same way
 * RekapdataBaruRegisterCallback does but with this screen's editor, final screen and popup. A true
 * status stores the keys nama, jenisNoLoket, nopanggil, durasi and noRM, applies them, starts
 * Rekapdatafinal and shows a toast. A false status and a network failure show the failed popup,
 * and a non-2xx reply only shows a toast.
 */
package app.callback;

import android.content.Intent;
import android.widget.Toast;

import app.model.InsertRegistration;

import com.example.apprssg.Rekapdata;
import com.example.apprssg.Rekapdatafinal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RekapdataCallback implements Callback<InsertRegistration> {
    public final Rekapdata rekapdata;

    public RekapdataCallback(Rekapdata rekapdata) {
        this.rekapdata = rekapdata;
    }

    @Override
    public void onResponse(Call<InsertRegistration> call, Response<InsertRegistration> response) {
        if (response.isSuccessful()) {
            InsertRegistration getResponse = response.body();
            if (getResponse.status) {
                rekapdata.preferencesEditor.putString("nama", getResponse.nama);
                rekapdata.preferencesEditor.putString("jenisNoLoket", getResponse.jenis + " - " + getResponse.noDaftar);
                rekapdata.preferencesEditor.putString("nopanggil", getResponse.noPanggil);
                // durasi is stored as a range, so durasi1 "08:00" and durasi2 "09:00" give "08:00
                // - 09:00".
                rekapdata.preferencesEditor.putString("durasi", getResponse.durasi1 + " - " + getResponse.durasi2);
                rekapdata.preferencesEditor.putString("noRM", getResponse.noRM);
                // apply() runs before startActivity, so the five keys are already in the
                // preferences when Rekapdatafinal is started.
                rekapdata.preferencesEditor.apply();

                Intent rekapdatafinal = new Intent(rekapdata, Rekapdatafinal.class);
                rekapdata.startActivity(rekapdatafinal);

                Toast.makeText(rekapdata.getApplicationContext(), "Pendaftaran Berhasil", Toast.LENGTH_LONG).show();
            } else {
                if (!getResponse.status) {
                    rekapdata.showFailedPopup();
                }
            }
        } else {
            Toast.makeText(rekapdata, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<InsertRegistration> call, Throwable t) {
        rekapdata.showFailedPopup();
    }
}
