/*
 * Shows the doctors returned for the Dokter screen and registers a visit when one is tapped. A
 * successful non-empty reply sets a DoctorScheduleAdapter on doctorList as a one-column grid. The
 * tap handler passes the activity's poliCode, visitDate and visitType, together with the tapped
 * doctor's code and session, to submitRegistration. It then stores that doctor as JSON under
 * "dokter". Every path dismisses the progress dialog only when it is showing, and empty, failed or
 * unreachable replies also show a toast.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.Dokter;

import app.adapter.DoctorScheduleAdapter;
import app.adapter.DoctorScheduleAdapter.DoctorScheduleListener;
import app.model.DoctorList;

import app.util.UiHelpers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DokterCallback implements Callback<List<DoctorList>> {
    /**
     * Supplies the progress dialog, the list view, the adapter field, the editor, the converter
     * and the visit values that the tap handler reads.
     */
    public final Dokter dokterActivity;

    public DokterCallback(Dokter dokterActivity) {
        this.dokterActivity = dokterActivity;
    }

    @Override
    public void onResponse(Call<List<DoctorList>> call, Response<List<DoctorList>> response) {
        if (response.isSuccessful()) {
            // Checking isShowing first makes each dismiss a no-op when the dialog is already
            // closed.
            if (dokterActivity.progressDialog.isShowing()) {
                dokterActivity.progressDialog.dismiss();
            }
            if (response.body().size() > 0) {
                dokterActivity.adapter = new DoctorScheduleAdapter(dokterActivity, response.body());
                // A span count of 1 gives one doctor per row.
                GridLayoutManager layoutManager = new GridLayoutManager(dokterActivity, 1);
                dokterActivity.doctorList.setLayoutManager(layoutManager);
                dokterActivity.doctorList.setHasFixedSize(true);
                UiHelpers.configureRecyclerView(dokterActivity.doctorList);
                dokterActivity.doctorList.setAdapter(dokterActivity.adapter);
                dokterActivity.adapter.listener = new DoctorScheduleListener() {
                    @Override
                    public void onItemClick(View view, DoctorList dokter, int position) {
                        // Arguments are positional: poli code, visit date, doctor code, visit
                        // type, session. String.valueOf turns each value into the string form that
                        // submitRegistration takes.
                        dokterActivity.submitRegistration(dokterActivity.poliCode,
                                String.valueOf(dokterActivity.visitDate),
                                String.valueOf(dokter.doctorCode),
                                String.valueOf(dokterActivity.visitType),
                                String.valueOf(dokter.session)
                        );
                        // This runs after submitRegistration has been called, so during that call
                        // the "dokter" key still holds its earlier value.
                        dokterActivity.prefsEditor.putString("dokter", dokterActivity.converter.toJson(dokter));
                        dokterActivity.prefsEditor.apply();
                    }
                };
            } else {
                Toast.makeText(dokterActivity, "Tidak menemukan dokter jaga", Toast.LENGTH_SHORT).show();
                if (dokterActivity.progressDialog.isShowing()) {
                    dokterActivity.progressDialog.dismiss();
                }
            }
        } else {
            Toast.makeText(dokterActivity, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            if (dokterActivity.progressDialog.isShowing()) {
                dokterActivity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<List<DoctorList>> call, Throwable t) {
        if (dokterActivity.progressDialog.isShowing()) {
            dokterActivity.progressDialog.dismiss();
        }
        Toast.makeText(dokterActivity, "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
