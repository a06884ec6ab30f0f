/*
 * Builds the dental booking screen's time-slot grid from the doctor schedules the server returns.
 * The screen's progressDialog is dismissed on every outcome, and an empty list, a non-2xx reply or
 * a network failure shows a toast in place of the grid. A tap on a slot submits the booking for
 * that doctor and session, shows the doctor's photo in photoView and keeps the slot as JSON in the
 * screen's preferences.
 */
package app.callback;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.DokterJamGigi;
import com.mobile.apprssg.R;

import app.adapter.JamDokterAdapter;
import app.model.DoctorSchedule;

import app.util.UiHelpers;

import java.text.SimpleDateFormat;
import java.util.List;

import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DokterJamGigiCallback implements Callback<List<DoctorSchedule>> {
    public final DokterJamGigi gigi;

    public DokterJamGigiCallback(DokterJamGigi gigi) {
        this.gigi = gigi;
    }

    @Override
    public void onResponse(Call<List<DoctorSchedule>> call, Response<List<DoctorSchedule>> response) {
        if(response.isSuccessful()){
            List<DoctorSchedule> schedule = response.body();
            // The dialog closes before the list is inspected, so an empty result does not leave it
            // on screen.
            if (gigi.progressDialog.isShowing()) {
                gigi.progressDialog.dismiss();
            }
            if(schedule.size() > 0){
                SimpleDateFormat outFormat = new SimpleDateFormat("HH:mm");
                gigi.adapter = new JamDokterAdapter(gigi, schedule);
                //pengaturan grid dinamis
                Display display = gigi.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                // The dimension comes back in pixels, which matches widthPixels in the division
                // below.
                float cellWidthDP = gigi.getResources().getDimension(R.dimen.recycler_item_size);
                // Math.round picks the nearest whole column count: a 720 px wide screen with a 200
                // px cell gives 3.6, so 4 columns; with a 300 px cell it gives 2.4, so 2.
                int mNoOfColumns = Math.round(outMetrics.widthPixels / cellWidthDP);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(gigi,mNoOfColumns);
                gigi.recyclerJam.setLayoutManager(gridLayoutManager);
                gigi.recyclerJam.setHasFixedSize(true);
                UiHelpers.configureRecyclerView(gigi.recyclerJam);
                gigi.recyclerJam.setAdapter(gigi.adapter);

                //Jam OnItem Click
                gigi.adapter.listener = new JamDokterAdapter.JamItemClickListener() {
                    @Override
                    public void onItemClick(View view, DoctorSchedule data, int position) {
                        //Submit input
                        gigi.submitBooking(gigi.poliCode, String.valueOf(gigi.visitDate),String.valueOf(data.doctorCode), String.valueOf(gigi.visitType),String.valueOf(data.session));

                        // Using the application context ties the photo load to the application
                        // rather than to this activity.
                        Glide.with(gigi.getApplicationContext()).load(data.photo).into(gigi.photoView);

                        // apply writes the JSON under "dokterjamgigi" without blocking the tap
                        // handler.
                        gigi.prefsEditor.putString("dokterjamgigi", gigi.jsonParser.toJson(data));
                        gigi.prefsEditor.apply();
                    }
                };
            }else {
                Toast.makeText(gigi, "Tidak menemukan dokter jaga", Toast.LENGTH_SHORT).show();
                if (gigi.progressDialog.isShowing()) {
                    gigi.progressDialog.dismiss();
                }
            }
        }else {
            Toast.makeText(gigi, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            if (gigi.progressDialog.isShowing()) {
                gigi.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<List<DoctorSchedule>> call, Throwable t) {
        if (gigi.progressDialog.isShowing()) {
            gigi.progressDialog.dismiss();
        }
        Toast.makeText(gigi, "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
