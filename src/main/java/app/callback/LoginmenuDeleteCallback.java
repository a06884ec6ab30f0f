/*
 * Handles the reply to deleting a member in Loginmenu. The progress indicator is hidden first on
 * every path. A "Berhasil Hapus" status reloads this device's member list and shows no toast. Any
 * other status, or a non-2xx reply, falls through to one shared toast.
 */
package app.callback;

import android.content.Context;
import android.widget.Toast;

import com.example.apprssg.Loginmenu;

import app.model.DeleteMemberResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginmenuDeleteCallback implements Callback<DeleteMemberResponse> {

    public final Loginmenu loginmenu;

    public LoginmenuDeleteCallback(Loginmenu loginmenu) {
        this.loginmenu = loginmenu;
    }

    @Override
    public void onFailure(Call<DeleteMemberResponse> call, Throwable t) {
        Loginmenu.hideProgress(this.loginmenu);
        Toast.makeText(this.loginmenu, "Terjadi Kesalahan Jaringan", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<DeleteMemberResponse> call, Response<DeleteMemberResponse> response) {
        Loginmenu.hideProgress(this.loginmenu);
        String message;
        Context context;
        if (response.isSuccessful()) {
            message = response.body().status;
            // Only this exact status counts as a deletion. Any other text, including the same
            // words in different case, is reported as "Gagal Hapus".
            if (message.equals("Berhasil Hapus")) {
                this.loginmenu.loadMembers(this.loginmenu.getDeviceId(this.loginmenu));
                return;
            }

            context = this.loginmenu;
            message = "Gagal Hapus";
        } else {
            context = this.loginmenu;
            message = "Terjadi Kesalahan";
        }

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
