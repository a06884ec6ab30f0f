/*
 * Handles a login made through the patient NIK check in Loginmenu. A 2xx reply closes the dialog.
 * "Berhasil" stores norm and nama and reloads the device's members; any other status shows a fixed
 * not-found toast. Unlike LoginmenuLoginCallback, this path never writes tgllhr, so any earlier
 * value stays.
 */
package app.callback;

import android.widget.Toast;

import com.example.apprssg.Loginmenu;

import app.model.CheckNik;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginmenuPatientCallback implements Callback<CheckNik> {

    public final Loginmenu loginmenu;

    public LoginmenuPatientCallback(Loginmenu loginmenu) {
        this.loginmenu = loginmenu;
    }

    @Override
    public void onFailure(Call<CheckNik> call, Throwable t) {
        Toast.makeText(this.loginmenu.getApplicationContext(), "Data tidak ditemukan!", Toast.LENGTH_SHORT).show();
        Loginmenu.hideProgress(this.loginmenu);
    }

    @Override
    public void onResponse(Call<CheckNik> call, Response<CheckNik> response) {
        if (response.isSuccessful()) {
            CheckNik body = response.body();
            this.loginmenu.dialog.dismiss();
            if (body.status.equals("Berhasil")) {
                this.loginmenu.editor.putString("norm", body.norm);
                this.loginmenu.editor.putString("nama", body.name);
                this.loginmenu.editor.apply();
                Loginmenu.hideProgress(this.loginmenu);
                Toast.makeText(this.loginmenu.getApplicationContext(), "Login Berhasil", Toast.LENGTH_LONG).show();
                this.loginmenu.loadMembers(this.loginmenu.getDeviceId(this.loginmenu));
            } else {
                // The server's status text is not shown here, only the fixed not-found message.
                Toast.makeText(this.loginmenu, "Data tidak ditemukan!", Toast.LENGTH_SHORT).show();
                Loginmenu.hideProgress(this.loginmenu);
            }
        } else {
            Toast.makeText(this.loginmenu, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            Loginmenu.hideProgress(this.loginmenu);
        }

    }
}
