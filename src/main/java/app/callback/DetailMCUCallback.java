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

import util.ToStringHelper;

import java.util.List;

/**
 * Lists MCU services. Tapping one stores converter.a(mcu) under "menupoli" and opens DokterMCU.
 */
public class DetailMCUCallback implements m.d_2<List<McuDetail>> {

    public final DetailMCU detailMcuActivity;

    public DetailMCUCallback(DetailMCU detailMcuActivity) {
        this.detailMcuActivity = detailMcuActivity;
    }

    @Override
    public void a(m.b<List<McuDetail>> call, m.n<List<McuDetail>> response) {
        if (response.a()) {
            // Dismissed before the size check, so the empty and non-empty branches both dismiss
            // again. An unsuccessful response only shows a toast.
            DetailMCU.hideProgressDialog(detailMcuActivity);
            if (response.b.size() > 0) {
                // Built only for a non-empty list, laid out as a single column.
                detailMcuActivity.adapter = new ServiceAdapter(detailMcuActivity, response.b);
                GridLayoutManager layoutManager = new GridLayoutManager(detailMcuActivity, 1);
                detailMcuActivity.recyclerView.setLayoutManager(layoutManager);
                detailMcuActivity.recyclerView.setHasFixedSize(true);
                ToStringHelper.setupRecyclerView(detailMcuActivity.recyclerView);
                detailMcuActivity.recyclerView.setAdapter(detailMcuActivity.adapter);
                DetailMCU.hideProgressDialog(detailMcuActivity);
                detailMcuActivity.adapter.listener = new ServiceClickListener() {
                    @Override
                    public void onItemClick(View view, McuDetail mcu, int position) {
                        // apply() runs before DokterMCU starts, so the value is already in the
                        // in-memory preferences.
                        detailMcuActivity.prefsEditor.putString("menupoli", detailMcuActivity.converter.a(mcu));
                        detailMcuActivity.prefsEditor.apply();

                        Intent intent = new Intent(detailMcuActivity, DokterMCU.class);
                        detailMcuActivity.startActivity(intent);
                        intent.putExtra("kodepoli", mcu.room);
                    }
                };
            } else {
                // An empty list leaves the previous adapter on recyclerView.
                Toast.makeText(detailMcuActivity, "Tidak menemukan menu", Toast.LENGTH_SHORT).show();
                DetailMCU.hideProgressDialog(detailMcuActivity);
            }
        } else {
            Toast.makeText(detailMcuActivity, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(m.b<List<McuDetail>> call, Throwable t) {
    }
}
