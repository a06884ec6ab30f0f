/*
 * Checks the reward history. The header shows the point total, the earned tab lists points gained
 * and the used tab lists points taken back, or shows its empty view when there are none; Back
 * returns to MainActivity2.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import app.history.TabOneFragment;
import app.history.TabTwoFragment;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import com.mobile.apprssg.R;
import java.io.IOException;
import java.time.LocalDate;
import org.junit.Test;

public class HistoryRewardTest extends AppTest {

    static HistoryReward reward() {
        prefs().edit().putString("norm", "00100001").commit();
        return open(HistoryReward.class);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTotalEarnedAndUsedPoints() throws IOException {
        // Siti Rahmawati cancels today's visit (call 3): its 10 points are taken back.
        ApiClient.createService(ApiService.class).cancelExamination(LocalDate.now().toString(), "20101", "1101", "3", "1", "").execute();
        // The cancel was sent with execute(), which blocks, so the points have changed before the
        // screen asks for them.
        HistoryReward reward = reward();
        // 20 is the 30 points the member's home shows before the cancel, less the 10 taken back.
        waitUntil(() -> text(reward, R.id.txt_point1).equals("20"));
        // Fragment 0 is the earned tab and fragment 1 the used tab.
        TabOneFragment earned = (TabOneFragment) reward.getSupportFragmentManager().getFragments().get(0);
        TabTwoFragment used = (TabTwoFragment) reward.getSupportFragmentManager().getFragments().get(1);
        View first = row(earned.recyclerView, 0);
        assertEquals("+10", text(first, R.id.txt_point2));
        assertEquals(View.VISIBLE, first.findViewById(R.id.l_history).getVisibility());
        View cancelled = row(used.recyclerView, 1);
        assertEquals("-10", text(cancelled, R.id.txt_point3));
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.l_history2).getVisibility());
        assertEquals(View.GONE, used.emptyView.getVisibility());
        tap(reward, R.id.bBack11);
        assertEquals(MainActivity2.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void nothingUsedShowsTheEmptyUsedTab() {
        HistoryReward reward = reward();
        TabTwoFragment used = (TabTwoFragment) reward.getSupportFragmentManager().getFragments().get(1);
        // Without the cancel nothing is used, so this tab swaps its list for the empty view.
        waitUntil(() -> used.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, used.recyclerView.getVisibility());
    }
}
