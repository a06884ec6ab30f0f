/*
 * Online visit history of one member: row order, opening today's live queue, cancelling a future
 * booking, and the refusals for a past visit. visits() reaches the list through Riwayat and
 * RiwayatPilih as a user would. The server sorts visits by date and then by entry time, newest
 * first.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import com.mobile.apprssg.R;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RiwayatRJTest extends AppTest {

    /** Siti's online visits, newest first: the seed's today's visit (call 3) and one 30 days ago. */
    private RecyclerView visits() {
        prefs().edit().putString("norm", "00100001").apply();
        tap(open(Riwayat.class), R.id.l_rj);
        tap(next(RiwayatPilih.class), R.id.l_online);
        return next(RiwayatRJ.class).findViewById(R.id.rv_riwayat);
    }

    /** Row n, scrolled into view (a row is taller than the screen). */
    private static View at(RecyclerView list, int n) {
        waitUntil(() -> list.getAdapter() != null);
        // Scrolling first makes RecyclerView bind row n; a row further down has no view until
        // then.
        list.scrollToPosition(n);
        return row(list, n);
    }

    private static String field(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String popupText(Dialog popup) {
        // The message is read as the second child of the close control's parent, so this depends
        // on that layout order.
        return ((TextView) ((ViewGroup) popup.findViewById(R.id.txtclose2).getParent()).getChildAt(1)).getText().toString();
    }

    @Test
    public void listsVisitsAndOpensTodaysLiveQueue() {
        RecyclerView list = visits();
        View today = row(list, 0);
        assertEquals(LocalDate.now().toString(), field(today, R.id.txt_tglkunj));
        assertEquals("3", field(today, R.id.txt_noantri));
        // Row 1 goes through at() because it is off screen until scrolled to.
        assertEquals(LocalDate.now().minusDays(30).toString(), field(at(list, 1), R.id.txt_tglkunj));
        today.findViewById(R.id.b_Next7).performClick();
        LiveAntrianRJ queue = next(LiveAntrianRJ.class);
        waitUntil(() -> text(queue, R.id.txt_noantri).equals("3"));
    }

    @Test
    public void cancelledBookingLeavesTheList() throws Exception {
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // Booked through the app's own API client and sent synchronously by execute(), so the
        // server holds it before the list opens. Because it is for tomorrow, it sorts first.
        ApiClient.createService(ApiService.class).insertRegistration("00100001", DEVICE, "1", "50050", "1101", "20101", tomorrow, "", "0").execute();
        RecyclerView list = visits();
        assertEquals(tomorrow, field(row(list, 0), R.id.txt_tglkunj));
        row(list, 0).findViewById(R.id.b_Batal).performClick();
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        RecyclerView reloaded = next(RiwayatRJ.class).findViewById(R.id.rv_riwayat);
        waitUntil(() -> reloaded.getAdapter() != null);
        // The cancelled visit is no longer listed, leaving today's visit and the one from 30 days
        // ago.
        assertEquals(2, reloaded.getAdapter().getItemCount());
        assertEquals(LocalDate.now().toString(), field(row(reloaded, 0), R.id.txt_tglkunj));
    }

    @Test
    public void pastVisitOpensNoLiveQueueAndCannotBeCancelled() {
        View past = at(visits(), 1);
        past.findViewById(R.id.b_Next7).performClick();
        Dialog popup = dialog();
        assertEquals("Live antrian hanya dapat dilihat pada tanggal kunjungan.", popupText(popup));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The first popup is closed before the cancel button is tried.
        popup.dismiss();
        past.findViewById(R.id.b_Batal).performClick();
        assertEquals("Pendaftaran ini sudah tidak dapat dibatalkan.", popupText(dialog()));
    }
}
