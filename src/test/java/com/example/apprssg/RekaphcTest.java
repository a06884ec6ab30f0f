/*
 * Checks the homecare recap in two ways. It must show the menu stored in preferences and the photo
 * uploaded earlier, which a pinch enlarges. Backing out of its confirmation must leave no progress
 * dialog up. pinch feeds any view a raw two-finger gesture.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import com.mobile.apprssg.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RekaphcTest extends AppTest {

    @Test
    public void theUploadedPhotoIsShownFromDisplayhomecareAndZooms() {
        PendaftaranHCTest.photo(KeteranganhcTest.opened());
        // apply() updates the in-memory preferences at once, which is enough because the activity
        // is built afterwards on the same thread.
        prefs().edit().putString("menuhc", "[{\"kode\":\"HC02\",\"nama\":\"Pemasangan Infus\"}]").apply();
        Rekaphc rekap = Robolectric.buildActivity(Rekaphc.class).setup().get();
        assertEquals("Pemasangan Infus", text(rekap, R.id.tmenu));
        tap(rekap, R.id.tGambar);
        // The popup can show before its image is set, so the test waits for both.
        waitUntil(() -> rekap.popupDialog.isShowing() && rekap.zoomImage.getDrawable() != null);
        pinch(rekap.zoomImage);
        assertTrue(rekap.zoomImage.getScaleX() > 1.5f);
    }

    @Test
    public void backOnTheConfirmationReleasesTheScreen() {
        PendaftaranHCTest.member();
        Rekaphc rekap = open(Rekaphc.class);
        tap(rekap, R.id.b_Next8);
        dialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rekap.progressDialog.isShowing());
    }

    /** Two fingers on the view, moving apart. */
    static void pinch(View view) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Both pointers would otherwise have id 0, and a gesture needs distinct ids.
        fingers[1].id = 1;
        for (int step = 0; step < 10; step++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            // The fingers start at 100 and 200, 100 px apart, and each moves 10 px outward per
            // step, ending at 10 and 290, 280 px apart.
            at[0].x = 100 - 10 * step;
            at[1].x = 200 + 10 * step;
            // Step 0 puts the first finger down and step 1 the second, whose pointer index 1 goes
            // into the action's index bits; all later steps are moves.
            int action = step == 0 ? MotionEvent.ACTION_DOWN
                    : step == 1 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
            // Event time grows by 20 ms a step, and only the first down carries a single pointer.
            view.dispatchTouchEvent(MotionEvent.obtain(0, step * 20L, action, step == 0 ? 1 : 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }
}
