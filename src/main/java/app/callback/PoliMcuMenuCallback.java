/*
 * Loads the McuDetail items for one MCU package chosen on PoliMCU and opens showPoliPopup with
 * that package and its items. selectedPoli is fixed at construction, so each callback instance
 * serves a single selection. Progress is hidden on every path, and an empty list shows a toast
 * instead of opening the popup.
 */
package app.callback;

import android.widget.Toast;

import app.model.McuDetail;
import app.model.MenuMcu;

import com.example.apprssg.PoliMCU;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliMcuMenuCallback implements Callback<List<McuDetail>> {
    public final PoliMCU poliMcu;
    public final MenuMcu selectedPoli;

    public PoliMcuMenuCallback(PoliMCU poliMcu, MenuMcu selectedPoli) {
        this.poliMcu = poliMcu;
        this.selectedPoli = selectedPoli;
    }

    @Override
    public void onResponse(Call<List<McuDetail>> call, Response<List<McuDetail>> response) {
        if (response.isSuccessful()) {
            PoliMCU.hideProgress(poliMcu);
            List<McuDetail> listMenuMCU = response.body();
            if(listMenuMCU.size() > 0) {
                // The popup gets the package passed to the constructor, paired with the item list
                // from this reply.
                poliMcu.showPoliPopup(selectedPoli, listMenuMCU);
            } else {
                Toast.makeText(poliMcu, "Tidak menemukan menu", Toast.LENGTH_SHORT).show();
            }
        } else {
            PoliMCU.hideProgress(poliMcu);
            Toast.makeText(poliMcu, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<List<McuDetail>> call, Throwable t) {
        PoliMCU.hideProgress(poliMcu);
        Toast.makeText(poliMcu, "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
