/*
 * Retrofit callback that fills the Loginmenu member list. On an HTTP success it wraps the returned
 * MemberListFlagged list in a new VerificationAdapter. It lays rvMemberTemp out with a one-column
 * GridLayoutManager and applies the shared setup from UiHelpers. It then attaches the adapter,
 * hides progress and sets an empty VerificationListener. An HTTP error only hides progress; a
 * network failure also shows a short toast.
 */
package app.callback;

import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.VerificationAdapter;
import app.model.MemberListFlagged;
import app.util.UiHelpers;
import com.example.apprssg.Loginmenu;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class MemberListCallback implements Callback<List<MemberListFlagged>> {

    public final Loginmenu loginMenu;

    public MemberListCallback(Loginmenu activity) {
        this.loginMenu = activity;
    }

    @Override
    public void onResponse(Call<List<MemberListFlagged>> call, Response<List<MemberListFlagged>> response) {
        if(response.isSuccessful()) {
            List<MemberListFlagged> list = response.body();
            // The new adapter is stored on the screen, so later code on Loginmenu reaches it
            // through memberadapter.
            loginMenu.memberadapter = new VerificationAdapter(loginMenu,list);
            // A span count of 1 lays the members out as a single column.
            GridLayoutManager mLayoutManager = new GridLayoutManager(loginMenu,1);
            loginMenu.rvMemberTemp.setLayoutManager(mLayoutManager);
            // Fixed size lets RecyclerView skip measuring itself again when the adapter's contents
            // change.
            loginMenu.rvMemberTemp.setHasFixedSize(true);
            UiHelpers.configureRecyclerView(loginMenu.rvMemberTemp);
            loginMenu.rvMemberTemp.setAdapter(loginMenu.memberadapter);
            Loginmenu.hideProgress(loginMenu);

            // The anonymous listener overrides nothing, so it adds no behaviour of its own.
            loginMenu.memberadapter.setListener(new VerificationAdapter.VerificationListener() {
            });
        }else {
            Loginmenu.hideProgress(loginMenu);
        }

    }

    @Override
    public void onFailure(Call<List<MemberListFlagged>> call, Throwable t) {
        // The toast uses the application context rather than the activity.
        Toast.makeText(loginMenu.getApplicationContext(),"Daftar Member Gagal",Toast.LENGTH_SHORT).show();
        Loginmenu.hideProgress(loginMenu);
    }

}
