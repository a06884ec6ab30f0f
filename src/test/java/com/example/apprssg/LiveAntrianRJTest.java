/*
 * Tests the live outpatient queue screen LiveAntrianRJ. queue() opens it from the first history
 * row and waits for the patient's number and the number now being served. afterNextServed asks the
 * test server to advance the queue, triggers a refresh, runs the main looper five seconds ahead
 * and waits for the new numbers. Other cases check the failure path with no stored visit and the
 * saved and shared screenshot.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.mobile.apprssg.R;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LiveAntrianRJTest extends AppTest {

    /** Siti's live queue for today's visit (call 3 of poli 1101 / doctor 20101 / session 1), opened from her history. */
    private LiveAntrianRJ queue() {
        prefs().edit().putString("norm", "00100001").apply();
        RecyclerView list = open(RiwayatRJ.class).findViewById(R.id.rv_riwayat);
        row(list, 0).findViewById(R.id.b_Next7).performClick();
        LiveAntrianRJ queue = next(LiveAntrianRJ.class);
        waitUntil(() -> text(queue, R.id.txt_noantri).equals("3") && text(queue, R.id.txt_noantri_live).equals("0"));
        assertEquals("2", text(queue, R.id.txt_sisa_antri));
        return queue;
    }

    /** The stand-in serves the next patient, then the screen reloads after its 5 s. */
    private static void afterNextServed(Runnable refresh, LiveAntrianRJ queue, String live, String left) throws Exception {
        // The response body is ignored; only the request's effect on the served number matters.
        new URL("http://hospital.example/stub/next?ruang=1101&dokter=20101&sesi=1").openStream().close();
        refresh.run();
        // idleFor runs every main-looper task posted within the next 5000 ms, including the
        // delayed reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        waitUntil(() -> text(queue, R.id.txt_noantri_live).equals(live) && text(queue, R.id.txt_sisa_antri).equals(left) && !queue.refreshLayout.isRefreshing());
    }

    @Test
    public void refreshAndPullShowTheNextServedPatient() throws Exception {
        LiveAntrianRJ queue = queue();
        // After one patient is served, the live number is 1 and one patient remains ahead.
        afterNextServed(() -> tap(queue, R.id.b_refresh), queue, "1", "1");
        // A pull shows the spinner and calls the layout's listener once it settles.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener onPull = (SwipeRefreshLayout.OnRefreshListener) listener.get(queue.refreshLayout);
        // After a second patient is served the live number is 2 and none remain, so the note must
        // say the patient is next.
        afterNextServed(() -> { queue.refreshLayout.setRefreshing(true); onPull.onRefresh(); }, queue, "2", "0");
        assertEquals("Anda antrian berikutnya", text(queue, R.id.txt_ket_antrian));
    }

    @Test
    public void opensWithNoStoredVisitAndAServerErrorHidesTheProgress() {
        apiFails(500);
        LiveAntrianRJ queue = open(LiveAntrianRJ.class);
        // The test waits for two toasts before checking that the loading dialog has closed.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(queue.loadingDialog.isShowing());
    }

    @Test
    public void screenshotIsSavedAndShared() {
        LiveAntrianRJ queue = queue();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        tap(queue, R.id.b_download);
        // Exactly one file named antri-*.jpg must appear in the public Pictures directory.
        assertEquals(1, pictures.listFiles((d, n) -> n.startsWith("antri-") && n.endsWith(".jpg")).length);
        tap(queue, R.id.img_share);
        // The started intent carries the actual send intent in its EXTRA_INTENT extra.
        Intent send = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared URI's authority must match the app's FileProvider authority, or the receiving
        // app cannot open the file.
        assertEquals("com.example.apprssg.fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }
}
