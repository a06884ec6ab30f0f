/*
 * Opens lab history from Riwayat and expects exactly one swab row for the patient. Its result
 * button must only show an in-development toast.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.mobile.apprssg.R;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RiwayatLabTest extends AppTest {

    @Test
    public void listsSwabsAndResultButtonSaysItIsBeingBuilt() {
        // Siti's antigen swab 20 days ago.
        prefs().edit().putString("norm", "00100001").apply();
        tap(open(Riwayat.class), R.id.l_lab);
        RecyclerView list = next(RiwayatLab.class).findViewById(R.id.rv_riwayat);
        View swab = row(list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // The server sends dates as yyyy-MM-dd, the same text LocalDate.toString gives, so they
        // compare as strings.
        assertEquals(LocalDate.now().minusDays(20).toString(), ((TextView) swab.findViewById(R.id.txt_tglkunj)).getText().toString());
        assertEquals("00100001", ((TextView) swab.findViewById(R.id.txt_norm)).getText().toString());
        swab.findViewById(R.id.b_hasil).performClick();
        assertEquals("Fitur ini sedang dalam pengembangan!", ShadowToast.getTextOfLatestToast());
    }
}
