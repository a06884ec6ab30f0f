/*
 * Walk-in visit history. The patient's visit must be listed and open its live queue, and a failed
 * request must show a toast and take the progress dialog down.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.mobile.apprssg.R;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RiwayatRJOfflineTest extends AppTest {

    @Test
    public void listsWalkInVisitAndOpensItsLiveQueue() {
        // Ahmad's walk-in registration today is call 2 of poli 1101 / doctor 20101 / session 1.
        prefs().edit().putString("norm", "00100004").apply();
        tap(open(RiwayatPilih.class), R.id.l_offline);
        RecyclerView list = next(RiwayatRJOffline.class).findViewById(R.id.rv_riwayat);
        View visit = row(list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(LocalDate.now().toString(), ((TextView) visit.findViewById(R.id.txt_tglkunj)).getText().toString());
        assertEquals("2", ((TextView) visit.findViewById(R.id.txt_noantri)).getText().toString());
        visit.findViewById(R.id.b_Next7).performClick();
        LiveAntrianRJ queue = next(LiveAntrianRJ.class);
        // With nobody served yet, the server counts only call 1 ahead of call 2, so the remaining
        // count is 1. The values arrive by request, hence the wait.
        waitUntil(() -> text(queue, R.id.txt_noantri).equals("2") && text(queue, R.id.txt_sisa_antri).equals("1"));
        assertEquals("Ahmad Hidayat", text(queue, R.id.txt_nama_antrian));
    }

    @Test
    public void aLostConnectionHidesTheProgress() {
        prefs().edit().putString("norm", "00100004").apply();
        // The failure is set before the screen opens, so its first request already fails.
        apiFails(0);
        RiwayatRJOffline history = open(RiwayatRJOffline.class);
        waitUntil(() -> "Gagal ditemukan".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(history.progressDialog.isShowing());
    }
}
