/*
 * Checks that a server error which arrives after the fragments or screens that asked for it are
 * gone still shows its toast. holdFailures installs an interceptor that blocks every request on a
 * latch and makes the API answer 500. Each test opens its screen, removes or leaves the requesting
 * parts, and only then releases the latch and lets the requests finish.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;

import app.history.TabOneFragment;
import app.history.TabTwoFragment;
import com.mobile.apprssg.R;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A server error that comes back after its screen part is gone is still shown. */
public class LateRepliesTest extends AppTest {
    /**
     * A single count: one countDown releases every interceptor thread waiting on it at once.
     */
    private final CountDownLatch held = new CountDownLatch(1);

    /** The replies wait until the latch is counted down, and are then server errors. */
    private void holdFailures() {
        intercept(chain -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                // An interrupt is rethrown as an AssertionError so the request fails loudly
                // instead of going on unheld.
                throw new AssertionError(e);
            }
            return chain.proceed(chain.request());
        });
        apiFails(500);
        // commit writes synchronously, so the record number is in place before the screen opens
        // and starts its requests.
        prefs().edit().putString("norm", "00100001").commit();
    }

    @Test
    public void afterTheHistoryTabsAreGone() {
        holdFailures();
        HistoryReward reward = open(HistoryReward.class);
        TabOneFragment earned = (TabOneFragment) reward.getSupportFragmentManager().getFragments().get(0);
        TabTwoFragment used = (TabTwoFragment) reward.getSupportFragmentManager().getFragments().get(1);
        // commitNow removes both tabs at once, so they are surely gone before the held replies are
        // released.
        reward.getSupportFragmentManager().beginTransaction().remove(earned).remove(used).commitNow();
        held.countDown();
        finishRequests();
        assertEquals("Terjadi Kesalahan", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterHomeAndProfileAreLeft() {
        holdFailures();
        MainActivity2 main = open(MainActivity2.class);
        tap(main, R.id.navigation_notifications);
        tap(main, R.id.navigation_home);
        held.countDown();
        finishRequests();
        assertEquals("Terjadi Kesalahan", ShadowToast.getTextOfLatestToast());
    }
}
