/*
 * Fills the MCU doctor screen's recyclerDokter with the doctor list from the server and dismisses
 * the screen's progressDialog on every path. An empty list, an unsuccessful HTTP code or a network
 * failure shows a toast in place of the list. Tapping a doctor submits the booking with that
 * doctor's code and session and stores the doctor as JSON in the screen's preferences.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.DokterMCU;

import app.adapter.DoctorScheduleAdapter;
import app.model.DoctorList;

import app.util.UiHelpers;

import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DokterMcuCallback implements Callback<List<DoctorList>> {
    public final DokterMCU mcu;

    public DokterMcuCallback(DokterMCU mcu) {
        this.mcu = mcu;
    }

    @Override
    public void onResponse(Call<List<DoctorList>> call, Response<List<DoctorList>> response) {
        if(response.isSuccessful()){
            List<DoctorList> schedule = response.body();
            // Closing the dialog before the size check covers both the filled-list and empty-list
            // outcomes.
            if (mcu.progressDialog.isShowing()) {
                mcu.progressDialog.dismiss();
            }
            if(schedule.size() > 0){
                SimpleDateFormat outFormat = new SimpleDateFormat("HH:mm");
                mcu.adapter = new DoctorScheduleAdapter(mcu, schedule);
                // A span count of 1 lays the doctors out as one vertical column, one doctor per
                // row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mcu, 1);
                mcu.recyclerDokter.setLayoutManager(gridLayoutManager);
                mcu.recyclerDokter.setHasFixedSize(true);
                UiHelpers.configureRecyclerView(mcu.recyclerDokter);
                mcu.recyclerDokter.setAdapter(mcu.adapter);
                //Dokter OnItem Click
                mcu.adapter.listener = new DoctorScheduleAdapter.DoctorScheduleListener() {
                    @Override
                    public void onItemClick(View view, DoctorList data, int position) {
                        //Submit input
                        mcu.submitBooking(mcu.poliCode, String.valueOf(mcu.visitDate),String.valueOf(data.doctorCode), String.valueOf(mcu.visitType),String.valueOf(data.session));

                        // The key "dokter" is also written by DokterSwabCallback, so whichever of
                        // the two screens books last overwrites the stored doctor.
                        mcu.prefsEditor.putString("dokter", mcu.jsonParser.toJson(data));
                        mcu.prefsEditor.apply();
                    }
                };



            }else {
                Toast.makeText(mcu, "Tidak menemukan dokter jaga", Toast.LENGTH_SHORT).show();
                if (mcu.progressDialog.isShowing()) {
                    mcu.progressDialog.dismiss();
                }
            }
        }else{
            // Reached for any non-2xx HTTP code; the body is not read on this path.
            Toast.makeText(mcu, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            if (mcu.progressDialog.isShowing()) {
                mcu.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<List<DoctorList>> call, Throwable t) {
        if (mcu.progressDialog.isShowing()) {
            mcu.progressDialog.dismiss();
        }
        Toast.makeText(mcu, "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
