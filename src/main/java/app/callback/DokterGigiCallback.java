/*
 * Shows the dentists returned for the DokterGigi screen. A successful non-empty reply puts a
 * DoctorAdapter on doctorList as a one-column grid. Taps are handled by a DoctorSelectionListener
 * built around this callback. Empty, failed or unreachable replies show a toast. The progress
 * dialog is dismissed on every path, each time only if it is still showing.
 */
package app.callback;

import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.DokterGigi;

import app.adapter.DoctorAdapter;
import app.adapter.DoctorAdapter.DoctorAdapterListener;
import app.model.DentistList;

import app.util.UiHelpers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DokterGigiCallback implements Callback<List<DentistList>> {
    /**
     * The activity holding the progress dialog, the list view and the adapter field that this
     * callback fills.
     */
    public final DokterGigi dokterGigiActivity;

    public DokterGigiCallback(DokterGigi dokterGigiActivity) {
        this.dokterGigiActivity = dokterGigiActivity;
    }

    @Override
    public void onResponse(Call<List<DentistList>> call, Response<List<DentistList>> response) {
        if (response.isSuccessful()) {
            // The isShowing guard turns a repeated dismiss into a no-op, so the empty branch below
            // can safely try again.
            if (dokterGigiActivity.progressDialog.isShowing()) {
                dokterGigiActivity.progressDialog.dismiss();
            }
            if (response.body().size() > 0) {
                dokterGigiActivity.adapter = new DoctorAdapter(dokterGigiActivity, response.body());
                // One span means a single column of dentists.
                GridLayoutManager layoutManager = new GridLayoutManager(dokterGigiActivity, 1);
                dokterGigiActivity.doctorList.setLayoutManager(layoutManager);
                dokterGigiActivity.doctorList.setHasFixedSize(true);
                UiHelpers.configureRecyclerView(dokterGigiActivity.doctorList);
                dokterGigiActivity.doctorList.setAdapter(dokterGigiActivity.adapter);
                // Tap handling lives in DoctorSelectionListener, which is handed this callback
                // rather than the activity.
                dokterGigiActivity.adapter.listener = new DoctorSelectionListener(this);
            } else {
                Toast.makeText(dokterGigiActivity, "Tidak menemukan dokter jaga", Toast.LENGTH_SHORT).show();
                if (dokterGigiActivity.progressDialog.isShowing()) {
                    dokterGigiActivity.progressDialog.dismiss();
                }
            }
        } else {
            Toast.makeText(dokterGigiActivity, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            if (dokterGigiActivity.progressDialog.isShowing()) {
                dokterGigiActivity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<List<DentistList>> call, Throwable t) {
        if (dokterGigiActivity.progressDialog.isShowing()) {
            dokterGigiActivity.progressDialog.dismiss();
        }
        Toast.makeText(dokterGigiActivity, "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
