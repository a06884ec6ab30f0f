/*
 * Drives MainActivity for a new patient, a stored patient and a patient with stored details, and
 * checks the greeting, the points and visit counters, the banner slider and where each tile leads.
 * The static helpers each take the next started intent in turn, so a test must call them in the
 * order the screen starts its intents: the permission request comes first, then one intent per
 * tile. Other test classes reuse these helpers for screens with the same tiles.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import com.daimajia.slider.library.SliderLayout;
import com.mobile.apprssg.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /** Taps each tile and checks the screen it opens: pairs of view id and activity class. */
    static void tilesOpen(Activity screen, Object... tiles) {
        // The arguments alternate between a view id and an activity class, so the loop steps by
        // two. An odd number of arguments would fail with an index error on the last id.
        for (int i = 0; i < tiles.length; i += 2) {
            tap(screen, (int) tiles[i]);
            // Each tap has to start exactly one intent. An extra or a missing intent would shift
            // every later pair onto the wrong screen.
            assertEquals(((Class<?>) tiles[i + 1]).getName(), nextIntent().getComponent().getClassName());
        }
    }

    /** The call-centre tile sends a WhatsApp link outside the app; bcare only says "Coming soon!". */
    static void callCentreAndCare(Activity screen) {
        tap(screen, R.id.bcc);
        // The call-centre tile leaves the app, so the check is on the action, the target package
        // and the data of the intent rather than on an activity class.
        Intent chat = nextIntent();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("https://wa.me/620000000000", chat.getDataString());
        tap(screen, R.id.bcare);
        // The care tile starts no intent, so the check reads the latest toast instead.
        assertEquals("Coming soon!", ShadowToast.getTextOfLatestToast());
    }

    /** banner.php's three pictures are in the slider, and loaded. */
    static void sliderFilled(SliderLayout slider) {
        // Banner loading is asynchronous. The wait ends only when the indicator shows three pages
        // and the slide's ImageView has a drawable, so the URL check below never runs on an empty
        // slider.
        waitUntil(() -> slider.getPagerIndicator().getChildCount() == 3
                && ((ImageView) slider.findViewById(R.id.daimajia_slider_image)).getDrawable() != null);
        assertTrue(slider.getCurrentSlider().getUrl().startsWith("http://hospital.example:5050/stub/img/banner"));
    }

    /** The screen asks for its runtime permissions as it opens. */
    static void permissionsAsked() {
        // Opening the screen starts the permission request first, so this must be consumed before
        // any tile's intent is read.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextIntent().getAction());
    }

    @Test
    public void newPatientFromLoginmenuGetsGreetingZerosSliderAndPermissionRequest() {
        // Reaching MainActivity through the new-patient button of Loginmenu leaves no norm stored,
        // which yields the new-patient greeting and zero counters.
        tap(open(Loginmenu.class), R.id.bBaru);
        MainActivity main = next(MainActivity.class);
        permissionsAsked();
        assertEquals("Halo, Anda adalah Pasien baru. Selamat menikmati layanan kami.", text(main, R.id.tv_nama1));
        assertEquals("0", text(main, R.id.txt_point4));
        assertEquals("0", text(main, R.id.txt_total));
        sliderFilled(main.sSlider);
    }

    @Test
    public void storedPatientGetsPointsAndVisits() {
        // commit writes synchronously, so the values are in place before the activity reads them
        // in onCreate.
        prefs().edit().putString("norm", "00100001").putString("nama", "Siti Rahmawati").commit();
        MainActivity main = open(MainActivity.class);
        // Points and visits arrive from the server after the screen opens, so both counters are
        // polled together instead of being asserted once.
        waitUntil(() -> text(main, R.id.txt_point4).equals("30") && text(main, R.id.txt_total).equals("3"));
        assertEquals("Halo, Siti Rahmawati", text(main, R.id.tv_nama1));
    }

    @Test
    public void eachTileOpensItsScreenAndKembaliForgetsThePatient() {
        // These three keys are exactly the ones that the Kembali tile is expected to remove, as
        // the final loop checks.
        prefs().edit().putString("norm", "99000001").putString("jenis_pasien", "1").putString("gender_baru", "P").commit();
        MainActivity main = open(MainActivity.class);
        permissionsAsked();
        // The greeting and counters are not checked here. The test only confirms that each tile
        // starts its own screen, in the order listed.
        tilesOpen(main, R.id.bdaftar, AddPasienBaru.class, R.id.bdoctor, Menu_Poli.class, R.id.bmcu, AddPasienBaruMCU.class,
                R.id.b_ottw, AddPasienBaruOTTW.class, R.id.bswab, AddPasienBaruSwab.class, R.id.bgigi, AddPasienBaruGigi.class,
                R.id.bmember, Riwayat.class);
        callCentreAndCare(main);
        // Kembali goes back to Loginmenu. The loop after it then confirms that none of the three
        // stored patient keys is left.
        tilesOpen(main, R.id.bkembali, Loginmenu.class);
        for (String key : new String[] {"norm", "jenis_pasien", "gender_baru"}) assertFalse(key, prefs().contains(key));
    }
}
