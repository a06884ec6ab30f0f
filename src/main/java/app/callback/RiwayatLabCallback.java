/*
 * Fills the RiwayatLab screen's recyclerView with the swab history returned by the server. Any
 * successful reply, even an empty list, replaces historyAdapter with a new RiwayatSwabAdapter in a
 * one-column grid. It then hides the progress indicator and sets hasilListener. An HTTP error
 * shows a toast and hides the indicator, while a transport failure only shows a toast.
 */
package app.callback;

import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.RiwayatLab;

import app.adapter.RiwayatSwabAdapter;
import app.RiwayatSwabHandler;
import app.model.SwabHistory;

import app.util.UiHelpers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RiwayatLabCallback implements Callback<List<SwabHistory>> {

    public final RiwayatLab riwayatLabActivity;

    public RiwayatLabCallback(RiwayatLab riwayatLabActivity) {
        this.riwayatLabActivity = riwayatLabActivity;
    }

    @Override
    public void onResponse(Call<List<SwabHistory>> call, Response<List<SwabHistory>> response) {
        if (response.isSuccessful()) {
            // There is no size check here, so an empty list produces an empty adapter rather than
            // a toast.
            riwayatLabActivity.historyAdapter = new RiwayatSwabAdapter(riwayatLabActivity, response.body());
            // A span count of 1 puts one history entry per row.
            GridLayoutManager layoutManager = new GridLayoutManager(riwayatLabActivity, 1);
            riwayatLabActivity.recyclerView.setLayoutManager(layoutManager);
            riwayatLabActivity.recyclerView.setHasFixedSize(true);
            UiHelpers.configureRecyclerView(riwayatLabActivity.recyclerView);
            riwayatLabActivity.recyclerView.setAdapter(riwayatLabActivity.historyAdapter);
            RiwayatLab.dismissProgress(riwayatLabActivity);
            // An empty anonymous subclass of RiwayatSwabHandler.HasilListener, built with this
            // callback, so result taps use the parent class's behaviour unchanged.
            riwayatLabActivity.historyAdapter.hasilListener = new RiwayatSwabHandler.HasilListener(this) {
            };
        } else {
            Toast.makeText(riwayatLabActivity, "Tidak ditemukan riwayat", Toast.LENGTH_SHORT).show();
            RiwayatLab.dismissProgress(riwayatLabActivity);
        }
    }

    @Override
    public void onFailure(Call<List<SwabHistory>> call, Throwable t) {
        // The progress indicator is not hidden on this path.
        Toast.makeText(riwayatLabActivity.getApplicationContext(), "Gagal ditemukan", Toast.LENGTH_SHORT).show();
    }
}
