/*
 * Checks a member's home. Tapping the first member in Loginmenu opens MainActivity2, which greets
 * that patient and shows points, visit total and slider. The promotion popup opens its page and
 * closes, and every tile opens its screen. memberHome sets up the same state straight from
 * preferences.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;
import app.history.HomeFragment;
import com.mobile.apprssg.R;
import org.junit.Test;

public class HomeFragmentTest extends AppTest {

    /** A member's home, as a tap on Siti Rahmawati in Loginmenu stores her, once its answers are in. */
    static MainActivity2 memberHome() {
        prefs().edit().putString("norm", "00100001").putString("nama", "Siti Rahmawati").putString("jenis_pasien", "0").commit();
        MainActivity2 main = open(MainActivity2.class);
        MainActivityTest.permissionsAsked();
        HomeFragment home = (HomeFragment) MainActivity2Test.shown(main);
        // Popup, three slider pages, 30 points and a total of 3 come from separate replies, so all
        // are waited on together before the home is handed back.
        waitUntil(() -> home.popupDialog.isShowing() && home.slider.getPagerIndicator().getChildCount() == 3
                && home.pointText.getText().toString().equals("30") && home.totalText.getText().toString().equals("3"));
        return main;
    }

    @Test
    public void memberTapShowsThatPatientsHome() {
        Loginmenu menu = open(Loginmenu.class);
        // The first row's l_member takes the tap, not the row itself.
        row((RecyclerView) menu.findViewById(R.id.rv_member1), 0).findViewById(R.id.l_member).performClick();
        MainActivity2 main = next(MainActivity2.class);
        waitUntil(() -> text(main, R.id.txt_point4).equals("30") && text(main, R.id.txt_total).equals("3"));
        assertEquals("Halo, Siti Rahmawati", text(main, R.id.tv_nama1));
        MainActivityTest.sliderFilled(main.findViewById(R.id.slider));
    }

    @Test
    public void promotionPopupOpensTheWebPageAndCloses() {
        // memberHome returns only once the popup shows, so its buttons can be clicked at once.
        HomeFragment home = (HomeFragment) MainActivity2Test.shown(memberHome());
        home.checkButton.performClick();
        assertEquals(wb_view.class.getName(), nextIntent().getComponent().getClassName());
        home.closeText.performClick();
        assertFalse(home.popupDialog.isShowing());
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity2 main = memberHome();
        // Pairs of tile id and the screen its tap must open.
        MainActivityTest.tilesOpen(main, R.id.rl_reward, HistoryReward.class, R.id.bdaftar, Pendaftaran.class,
                R.id.bdoctor, Menu_Poli.class, R.id.bmcu, PendaftaranMCU.class, R.id.bmember, Riwayat.class,
                R.id.bliveantrian, RiwayatPilih.class, R.id.bswab, KategoriSwab.class, R.id.bgigi, KategoriGigi.class,
                R.id.b_ottw, KategoriOTTW.class);
        MainActivityTest.callCentreAndCare(main);
    }
}
