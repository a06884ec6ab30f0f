/*
 * Completes a login on a Loginmenu screen from a CheckNoka reply. When status is "Berhasil", it
 * saves the returned norm and name in preferences, hides progress, shows a toast and loads the
 * members for this device's id. Other statuses, error codes and network failures each show a toast
 * and hide progress.
 */
package app.callback;

import android.widget.Toast;

import app.model.CheckNoka;

import com.example.apprssg.Loginmenu;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<CheckNoka> {
    public final Loginmenu loginmenu;

    public LoginCallback(Loginmenu loginmenu) {
        this.loginmenu = loginmenu;
    }

    @Override
    public void onResponse(Call<CheckNoka> call, Response<CheckNoka> response) {
        if (response.isSuccessful()) {
            CheckNoka details = response.body();
            // The dialog closes on any 2xx reply before the status is checked, so it closes for
            // both found and not-found results.
            loginmenu.dialog.dismiss();
            if (details.status.equals("Berhasil")) {
                loginmenu.editor.putString("norm", details.norm);
                loginmenu.editor.putString("nama", details.name);
                // apply() puts the norm and nama keys into the preferences before loadMembers is
                // called.
                loginmenu.editor.apply();
                Loginmenu.hideProgress(loginmenu);

                Toast.makeText(loginmenu.getApplicationContext(), "Login Berhasil", Toast.LENGTH_LONG).show();
                loginmenu.loadMembers(loginmenu.getDeviceId(loginmenu));
            } else {
                Toast.makeText(loginmenu, "Data tidak ditemukan!", Toast.LENGTH_SHORT).show();
                Loginmenu.hideProgress(loginmenu);
            }
        } else {
            Toast.makeText(loginmenu, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            Loginmenu.hideProgress(loginmenu);
        }
    }

    @Override
    public void onFailure(Call<CheckNoka> call, Throwable t) {
        // A network failure shows the same not-found message as an unmatched status.
        Toast.makeText(loginmenu.getApplicationContext(), "Data tidak ditemukan!", Toast.LENGTH_SHORT).show();
        Loginmenu.hideProgress(loginmenu);
    }
}
