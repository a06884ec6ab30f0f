package app.callback;

import android.widget.Toast;

import com.example.apprssg.MainActivity;

import app.model.TotalVisit;

/**
 * Writes TotalVisit.visitCount into totalText. A status other than "Berhasil" leaves the old text
 * in place.
 */
public class MainActivityCallback2 implements m.d_2<TotalVisit> {
    public final MainActivity mainActivity;

    public MainActivityCallback2(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(m.b<TotalVisit> call, m.n<TotalVisit> response) {
        if (response.a()) {
            // Shown only if not already showing, and always followed by MainActivity.hideLoading
            // in this branch.
            if (!mainActivity.loadingDialog.isShowing()) {
                mainActivity.loadingDialog.show();
            }
            TotalVisit total = response.b;
            if(total.status.equals("Berhasil")){
                mainActivity.totalText.setText(String.valueOf(total.visitCount));
            }
            MainActivity.hideLoading(mainActivity);
        } else {
            Toast.makeText(mainActivity.getApplicationContext(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(m.b<TotalVisit> call, Throwable t) {
    }
}
