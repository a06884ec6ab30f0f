/*
 * Shows the swab screen's doctors in a single-column list built from the server's reply,
 * dismissing progressDialog whichever way the call ends. An empty list, an unsuccessful reply or a
 * network failure gives a toast and no list. Choosing a doctor submits the booking with that
 * doctor's code and session and saves the doctor as JSON in the screen's preferences.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.apprssg.DokterSwab;

import app.adapter.DoctorScheduleAdapter;
import app.model.DoctorList;

import app.util.UiHelpers;

import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DokterSwabCallback implements Callback<List<DoctorList>> {
    public final DokterSwab swab;

    public DokterSwabCallback(DokterSwab swab) {
        this.swab = swab;
    }

    @Override
    public void onResponse(Call<List<DoctorList>> call, Response<List<DoctorList>> response) {
        if(response.isSuccessful()){
            List<DoctorList> schedule = response.body();
            // The dialog is closed ahead of the size check, so it is gone whether or not doctors
            // were found.
            if (swab.progressDialog.isShowing()) {
                swab.progressDialog.dismiss();
            }
            if(schedule.size() > 0){
                SimpleDateFormat outFormat = new SimpleDateFormat("HH:mm");
                swab.adapter = new DoctorScheduleAdapter(swab, schedule);
                // One span per row turns the grid into a plain vertical list.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(swab, 1);
                swab.recyclerDokter.setLayoutManager(gridLayoutManager);
                swab.recyclerDokter.setHasFixedSize(true);
                UiHelpers.configureRecyclerView(swab.recyclerDokter);
                swab.recyclerDokter.setAdapter(swab.adapter);
                //Dokter OnItem Click
                swab.adapter.listener = new DoctorScheduleAdapter.DoctorScheduleListener() {
                    @Override
                    public void onItemClick(View view, DoctorList data, int position) {
                        //Submit input
                        swab.submitBooking(swab.poliCode, String.valueOf(swab.visitDate),String.valueOf(data.doctorCode), String.valueOf(swab.visitType),String.valueOf(data.session));
                        // Shares the "dokter" key with the MCU screen, so a later choice on either
                        // screen replaces the saved doctor.
                        swab.prefsEditor.putString("dokter", swab.jsonParser.toJson(data));
                        swab.prefsEditor.apply();
                    }
                };

            }else {
                Toast.makeText(swab, "Tidak menemukan dokter jaga", Toast.LENGTH_SHORT).show();
                if (swab.progressDialog.isShowing()) {
                    swab.progressDialog.dismiss();
                }
            }
        }else{
            // Any HTTP code outside the 2xx range lands here, with a general error toast.
            Toast.makeText(swab, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
            if (swab.progressDialog.isShowing()) {
                swab.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<List<DoctorList>> call, Throwable t) {
        if (swab.progressDialog.isShowing()) {
            swab.progressDialog.dismiss();
        }
        Toast.makeText(swab, "Cek koneksi anda", Toast.LENGTH_SHORT).show();
    }
}
