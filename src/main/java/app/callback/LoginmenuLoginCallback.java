/*
 * Handles the member login reply in Loginmenu. On a 2xx reply the login dialog closes whatever the
 * status is. "Berhasil" saves the member's norm, birth date and name and then reloads the device's
 * members. Any other status is shown to the user exactly as the server sent it, and failures and
 * non-2xx replies show a toast and hide the progress.
 */
package app.callback;

import android.widget.Toast;

import com.example.apprssg.Loginmenu;

import app.model.AddMember;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginmenuLoginCallback implements Callback<AddMember> {

    public final Loginmenu loginmenu;

    public LoginmenuLoginCallback(Loginmenu loginmenu) {
        this.loginmenu = loginmenu;
    }

    @Override
    public void onFailure(Call<AddMember> call, Throwable t) {
        Toast.makeText(this.loginmenu, "Data tidak ditemukan!", Toast.LENGTH_LONG).show();
        Loginmenu.hideProgress(this.loginmenu);
    }

    @Override
    public void onResponse(Call<AddMember> call, Response<AddMember> response) {
        if (response.isSuccessful()) {
            AddMember body = response.body();
            // Because this happens before the status test, a rejected login also closes the
            // dialog.
            this.loginmenu.dialog.dismiss();
            if (body.status.equals("Berhasil")) {
                this.loginmenu.editor.putString("norm", body.norm);
                this.loginmenu.editor.putString("tgllhr", body.birthDate);
                this.loginmenu.editor.putString("nama", body.name);
                // The norm, tgllhr and nama values are overwritten on each successful login and
                // applied before the member list reloads.
                this.loginmenu.editor.apply();
                Loginmenu.hideProgress(this.loginmenu);
                Toast.makeText(this.loginmenu.getApplicationContext(), "Login Berhasil", Toast.LENGTH_LONG).show();
                this.loginmenu.loadMembers(this.loginmenu.getDeviceId(this.loginmenu));
            } else {
                Toast.makeText(this.loginmenu, body.status, Toast.LENGTH_LONG).show();
                Loginmenu.hideProgress(this.loginmenu);
            }

        } else {
            Toast.makeText(this.loginmenu, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            Loginmenu.hideProgress(this.loginmenu);
        }
    }

}
