package app.history;

import android.widget.Toast;

import app.model.TotalPoint;

/**
 * Sets the home point counter. Any status other than "Berhasil" leaves the previous text in place.
 */
public class PointsCallback implements m.d_2<TotalPoint> {
    public final HomeFragment home;

    public PointsCallback(HomeFragment home) {
        this.home = home;
    }
    @Override
    public void a(m.b<TotalPoint> call, m.n<TotalPoint> response) {
        if (response.a()) {
            // Shown and dismissed within this one call, so the dialog never stays up between
            // requests.
            if (!home.loadingDialog.isShowing())
                home.loadingDialog.show();
            TotalPoint totalPoint = response.b;
            if (totalPoint.status.equals("Berhasil")) {
                home.pointText.setText(String.valueOf(totalPoint.point));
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
    public void a(m.b<TotalPoint> call, Throwable t) {
    }

}
