package app.history;

import android.widget.Toast;

import app.model.TotalPoint;

/**
 * Sets the profile point counter. Any status other than "Berhasil" keeps the previous text.
 */
public class ProfilePointCallback implements m.d_2<TotalPoint> {
    public final ProfileFragment profile;

    public ProfilePointCallback(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void a(m.b<TotalPoint> call, m.n<TotalPoint> response) {
        if (response.a()) {
            ProfileFragment.showLoading(profile);
            TotalPoint totalPoint = response.b;
            if (totalPoint.status.equals("Berhasil")) {
                profile.pointText.setText(String.valueOf(totalPoint.point));
            }
            // Also closes a dialog left open by the logout button if this response arrives while
            // it is showing.
            ProfileFragment.hideLoading(profile);
        }else{
            Toast.makeText(profile.l(), "Terjadi Kesalahan", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * A failed call changes nothing and shows no message.
     */
    @Override
    public void a(m.b<TotalPoint> call, Throwable t) {
    }
}
