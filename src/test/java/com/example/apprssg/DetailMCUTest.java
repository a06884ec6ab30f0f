/*
 * Covers the check-up package screens. DetailMCU lists the services of package MCU02 and leads a
 * tapped service to its doctors, and its Pilih confirmation ends the progress however it is
 * closed. When every request fails, PoliMCU, DetailMCU, DokterMCU and a package's Pilih all hide
 * their progress and show the failure's toast.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.mobile.apprssg.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DetailMCUTest extends AppTest {

    @Test
    public void servicesOfAPackageLeadToItsDoctors() {
        DetailMCU detail = detail();
        // The list gets its adapter only when the services reply arrives.
        waitUntil(() -> detail.menuList.getAdapter() != null);
        assertEquals(7, detail.menuList.getAdapter().getItemCount());
        // Row 4 is the fifth of the seven services.
        TextView service = row(detail.menuList, 4).findViewById(R.id.txt_menu);
        assertEquals("Rontgen Thorax", service.getText().toString());
        row(detail.menuList, 4).findViewById(R.id.l_layanan).performClick();
        assertEquals("9300", next(DokterMCU.class).poliCode);
        assertTrue(prefs().getString("menupoli", "").contains("Rontgen Thorax"));
    }

    /** Pilih's confirmation closed by Back or a tap outside it ends the wait, as Yes and No do. */
    @Test
    public void theConfirmationClosedWithoutAnAnswerEndsTheWait() {
        DetailMCU detail = detail();
        waitUntil(() -> detail.menuList.getAdapter() != null);
        tap(detail, R.id.bpilih);
        dialog().cancel();
        // Runs the cancel listener before the progress is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.progressDialog.isShowing());
    }

    @Test
    public void packagesExamsAndDoctorsEndTheWaitWhenTheServerFails() {
        prefs().edit().putString("jenis", "50050").putString("tglKunjung", KategoriGigiTest.DATE.toString()).apply();
        PoliMCU packages = open(PoliMCU.class);
        // Loaded while requests still succeed, so a package row exists to tap once they fail.
        waitUntil(() -> packages.poliList.getAdapter() != null);
        Intent mcu = new Intent().putExtra("kodepoli", "9300");
        // 500 comes first, then 0. failing rebuilds Retrofit each round, so the lost connection is
        // not hidden behind the 500 interceptor.
        for (int status : new int[] {500, 0}) {
            KategoriGigiTest.failing(status);
            KategoriGigiTest.endsWaiting(() -> detail().progressDialog, status);
            KategoriGigiTest.endsWaiting(() -> open(PoliMCU.class).progressDialog, status);
            KategoriGigiTest.endsWaiting(() -> Robolectric.buildActivity(DokterMCU.class, mcu).setup().get().progressDialog, status);
            KategoriGigiTest.endsWaiting(() -> {
                // The row came from the earlier good reply; only Pilih's own request fails.
                row(packages.poliList, 0).findViewById(R.id.bpilih).performClick();
                return packages.progressDialog;
            }, status);
        }
    }

    private static DetailMCU detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailMCU.class).putExtra("kodepaket", "MCU02");
        return Robolectric.buildActivity(DetailMCU.class, intent).setup().get();
    }
}
