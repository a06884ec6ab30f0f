/*
 * Shows the swab service list on the MenuSwab screen as a single column, handing taps on an item
 * to a SwabItemListener. Every outcome ends with progressDialog dismissed if it is showing. An
 * empty list, an unsuccessful reply or a network failure each shows its own toast instead of the
 * list.
 */
package app.callback;

import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.MenuSwab;

import app.adapter.MenuAdapter;
import app.model.SwabItem;

import app.util.UiHelpers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuSwabCallback implements Callback<List<SwabItem>> {
    public final MenuSwab swab;

    public MenuSwabCallback(MenuSwab swab) {
        this.swab = swab;
    }

    @Override
    public void onResponse(Call<List<SwabItem>> call, Response<List<SwabItem>> response) {
        if(response.isSuccessful()){
            List<SwabItem> swabItem = response.body();
            // showProgress runs before the size check, and both branches below then dismiss
            // progressDialog if it is showing.
            MenuSwab.showProgress(swab);
            if(swabItem.size() > 0){
                swab.adapter = new MenuAdapter(swab,swabItem);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(swab, 1);
                swab.recyclerView.setLayoutManager(gridLayoutManager);
                swab.recyclerView.setHasFixedSize(true);
                UiHelpers.configureRecyclerView(swab.recyclerView);
                swab.recyclerView.setAdapter(swab.adapter);
                if (swab.progressDialog.isShowing()) {
                    swab.progressDialog.dismiss();
                }

                // SwabItemListener wraps the activity itself, unlike the poli and doctor menus,
                // whose listeners wrap their callback.
                swab.adapter.listener = new SwabItemListener(swab);
            }else {
                // An empty reply produces the "Tidak menemukan poli" toast and leaves the list
                // without an adapter.
                Toast.makeText(swab, "Tidak menemukan poli", Toast.LENGTH_SHORT).show();
                if (swab.progressDialog.isShowing()) {
                    swab.progressDialog.dismiss();
                }
            }
        }else{
            Toast.makeText(swab, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            if (swab.progressDialog.isShowing()) {
                swab.progressDialog.dismiss();
            }
        }

    }

    @Override
    public void onFailure(Call<List<SwabItem>> call, Throwable t) {
        if (swab.progressDialog.isShowing()) {
            swab.progressDialog.dismiss();
        }
        Toast.makeText(swab, "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
