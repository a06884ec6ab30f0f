/*
 * Checks that the special-needs screen keeps its answers. Ticking cb_d1 shows the gender row, and
 * after Next the spinner's choice, the cb_d2 tick and the free text are stored as khusus1 to
 * khusus3 as Datapasien opens.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import com.mobile.apprssg.R;
import org.junit.Test;

public class CasekhususTest extends AppTest {

    @Test
    public void caregiverGenderSpecialistAndOtherNeedsAreKept() {
        Casekhusus khusus = open(Casekhusus.class);
        tap(khusus, R.id.cb_d1);
        // The gender spinner can only be set once this row shows.
        assertEquals(View.VISIBLE, khusus.findViewById(R.id.l_gender).getVisibility());
        ((Spinner) khusus.findViewById(R.id.spinner2)).setSelection(1);
        tap(khusus, R.id.cb_d2);
        tap(khusus, R.id.cb_d3);
        ((EditText) khusus.findViewById(R.id.et_ketlain)).setText("Bisa bahasa Jawa");
        tap(khusus, R.id.b_Next6);
        next(Datapasien.class);
        assertEquals("Perempuan", prefs().getString("khusus1", ""));
        assertEquals("Dokter Spesialis", prefs().getString("khusus2", ""));
        assertEquals("Bisa bahasa Jawa", prefs().getString("khusus3", ""));
    }
}
