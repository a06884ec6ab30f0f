/*
 * Shows outpatient visit history on the RiwayatRJ screen and wires two actions for each row. After
 * a successful reply it installs a RiwayatAdapter as a one-column grid, hides the progress
 * indicator, and sets an item-click and a cancel-click listener. An HTTP error shows a toast and
 * hides the indicator, while a transport failure only shows a toast. A row click either saves that
 * visit to preferences and opens LiveAntrianRJ, or shows a popup, depending on dateMatched. A
 * cancel click either confirms before calling requestCancel or shows another popup, depending on
 * moreDate.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.LiveAntrianRJ;
import com.example.apprssg.RiwayatRJ;

import app.adapter.RiwayatAdapter;
import app.adapter.RiwayatAdapter.RiwayatCancelClickListener;
import app.adapter.RiwayatAdapter.RiwayatItemClickListener;
import app.model.VisitHistory;

import app.util.UiHelpers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RiwayatRJCallback implements Callback<List<VisitHistory>> {

    /**
     * The activity supplies the list, the adapter field, the editor, the Gson instance, both
     * popups and the progress indicator.
     */
    public final RiwayatRJ riwayatRjActivity;

    public RiwayatRJCallback(RiwayatRJ riwayatRjActivity) {
        this.riwayatRjActivity = riwayatRjActivity;
    }

    @Override
    public void onResponse(Call<List<VisitHistory>> call, Response<List<VisitHistory>> response) {
        if (response.isSuccessful()) {
            // No size check is made, so an empty list simply shows an empty grid.
            riwayatRjActivity.historyAdapter = new RiwayatAdapter(riwayatRjActivity, response.body());
            GridLayoutManager layoutManager = new GridLayoutManager(riwayatRjActivity, 1);
            riwayatRjActivity.recyclerView.setLayoutManager(layoutManager);
            riwayatRjActivity.recyclerView.setHasFixedSize(true);
            UiHelpers.configureRecyclerView(riwayatRjActivity.recyclerView);
            riwayatRjActivity.recyclerView.setAdapter(riwayatRjActivity.historyAdapter);
            RiwayatRJ.dismissProgress(riwayatRjActivity);
            riwayatRjActivity.historyAdapter.itemClickListener = new RiwayatItemClickListener() {
                @Override
                public void onItemClick(View view, VisitHistory visitHistory, int position) {
                    // dateMatched alone picks the branch. When it is false, nothing is written to
                    // preferences.
                    if (visitHistory.dateMatched) {
                        // Besides the JSON copy under riwayatRJ, five fields get their own keys:
                        // record number, registration date, poli code, doctor code and session.
                        riwayatRjActivity.prefsEditor.putString("riwayatRJ", riwayatRjActivity.gson.toJson(visitHistory));
                        riwayatRjActivity.prefsEditor.putString("noRM", visitHistory.medicalRecordNo);
                        riwayatRjActivity.prefsEditor.putString("tglKunjung", visitHistory.registrationDate);
                        riwayatRjActivity.prefsEditor.putString("kdpoli", visitHistory.poliCode);
                        riwayatRjActivity.prefsEditor.putString("kddokter", visitHistory.doctorCode);
                        riwayatRjActivity.prefsEditor.putString("sesi", visitHistory.session);
                        // apply() runs before startActivity, so LiveAntrianRJ finds all six keys
                        // already in the in-memory preferences.
                        riwayatRjActivity.prefsEditor.apply();
                        Intent intent = new Intent(riwayatRjActivity, LiveAntrianRJ.class);
                        riwayatRjActivity.startActivity(intent);
                    }else{
                        riwayatRjActivity.showAntrianPopup();
                    }
                }
            };
            riwayatRjActivity.historyAdapter.cancelClickListener = new RiwayatCancelClickListener() {
                @Override
                public void onCancelClick(View view, final VisitHistory visitHistory, int position) {
                    // This is an exact string match on "1". Any other value takes the popup
                    // branch, and a null moreDate would throw here.
                    if (visitHistory.moreDate.equals("1")) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(riwayatRjActivity);
                        dialog.setTitle("Apakah data akan dihapus?");
                        dialog.setMessage("Data yang sudah terdaftar akan terhapus otomatis");
                        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Passes the visit's registration date, poli code, doctor code,
                                // call number and session, plus a fixed "1", to the activity's
                                // static requestCancel.
                                RiwayatRJ.requestCancel(riwayatRjActivity, visitHistory.registrationDate, visitHistory.poliCode, visitHistory.doctorCode,
                                        visitHistory.callNumber, visitHistory.session, "1");
                            }
                        });
                        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing No only hides the progress indicator and leaves the
                                // visit registered.
                                RiwayatRJ.dismissProgress(riwayatRjActivity);
                            }
                        });
                        dialog.create().show();
                    } else {
                        riwayatRjActivity.showBataldaftarPopup();
                    }
                }
            };
        } else {
            Toast.makeText(riwayatRjActivity, "Tidak ditemukan riwayat", Toast.LENGTH_SHORT).show();
            RiwayatRJ.dismissProgress(riwayatRjActivity);
        }
    }

    @Override
    public void onFailure(Call<List<VisitHistory>> call, Throwable t) {
        // The progress indicator is not hidden when the request never reaches the server.
        Toast.makeText(riwayatRjActivity.getApplicationContext(), "Gagal ditemukan", Toast.LENGTH_SHORT).show();
    }
}
