/*
 * Handles the reply holding a lab result's header for the HasilLab screen, putting the doctor's
 * name into doctorText when the status is "Berhasil". An unsuccessful HTTP code or a network
 * failure only shows a toast.
 */
package app.callback;

import android.widget.Toast;

import com.example.apprssg.HasilLab;

import app.model.MasterHasil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HasilLabCallback implements Callback<MasterHasil> {
    public final HasilLab lab;

    public HasilLabCallback(HasilLab lab) {
        this.lab = lab;
    }

    @Override
    public void onResponse(Call<MasterHasil> call, Response<MasterHasil> response) {
        if(response.isSuccessful()){
            MasterHasil hasil = response.body();
            // showProgress runs before the status check; either status hides it again, as this
            // reply may come after the lab list's.
            HasilLab.showProgress(lab);
            // The status must equal "Berhasil" exactly; both branches hide the loading view, but
            // only this one fills in the doctor's name.
            if(hasil.status.equals("Berhasil")){
                lab.doctorText.setText(hasil.doctorName);
                HasilLab.hideLoading(lab);
            }else {
                HasilLab.hideLoading(lab);
            }

        }else{
            Toast.makeText(lab, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<MasterHasil> call, Throwable t) {
        // The toast uses the application context rather than the activity.
        Toast.makeText(lab.getApplicationContext(),"Cek koneksi anda",Toast.LENGTH_SHORT).show();
    }
}
