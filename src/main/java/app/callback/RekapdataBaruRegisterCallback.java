/*
 * Finishes a registration on RekapdataBaru from an InsertRegistrationCopy reply. When status is
 * true, it saves the patient's name, a "jenis - noDaftar" label, the call number, a "durasi1 -
 * durasi2" range and the record number in preferences, then opens RekapdataBarufinal and shows a
 * success toast. A false status or a network failure opens the failure popup, and a non-2xx reply
 * only shows a toast.
 */
package app.callback;

import android.content.Intent;
import android.widget.Toast;

import app.model.InsertRegistrationCopy;

import com.example.apprssg.RekapdataBaru;
import com.example.apprssg.RekapdataBarufinal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RekapdataBaruRegisterCallback implements Callback<InsertRegistrationCopy> {
    public final RekapdataBaru rekapdataBaru;

    public RekapdataBaruRegisterCallback(RekapdataBaru rekapdataBaru) {
        this.rekapdataBaru = rekapdataBaru;
    }

    @Override
    public void onResponse(Call<InsertRegistrationCopy> call, Response<InsertRegistrationCopy> response) {
        if (response.isSuccessful()) {
            InsertRegistrationCopy getResponse = response.body();
            // status is tested as a truth value here, not compared as text as in the new-patient
            // callbacks.
            if (getResponse.status) {
                rekapdataBaru.prefsEditor.putString("nama", getResponse.nama);
                // The label joins two fields with " - ", so jenis "A" and noDaftar "12" give "A -
                // 12". A null field appears as the text "null".
                rekapdataBaru.prefsEditor.putString("jenisNoLoket", getResponse.jenis + " - " + getResponse.noDaftar);
                rekapdataBaru.prefsEditor.putString("nopanggil", getResponse.noPanggil);
                rekapdataBaru.prefsEditor.putString("durasi", getResponse.durasi1 + " - " + getResponse.durasi2);
                rekapdataBaru.prefsEditor.putString("noRM", getResponse.noRM);
                // apply() runs before startActivity, so RekapdataBarufinal can read these values from
                // memory.
                rekapdataBaru.prefsEditor.apply();

                Intent rekapdatafinal = new Intent(rekapdataBaru, RekapdataBarufinal.class);
                rekapdataBaru.startActivity(rekapdatafinal);

                Toast.makeText(rekapdataBaru.getApplicationContext(), "Pendaftaran Berhasil", Toast.LENGTH_LONG).show();
            } else {
                rekapdataBaru.showFailurePopup();
            }
        } else {
            Toast.makeText(rekapdataBaru, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<InsertRegistrationCopy> call, Throwable t) {
        rekapdataBaru.showFailurePopup();
    }
}
