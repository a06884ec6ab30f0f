/*
 * Turns the schedule list fetched for the physiotherapy booking screen into a grid of time slots
 * on that screen's recyclerJam. Every path closes the screen's progressDialog if it is showing. An
 * empty list, an unsuccessful HTTP code or a network failure ends with a toast instead of a grid.
 * Tapping a slot submits the booking, loads the doctor's photo and saves the chosen slot into the
 * screen's shared preferences.
 */
package app.callback;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.DokterJamFisio;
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

public class DokterJamFisioCallback implements Callback<List<DoctorSchedule>> {
    public final DokterJamFisio fisio;

    public DokterJamFisioCallback(DokterJamFisio fisio) {
        this.fisio = fisio;
    }

    @Override
    public void onResponse(Call<List<DoctorSchedule>> call, Response<List<DoctorSchedule>> response) {
        if(response.isSuccessful()){
            List<DoctorSchedule> schedule = response.body();
            // Closed before the size check, so both the grid branch and the empty-list branch
            // leave the dialog hidden.
            if (fisio.progressDialog.isShowing()) {
                fisio.progressDialog.dismiss();
            }
            if(schedule.size() > 0){
                SimpleDateFormat outFormat = new SimpleDateFormat("HH:mm");
                fisio.adapter = new JamDokterAdapter(fisio, schedule);
                //pengaturan grid dinamis
                Display display = fisio.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                // getDimension returns the size in pixels, so the division below compares pixels
                // with pixels.
                float cellWidthDP = fisio.getResources().getDimension(R.dimen.recycler_item_size);
                // Columns are the screen width over one cell's width, rounded to nearest: 1080 px
                // over a 240 px cell is 4.5, which rounds to 5; over a 250 px cell it is 4.32,
                // which gives 4.
                int mNoOfColumns = Math.round(outMetrics.widthPixels / cellWidthDP);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(fisio,mNoOfColumns);
                fisio.recyclerJam.setLayoutManager(gridLayoutManager);
                fisio.recyclerJam.setHasFixedSize(true);
                UiHelpers.configureRecyclerView(fisio.recyclerJam);
                fisio.recyclerJam.setAdapter(fisio.adapter);

                //Jam OnItem Click
                fisio.adapter.listener = new JamDokterAdapter.JamItemClickListener() {
                    @Override
                    public void onItemClick(View view, DoctorSchedule data, int position) {
                        //Submit input
                        fisio.submitBooking(fisio.poliCode, String.valueOf(fisio.visitDate),String.valueOf(data.doctorCode), String.valueOf(fisio.visitType),String.valueOf(data.session));

                        // Glide gets the application context, so the image request follows the
                        // application's lifetime rather than the activity's.
                        Glide.with(fisio.getApplicationContext()).load(data.photo).into(fisio.photoView);

                        // Stored under "dokterjamfisio", a key the dental screen does not write,
                        // so the two screens keep separate choices.
                        fisio.prefsEditor.putString("dokterjamfisio", fisio.jsonParser.toJson(data));
                        fisio.prefsEditor.apply();
                    }
                };


            }else {
                Toast.makeText(fisio, "Tidak menemukan dokter jaga", Toast.LENGTH_SHORT).show();
                if (fisio.progressDialog.isShowing()) {
                    fisio.progressDialog.dismiss();
                }
            }

        }else{
            Toast.makeText(fisio, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            if (fisio.progressDialog.isShowing()) {
                fisio.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<List<DoctorSchedule>> call, Throwable t) {
        if (fisio.progressDialog.isShowing()) {
            fisio.progressDialog.dismiss();
        }
        Toast.makeText(fisio, "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
