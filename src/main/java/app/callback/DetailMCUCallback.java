/*
 * Fills the DetailMCU screen's menuList with the MCU services returned by the server. A successful
 * non-empty reply builds a ServiceAdapter and gives menuList a one-column grid. It then applies
 * the shared RecyclerView setup, attaches the adapter and finally sets the adapter's click
 * listener. Empty replies, HTTP errors and transport failures each end with a toast and the
 * progress dialog hidden.
 */
package app.callback;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.DetailMCU;
import com.example.apprssg.DokterMCU;

import app.adapter.ServiceAdapter;
import app.adapter.ServiceAdapter.ServiceClickListener;
import app.model.McuDetail;

import app.util.UiHelpers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists MCU services. Tapping one stores converter.toJson(mcu) under "menupoli" and opens DokterMCU.
 */
public class DetailMCUCallback implements Callback<List<McuDetail>> {

    /**
     * The activity owns the adapter field, the list view, the editor and the JSON converter that
     * this callback uses.
     */
    public final DetailMCU detailMcuActivity;

    public DetailMCUCallback(DetailMCU detailMcuActivity) {
        this.detailMcuActivity = detailMcuActivity;
    }

    @Override
    public void onResponse(Call<List<McuDetail>> call, Response<List<McuDetail>> response) {
        if (response.isSuccessful()) {
            // Dismissed before the size check, so the empty and non-empty branches both dismiss
            // again.
            DetailMCU.hideProgressDialog(detailMcuActivity);
            if (response.body().size() > 0) {
                detailMcuActivity.adapter = new ServiceAdapter(detailMcuActivity, response.body());
                // A span count of 1 lays the services out as a single vertical column.
                GridLayoutManager layoutManager = new GridLayoutManager(detailMcuActivity, 1);
                detailMcuActivity.menuList.setLayoutManager(layoutManager);
                // setHasFixedSize(true) lets RecyclerView skip resizing the list view itself when
                // item contents change.
                detailMcuActivity.menuList.setHasFixedSize(true);
                UiHelpers.configureRecyclerView(detailMcuActivity.menuList);
                detailMcuActivity.menuList.setAdapter(detailMcuActivity.adapter);
                DetailMCU.hideProgressDialog(detailMcuActivity);
                // The listener replaces any earlier one on the new adapter. It is installed only
                // on the non-empty path.
                detailMcuActivity.adapter.listener = new ServiceClickListener() {
                    @Override
                    public void onItemClick(View view, McuDetail mcu, int position) {
                        detailMcuActivity.prefsEditor.putString("menupoli", detailMcuActivity.converter.toJson(mcu));
                        detailMcuActivity.prefsEditor.apply();

                        Intent intent = new Intent(detailMcuActivity, DokterMCU.class);
                        // The intent carries only the service's room value, under kodepoli. The
                        // full service object travels to DokterMCU through preferences.
                        intent.putExtra("kodepoli", mcu.room);
                        detailMcuActivity.startActivity(intent);
                    }
                };
            } else {
                // An empty list leaves the previous adapter on menuList.
                Toast.makeText(detailMcuActivity, "Tidak menemukan menu", Toast.LENGTH_SHORT).show();
                DetailMCU.hideProgressDialog(detailMcuActivity);
            }
        } else {
            Toast.makeText(detailMcuActivity, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            DetailMCU.hideProgressDialog(detailMcuActivity);
        }
    }

    @Override
    public void onFailure(Call<List<McuDetail>> call, Throwable t) {
        // A transport failure hides the dialog first and then shows a toast whose text differs
        // from the HTTP-error branch.
        DetailMCU.hideProgressDialog(detailMcuActivity);
        Toast.makeText(detailMcuActivity, "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
