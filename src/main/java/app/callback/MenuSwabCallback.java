package app.callback;

import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.MenuSwab;

import app.adapter.MenuAdapter;
import app.model.SwabItem;

import app.util.common.helper.ToStringHelper;

import java.util.List;

import m.b;
import m.d_2;
import m.n;

/**
 * Fills the swab menu list from the server response.
 */
public class MenuSwabCallback implements d_2<List<SwabItem>> {
    public final MenuSwab swab;

    public MenuSwabCallback(MenuSwab swab) {
        this.swab = swab;
    }

    @Override
    public void a(b<List<SwabItem>> call, n<List<SwabItem>> response) {
        if(response.a()){
            List<SwabItem> swabItem = response.b;
            // showProgress runs before the size check; both branches below dismiss progressDialog
            // only if it is showing.
            MenuSwab.showProgress(swab);
            if(swabItem.size() > 0){
                swab.adapter = new MenuAdapter(swab,swabItem);
                // One span gives a single-column list.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(swab, 1);
                swab.recyclerView.setLayoutManager(gridLayoutManager);
                swab.recyclerView.setHasFixedSize(true);
                ToStringHelper.configureRecyclerView(swab.recyclerView);
                swab.recyclerView.setAdapter(swab.adapter);
                if (swab.progressDialog.isShowing()) {
                    swab.progressDialog.dismiss();
                }

                swab.adapter.listener = new MenuAdapter.MenuClickListener() {

                };
            }else {
                // An empty list leaves any earlier adapter in place and only shows a toast.
                Toast.makeText(swab, "Tidak menemukan poli", Toast.LENGTH_SHORT).show();
                if (swab.progressDialog.isShowing()) {
                    swab.progressDialog.dismiss();
                }
            }
        }else{
            Toast.makeText(swab, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void a(b<List<SwabItem>> call, Throwable t) {

    }
}
