/*
 * Runs the same two exits of the confirmation for the therapy recap and the dental recap. Back
 * must close it with no progress dialog left up. Yes with a failing API must end on that screen's
 * failure popup, again with no progress dialog.
 */
package com.example.apprssg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import com.mobile.apprssg.R;
import org.junit.Test;

/** The summaries of a registered patient's therapy and dental visit: the confirmation's exits. */
public class RekapdataOTTWTest extends AppTest {

    @Test
    public void therapyConfirmationCancelledOrFailedReleasesTheScreen() {
        KategoriGigiTest.member("00100003", "Dewi Lestari");
        RekapdataOTTW rekap = KategoriOTTWTest.toRekap(open(KategoriOTTW.class), R.id.l_poli_tw, RekapdataOTTW.class);
        // The popup is passed as a supplier, so the field is read only after the failure; reading
        // it here would take whatever it held before.
        cancelledThenFailed(rekap, rekap.progressDialog, () -> rekap.popupDialog);
    }

    @Test
    public void dentalConfirmationCancelledOrFailedReleasesTheScreen() {
        KategoriGigiTest.member("00100002", "Budi Santoso");
        KategoriGigi kategori = open(KategoriGigi.class);
        KategoriGigiTest.pickUmumAndDate(kategori);
        RekapdataGigi rekap = KategoriGigiTest.toRekap(kategori, RekapdataGigi.class);
        cancelledThenFailed(rekap, rekap.progressDialog, () -> rekap.dialog);
    }

    /** Back on the confirmation, then Yes with the connection lost: the failure popup, and no progress left up. */
    private static void cancelledThenFailed(Activity rekap, ProgressDialog progress, java.util.function.Supplier<Dialog> failurePopup) {
        // Waits for the phone field to be filled, so the screen's data is in place before the
        // first tap.
        waitUntil(() -> text(rekap, R.id.et_telepon).length() > 0);
        tap(rekap, R.id.b_Next1);
        dialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        tap(rekap, R.id.b_Next1);
        // Set after the confirmation is open and before Yes, so the failure hits the request that
        // Yes sends.
        apiFails(0);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> failurePopup.get().isShowing());
        assertFalse(progress.isShowing());
    }
}
