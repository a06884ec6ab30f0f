/*
 * Checks that a DurationScroller built with 400 ms ignores any duration the caller passes and runs
 * every scroll for that fixed time. A linear interpolator makes positions follow elapsed time
 * directly.
 */
package app.ui.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.animation.LinearInterpolator;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DurationScrollerTest {

    @Test
    public void everyScrollTakesTheFixedDuration() {
        DurationScroller scroller = new DurationScroller(RuntimeEnvironment.getApplication(), new LinearInterpolator(), 400);
        scroller.startScroll(0, 0, 100, 0);
        assertEquals(400, scroller.getDuration());
        // The test expects the 5000 ms asked for here to give way to the fixed 400 ms.
        scroller.startScroll(0, 0, 100, 0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(scroller.computeScrollOffset());
        // At 200 of 400 ms, halfway, a linear interpolator over 100 pixels gives 50.
        assertEquals(50, scroller.getCurrX());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(201));
        // After 200 + 201 = 401 ms the 400 ms mark has passed, so the scroll must have ended at
        // the full 100.
        scroller.computeScrollOffset();
        assertTrue(scroller.isFinished());
        assertEquals(100, scroller.getCurrX());
    }
}
