/*
 * Checks the profile tab of MainActivity2 for the member stored by HomeFragmentTest: name, phone,
 * card number, points and visits, and logout. The profile helper returns only after all three
 * asynchronous answers have filled the tab. The logout test answers the confirmation three ways in
 * a fixed order: negative, cancel, then positive. It checks that only the positive answer clears
 * the stored patient and returns to Loginmenu, and that the loading dialog never stays up.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import app.history.ProfileFragment;
import com.mobile.apprssg.R;
import org.junit.Test;

public class ProfileFragmentTest extends AppTest {

    /** Siti Rahmawati's profile tab, once its three answers are in. */
    static ProfileFragment profile() {
        // gender_baru is stored here so the logout test can check that it is removed with the
        // other keys.
        prefs().edit().putString("gender_baru", "P").commit();
        MainActivity2 main = HomeFragmentTest.memberHome();
        tap(main, R.id.navigation_notifications);
        ProfileFragment profile = (ProfileFragment) MainActivity2Test.shown(main);
        // The card number, points and visits each come from a separate answer, so the helper waits
        // until all three have arrived.
        waitUntil(() -> profile.nokaEdit.length() > 0 && profile.pointText.getText().toString().equals("30")
                && profile.totalText.getText().toString().equals("3"));
        return profile;
    }

    @Test
    public void showsNamePhoneCardPointsAndVisits() {
        ProfileFragment profile = profile();
        assertEquals("Siti Rahmawati", profile.nameText.getText().toString());
        assertEquals("081230000001", profile.phoneEdit.getText().toString());
        assertEquals("0001987650001", profile.nokaEdit.getText().toString());
    }

    @Test
    public void logoutAsksThenClearsTheStoredPatient() {
        ProfileFragment profile = profile();
        profile.logoutButton.performClick();
        answer(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(profile.loadingDialog.isShowing());
        // After a negative answer the stored record number is still there, which shows that
        // nothing was cleared.
        assertEquals("00100001", prefs().getString("norm", ""));
        profile.logoutButton.performClick();
        // Cancelling is a separate path from the negative button. Idling the main looper lets any
        // dismissal work run before the check.
        dialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(profile.loadingDialog.isShowing());
        profile.logoutButton.performClick();
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Loginmenu.class.getName(), nextIntent().getComponent().getClassName());
        assertFalse(profile.loadingDialog.isShowing());
        // The positive answer removes all four patient keys, including gender_baru, which was
        // stored at the start of profile().
        for (String key : new String[] {"norm", "nama", "jenis_pasien", "gender_baru"}) assertFalse(key, prefs().contains(key));
    }
}
