/*
 * Shows the MCU packages from a List<MenuMcu> reply in the PoliMCU screen's poliList recycler as a
 * one-column list. Item taps go to a PackageListener built from this callback. An empty list, a
 * non-2xx reply and a transport failure each show a toast and hide progress.
 */
package app.callback;

import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.PackageAdapter;
import app.model.MenuMcu;
import app.util.UiHelpers;

import com.example.apprssg.PoliMCU;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliMcuCallback implements Callback<List<MenuMcu>> {
    public final PoliMCU poliMcu;

    public PoliMcuCallback(PoliMCU poliMcu) {
        this.poliMcu = poliMcu;
    }

    @Override
    public void onResponse(Call<List<MenuMcu>> call, Response<List<MenuMcu>> response) {
        if (response.isSuccessful()) {
            // showLoading runs first. hideProgress follows once the adapter is attached or the
            // list turns out empty. A non-2xx response or a failure shows a toast and hides it too.
            PoliMCU.showLoading(poliMcu);
            List<MenuMcu> polyMcu = response.body();
            if(polyMcu.size() > 0) {
                // packageAdapter is replaced on each non-empty reply, so a later response discards
                // the earlier adapter and the listener set on it.
                poliMcu.packageAdapter = new PackageAdapter(poliMcu, polyMcu);
                GridLayoutManager layoutManager = new GridLayoutManager(poliMcu, 1);
                poliMcu.poliList.setLayoutManager(layoutManager);
                poliMcu.poliList.setHasFixedSize(true);
                UiHelpers.configureRecyclerView(poliMcu.poliList);
                poliMcu.poliList.setAdapter(poliMcu.packageAdapter);
                PoliMCU.hideProgress(poliMcu);
                // The listener is set after hideProgress. PackageListener gets this callback and,
                // through it, poliMcu.
                poliMcu.packageAdapter.listener = new PackageListener(this);
            } else {
                Toast.makeText(poliMcu, "Tidak menemukan poli", Toast.LENGTH_SHORT).show();
                PoliMCU.hideProgress(poliMcu);
            }
        } else {
            Toast.makeText(poliMcu, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            PoliMCU.hideProgress(poliMcu);
        }
    }

    @Override
    public void onFailure(Call<List<MenuMcu>> call, Throwable t) {
        PoliMCU.hideProgress(poliMcu);
        Toast.makeText(poliMcu, "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
