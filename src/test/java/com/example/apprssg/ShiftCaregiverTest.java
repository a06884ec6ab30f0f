/*
 * ShiftCaregiver must refuse to go on without a shift choice, and once one is picked it must store
 * the choice's label for the later screens.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.mobile.apprssg.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShiftCaregiverTest extends AppTest {

    @Test
    public void aShiftIsNeededAndIsKeptForTheRecap() {
        ShiftCaregiver shift = open(ShiftCaregiver.class);
        tap(shift, R.id.b_Next5);
        assertEquals("Mohon pilih menu terlebih dahulu", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(shift, R.id.rb_shift4);
        tap(shift, R.id.b_Next5);
        next(Casekhusus.class);
        // rb_shift4 is stored as the text Non Shift under the key shift.
        assertEquals("Non Shift", prefs().getString("shift", ""));
    }
}
