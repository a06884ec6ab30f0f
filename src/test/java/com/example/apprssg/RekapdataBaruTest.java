/*
 * Checks the five new-patient summary screens. A @Before step stores empty JSON objects for every
 * chosen-visit key, so each screen can open on its own. One test cancels the confirmation dialog
 * on each screen and reads its public progressDialog field by reflection, to check the spinner is
 * gone. Another opens the failure popup of four screens, each through its own method name, and
 * checks that the popup's WhatsApp button sends "#daftar" as the message.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import com.mobile.apprssg.R;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** The new patient's summaries: the spinner behind the confirmation, and the registration on WhatsApp. */
public class RekapdataBaruTest extends AppTest {

    /** What the earlier screens stored of the chosen visit. */
    @Before
    public void aChosenVisit() {
        // Each key holds "{}", so the summaries find a value to parse without any earlier screen
        // having run.
        prefs().edit().putString("poli", "{}").putString("dokter", "{}").putString("swab", "{}").putString("doktergigi", "{}")
                .putString("dokterjamgigi", "{}").putString("dokterjamfisio", "{}").commit();
    }

    @Test
    public void theConfirmationClosedByBackTakesTheSpinnerDown() throws Exception {
        for (Class<? extends Activity> type : List.of(RekapdataBaru.class, RekapdataBaruGigi.class, RekapdataBaruMCU.class,
                RekapdataBaruOTTW.class, RekapdataBaruSwab.class)) {
            Activity summary = open(type);
            tap(summary, R.id.b_Next1);
            // Cancelling stands for closing the dialog with back. Idling the main looper lets the
            // dismissal work run before the check.
            dialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
            // getField finds only public fields, so each of the five classes must expose
            // progressDialog as public. The class name is the assertion message, which shows which
            // screen failed.
            assertFalse(type.getSimpleName(), ((Dialog) type.getField("progressDialog").get(summary)).isShowing());
        }
    }

    @Test
    public void theFailurePopupsWhatsappChatCarriesTheMessage() {
        // WhatsApp is installed first, so each popup's bdaftarwa button starts a chat intent that
        // assertMessage can read.
        RekapdataMCUfinalTest.installWhatsApp();
        RekapdataBaru baru = open(RekapdataBaru.class);
        // The failure popup method differs by class: showFailurePopup, showFailureDialog or
        // showFailedDialog. The popup field also differs: popupDialog, or dialog for MCU.
        baru.showFailurePopup();
        assertMessage(baru.popupDialog);
        RekapdataBaruGigi gigi = open(RekapdataBaruGigi.class);
        gigi.showFailurePopup();
        assertMessage(gigi.popupDialog);
        RekapdataBaruMCU mcu = open(RekapdataBaruMCU.class);
        mcu.showFailureDialog();
        assertMessage(mcu.dialog);
        RekapdataBaruSwab swab = open(RekapdataBaruSwab.class);
        swab.showFailedDialog();
        assertMessage(swab.popupDialog);
    }

    private static void assertMessage(Dialog popup) {
        popup.findViewById(R.id.bdaftarwa).performClick();
        // getQueryParameter decodes the value, so the encoded "%23daftar" in the URL is compared
        // as "#daftar".
        assertEquals("#daftar", nextIntent().getData().getQueryParameter("text"));
    }
}
