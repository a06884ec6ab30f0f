package app.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.LiveAntrianRJ;
import com.example.apprssg.RiwayatRJ;

import app.adapter.RiwayatAdapter;
import app.adapter.RiwayatAdapter.RiwayatDetailClickListener;
import app.adapter.RiwayatAdapter.RiwayatItemClickListener;
import app.model.VisitHistory;

import util.ToStringHelper;

import java.util.List;

/**
 * Shows outpatient visit history. Item taps open the live queue or a popup. Detail taps offer a
 * delete confirmation.
 */
public class RiwayatRJCallback implements m.d_2<List<VisitHistory>> {

    public final RiwayatRJ riwayatRjActivity;

    public RiwayatRJCallback(RiwayatRJ riwayatRjActivity) {
        this.riwayatRjActivity = riwayatRjActivity;
    }

    @Override
    public void a(m.b<List<VisitHistory>> call, m.n<List<VisitHistory>> response) {
        if (response.a()) {
            riwayatRjActivity.historyAdapter = new RiwayatAdapter(riwayatRjActivity, response.b);
            GridLayoutManager layoutManager = new GridLayoutManager(riwayatRjActivity, 1);
            riwayatRjActivity.recyclerView.setLayoutManager(layoutManager);
            riwayatRjActivity.recyclerView.setHasFixedSize(true);
            ToStringHelper.setupRecyclerView(riwayatRjActivity.recyclerView);
            riwayatRjActivity.recyclerView.setAdapter(riwayatRjActivity.historyAdapter);
            RiwayatRJ.dismissProgress(riwayatRjActivity);
            // Only visits with dateMatched store their data and open LiveAntrianRJ. Others get the
            // queue popup.
            riwayatRjActivity.historyAdapter.itemClickListener = new RiwayatItemClickListener() {
                @Override
                public void onItemClick(View view, VisitHistory visitHistory, int position) {
                    if (visitHistory.dateMatched) {
                        // The whole visit goes under "riwayatRJ" as well as its single fields.
                        // apply() runs before LiveAntrianRJ starts, so all keys are already in
                        // memory.
                        riwayatRjActivity.prefsEditor.putString("riwayatRJ", riwayatRjActivity.gson.a(visitHistory));
                        riwayatRjActivity.prefsEditor.putString("noRM", visitHistory.medicalRecordNo);
                        riwayatRjActivity.prefsEditor.putString("tglKunjung", visitHistory.registrationDate);
                        riwayatRjActivity.prefsEditor.putString("kdpoli", visitHistory.poliCode);
                        riwayatRjActivity.prefsEditor.putString("kddokter", visitHistory.doctorCode);
                        riwayatRjActivity.prefsEditor.putString("sesi", visitHistory.session);
                        riwayatRjActivity.prefsEditor.apply();
                        Intent intent = new Intent(riwayatRjActivity, LiveAntrianRJ.class);
                        riwayatRjActivity.startActivity(intent);
                    }else{
                        riwayatRjActivity.showAntrianPopup();
                    }
                }
            };
            riwayatRjActivity.historyAdapter.detailClickListener = new RiwayatDetailClickListener() {
                @Override
                public void onDetailClick(View view, final VisitHistory visitHistory, int position) {
                    // Only moreDate "1" offers the delete dialog. Any other value shows the
                    // bataldaftar popup. A null moreDate would throw NullPointerException here.
                    if (visitHistory.moreDate.equals("1")) {
                        d.b.k.k_2.a dialog = new d.b.k.k_2.a(riwayatRjActivity);
                        dialog.a.mTitle = "Apakah data akan dihapus?";
                        dialog.a.mMessage = "Data yang sudah terdaftar akan terhapus otomatis";
                        dialog.a.mPositiveButtonText = "Yes";
                        dialog.a.mPositiveButtonListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // "Yes" passes the visit's date, poli, doctor, call number and
                                // session, plus a trailing "1". visitHistory is declared final so
                                // this listener can capture it.
                                RiwayatRJ.requestRiwayat(riwayatRjActivity, visitHistory.registrationDate, visitHistory.poliCode, visitHistory.doctorCode,
                                        visitHistory.callNumber, visitHistory.session, "1");
                            }
                        };
                        dialog.a.mNegativeButtonText = "No";
                        dialog.a.mNegativeButtonListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // "No" only dismisses progress. No request is made.
                                RiwayatRJ.dismissProgress(riwayatRjActivity);
                            }
                        };
                        dialog.a().show();
                    } else {
                        riwayatRjActivity.showBataldaftarPopup();
                    }
                }
            };
        } else {
            // An unsuccessful response still dismisses progress, so the screen is not left
            // blocked.
            Toast.makeText(riwayatRjActivity, "Tidak ditemukan riwayat", Toast.LENGTH_SHORT).show();
            RiwayatRJ.dismissProgress(riwayatRjActivity);
        }
    }

    @Override
    public void a(m.b<List<VisitHistory>> call, Throwable t) {
        // The Throwable path leaves progress as it was.
        Toast.makeText(riwayatRjActivity.getApplicationContext(), "Gagal ditemukan", Toast.LENGTH_SHORT).show();
    }
}
