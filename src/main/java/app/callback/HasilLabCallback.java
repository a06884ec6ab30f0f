package app.callback;

import android.widget.Toast;

import com.example.apprssg.HasilLab;

import app.model.MasterHasil;

import m.b;
import m.d_2;
import m.n;

public class HasilLabCallback implements d_2<MasterHasil> {
    public final HasilLab lab;

    public HasilLabCallback(HasilLab lab) {
        this.lab = lab;
    }

    @Override
    public void a(b<MasterHasil> call, n<MasterHasil> response) {
        if(response.a()){
            MasterHasil hasil = response.b;
            // showProgress runs before the status check; only a status other than "Berhasil" calls
            // hideProgress here.
            HasilLab.showProgress(lab);
            // Only this exact status text fills in the doctor name.
            if(hasil.status.equals("Berhasil")){
                lab.doctorText.setText(hasil.doctorName);
            }else {
                HasilLab.hideProgress(lab);
            }

        }else{
            Toast.makeText(lab, "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(b<MasterHasil> call, Throwable t) {
        Toast.makeText(lab.getApplicationContext(),"Cek koneksi anda",Toast.LENGTH_SHORT).show();
    }
}
