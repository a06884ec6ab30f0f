/*
 * Shows the outpatient visit history on the RiwayatRJOffline screen and decides what a tap on a
 * visit does. A successful reply always installs the adapter and closes the progress dialog. A tap
 * on a visit whose dateMatched flag is set saves that visit's details to shared preferences and
 * opens the live queue screen; any other visit shows the screen's queue popup. An unsuccessful
 * reply or network failure shows a toast and closes the dialog.
 */
package app.callback;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.LiveAntrianRJ;
import com.example.apprssg.RiwayatRJOffline;

import app.adapter.RiwayatAdapter2;
import app.model.OfflineHistory;

import app.util.UiHelpers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RiwayatCallback implements Callback<List<OfflineHistory>> {
    public final RiwayatRJOffline riwayat;

    public RiwayatCallback(RiwayatRJOffline riwayat) {
        this.riwayat = riwayat;
    }

    @Override
    public void onResponse(Call<List<OfflineHistory>> call, Response<List<OfflineHistory>> response) {
        if(response.isSuccessful()){
            // There is no size check, so an empty list still installs an empty adapter and closes
            // the dialog without any toast.
            List<OfflineHistory> offlineHistory = response.body();
            riwayat.historyAdapter =  new RiwayatAdapter2(riwayat, offlineHistory);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(riwayat, 1);
            riwayat.recyclerView.setLayoutManager(gridLayoutManager);
            riwayat.recyclerView.setHasFixedSize(true);
            UiHelpers.configureRecyclerView(riwayat.recyclerView);
            riwayat.recyclerView.setAdapter(riwayat.historyAdapter);
            if (riwayat.progressDialog.isShowing()) {
                riwayat.progressDialog.dismiss();
            }

            riwayat.historyAdapter.listener = new RiwayatAdapter2.RiwayatItemListener() {
                @Override
                public void onItemClick(View view, OfflineHistory data, int position) {
                    // dateMatched alone chooses the path: true stores the visit and opens
                    // LiveAntrianRJ, false calls showAntrianPopup and stores nothing.
                    if (data.dateMatched) {
                        // The visit is stored whole as JSON and its fields also separately under
                        // "noRM", "tglKunjung", "kdpoli", "kddokter" and "sesi".
                        riwayat.prefsEditor.putString("riwayatRJ", riwayat.gson.toJson(data));
                        riwayat.prefsEditor.putString("noRM",data.medicalRecordNo);
                        riwayat.prefsEditor.putString("tglKunjung",data.registrationDate);
                        riwayat.prefsEditor.putString("kdpoli",data.poliCode);
                        riwayat.prefsEditor.putString("kddokter",data.doctorCode);
                        riwayat.prefsEditor.putString("sesi",data.session);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the values are readable by the screen started next.
                        riwayat.prefsEditor.apply();
                        Intent intent = new Intent(riwayat,LiveAntrianRJ.class);
                        riwayat.startActivity(intent);
                    }else {
                        riwayat.showAntrianPopup();
                    }
                }
            };
        }else {
            // Any unsuccessful HTTP code is reported to the user as no history found.
            Toast.makeText(riwayat, "Tidak ditemukan riwayat", Toast.LENGTH_SHORT).show();
            if (riwayat.progressDialog.isShowing()) {
                riwayat.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<List<OfflineHistory>> call, Throwable t) {
        Toast.makeText(riwayat.getApplicationContext(),"Gagal ditemukan",Toast.LENGTH_SHORT).show();
        if (riwayat.progressDialog.isShowing()) {
            riwayat.progressDialog.dismiss();
        }
    }
}
