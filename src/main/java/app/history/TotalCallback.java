package app.history;

import android.widget.Toast;

import app.model.TotalVisit;

/**
 * Sets the home visit counter. Any status other than "Berhasil" leaves the previous text in place.
 */
public class TotalCallback implements m.d_2<TotalVisit> {
    public final HomeFragment home;
    public TotalCallback(HomeFragment home) {
        this.home = home;
    }
    @Override
    public void a(m.b<TotalVisit> call, m.n<TotalVisit> response) {
        if (response.a()) {
            // Shown and dismissed within this one call, so the dialog never stays up between
            // requests.
            if (!home.loadingDialog.isShowing())
                home.loadingDialog.show();
            TotalVisit totalVisit = response.b;
            if (totalVisit.status.equals("Berhasil")) {
                home.totalText.setText(String.valueOf(totalVisit.visitCount));
            }
            HomeFragment.dismissLoading(home);
        } else {
            Toast.makeText(home.l(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * A failed call leaves the counter unchanged and shows no message.
     */
    @Override
    public void a(m.b<TotalVisit> call, Throwable t) {
    }
}
