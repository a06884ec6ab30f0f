package app.callback;

import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.RiwayatLab;

import app.adapter.RiwayatSwabAdapter;
import app.adapter.RiwayatSwabAdapter.HasilSwabListener;
import app.model.SwabHistory;

import util.ToStringHelper;

import java.util.List;

/**
 * Shows swab history in a grid. An unsuccessful response shows "Tidak ditemukan riwayat" instead.
 */
public class RiwayatLabCallback implements m.d_2<List<SwabHistory>> {

    public final RiwayatLab riwayatLabActivity;

    public RiwayatLabCallback(RiwayatLab riwayatLabActivity) {
        this.riwayatLabActivity = riwayatLabActivity;
    }

    @Override
    public void a(m.b<List<SwabHistory>> call, m.n<List<SwabHistory>> response) {
        if (response.a()) {
            riwayatLabActivity.historyAdapter = new RiwayatSwabAdapter(riwayatLabActivity, response.b);
            // A span count of 1 gives a single-column list.
            GridLayoutManager layoutManager = new GridLayoutManager(riwayatLabActivity, 1);
            riwayatLabActivity.recyclerView.setLayoutManager(layoutManager);
            riwayatLabActivity.recyclerView.setHasFixedSize(true);
            ToStringHelper.setupRecyclerView(riwayatLabActivity.recyclerView);
            riwayatLabActivity.recyclerView.setAdapter(riwayatLabActivity.historyAdapter);
            // Progress is dismissed on both response paths, but the Throwable path leaves it
            // showing.
            RiwayatLab.dismissProgress(riwayatLabActivity);
            riwayatLabActivity.historyAdapter.hasilListener = new HasilSwabListener() {
            };
        } else {
            Toast.makeText(riwayatLabActivity, "Tidak ditemukan riwayat", Toast.LENGTH_SHORT).show();
            RiwayatLab.dismissProgress(riwayatLabActivity);
        }
    }

    @Override
    public void a(m.b<List<SwabHistory>> call, Throwable t) {
        Toast.makeText(riwayatLabActivity.getApplicationContext(), "Gagal ditemukan", Toast.LENGTH_SHORT).show();
    }
}
