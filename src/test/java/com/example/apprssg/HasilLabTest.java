/*
 * Checks the lab-result screen. With the stored visit date, call number and room it shows the
 * result rows and the doctor, then hides its progress; with every request failing it still hides
 * the progress.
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

public class HasilLabTest extends AppTest {

    @Test
    public void showsTheResultOfSitisAntigenSwab() {
        // The seed's result: call 1 of swab room 9241, 20 days ago.
        prefs().edit().putString("tglAntri", LocalDate.now().minusDays(20).toString()).putString("noAntri", "1").putString("kdpoli", "9241").apply();
        HasilLab lab = open(HasilLab.class);
        RecyclerView rows = lab.findViewById(R.id.rv_hasillab);
        View row = row(rows, 0);
        // row() waits only for the row, so the doctor label is waited on before the row's texts
        // are read.
        waitUntil(() -> text(lab, R.id.txt_dokter).equals("dr. Fitri Handayani"));
        assertEquals("Swab Antigen", ((TextView) row.findViewById(R.id.txt_nmTindakan)).getText().toString());
        assertEquals("Imunokromatografi", ((TextView) row.findViewById(R.id.txt_nmMetode)).getText().toString());
        assertEquals("Negatif", ((TextView) row.findViewById(R.id.txt_hasil)).getText().toString());
        assertFalse(lab.progressDialog.isShowing());
    }

    @Test
    public void aLostConnectionOrServerErrorHidesTheProgress() {
        for (int status : new int[] {0, 500}) {
            // Reset first, so the 500 round is not answered by the earlier round's lost-connection
            // interceptor.
            asOnADevice(DEVICE);
            apiFails(status);
            HasilLab lab = open(HasilLab.class);
            waitUntil(() -> !lab.progressDialog.isShowing());
        }
    }
}
