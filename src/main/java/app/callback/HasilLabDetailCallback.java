/*
 * Retrofit callback for the lab result request. A successful reply with history rows builds a
 * fresh detail adapter, sets up the RecyclerView and attaches the row listener. An empty list, an
 * HTTP error or a network failure each shows a toast and hides the loading indicator.
 */
package app.callback;

import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.HasilLabHandler;
import app.adapter.HasilDetailAdapter;
import app.model.DatariwayatItem;
import app.model.LabResult;
import app.util.UiHelpers;

import com.example.apprssg.HasilLab;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the history rows of a LabResult on the HasilLab screen.
 */
public class HasilLabDetailCallback implements Callback<LabResult> {
    /**
     * The screen whose list, adapter field and loading indicator this callback updates.
     */
    public final HasilLab hasilLab;

    public HasilLabDetailCallback(HasilLab hasilLab) {
        this.hasilLab = hasilLab;
    }

    @Override
    public void onResponse(Call<LabResult> call, Response<LabResult> response) {
        if (response.isSuccessful()) {
            // Progress is hidden as soon as a 2xx response arrives, before the list is checked.
            HasilLab.hideLoading(hasilLab);

            // A non-null body and history list are assumed. An empty list only shows a toast.
            List<DatariwayatItem> dataRiwayat = response.body().history;
            if(dataRiwayat.size() > 0) {
                // A new adapter replaces any previous one on each successful reply.
                hasilLab.adapter = new HasilDetailAdapter(hasilLab, dataRiwayat);
                // A span count of 1 gives a single-column list.
                GridLayoutManager layoutManager = new GridLayoutManager(hasilLab, 1);
                hasilLab.recyclerLab.setLayoutManager(layoutManager);
                hasilLab.recyclerLab.setHasFixedSize(true);
                UiHelpers.configureRecyclerView(hasilLab.recyclerLab);
                hasilLab.recyclerLab.setAdapter(hasilLab.adapter);

                // A row tap reaches this callback, and through it hasilLab, via HasilDetailClick.
                hasilLab.adapter.listener = new HasilLabHandler.DetailListener(this) {
                };
            } else {
                Toast.makeText(hasilLab, "Tidak menemukan data", Toast.LENGTH_SHORT).show();
                HasilLab.hideLoading(hasilLab);
            }
        } else {
            // A non-2xx status reaches this branch, and the body is not read.
            Toast.makeText(hasilLab, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            HasilLab.hideLoading(hasilLab);
        }
    }

    @Override
    public void onFailure(Call<LabResult> call, Throwable t) {
        // Retrofit calls this for transport failures such as a lost connection, where no response
        // exists.
        HasilLab.hideLoading(hasilLab);
        Toast.makeText(hasilLab, "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
