/*
 * Opens two screens that need no data: NotifLayout must start, and bBack3 on menu_layanan must
 * lead to MainActivity.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;

import com.mobile.apprssg.R;
import org.junit.Test;

/** The static screens that open from their manifest entries: NotifLayout and menu_layanan. */
public class menu_layananTest extends AppTest {

    @Test
    public void staticScreensOpenAndBack3LeadsToMainActivity() {
        open(NotifLayout.class);
        tap(open(menu_layanan.class), R.id.bBack3);
        next(MainActivity.class);
    }
}
