/*
 * Checks that the info button of the reward history opens InfoRewardPoint, whose redeem steps stay
 * hidden until l_alur is tapped.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.mobile.apprssg.R;
import org.junit.Test;

public class InfoRewardPointTest extends AppTest {

    @Test
    public void opensFromHistoryRewardAndRevealsHowToRedeem() {
        tap(HistoryRewardTest.reward(), R.id.binfo);
        InfoRewardPoint info = next(InfoRewardPoint.class);
        assertEquals(View.GONE, info.llTukar.getVisibility());
        tap(info, R.id.l_alur);
        assertEquals(View.VISIBLE, info.llTukar.getVisibility());
    }
}
