package app.history;

import android.widget.Toast;

import app.model.TotalVisit;

/**
 * Sets the profile visit counter. Any status other than "Berhasil" keeps the previous text.
 */
public class ProfileTotalCallback implements m.d_2<TotalVisit> {
    public final ProfileFragment profile;

    public ProfileTotalCallback(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void a(m.b<TotalVisit> call, m.n<TotalVisit> response) {
        if (response.a()) {
            ProfileFragment.showLoading(profile);
            TotalVisit totalVisit = response.b;
            if (totalVisit.status.equals("Berhasil")) {
                profile.totalText.setText(String.valueOf(totalVisit.visitCount));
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
    public void a(m.b<TotalVisit> call, Throwable t) {

    }
}
