/*
 * Checks the Member list screen: removing a row only after a positive answer to its confirmation
 * dialog, then choosing the remaining member, which stores that member's name, record number and
 * birth date and opens Kategori. It also checks that the back button returns to MainActivity.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.mobile.apprssg.R;
import org.junit.Test;

public class MemberTest extends AppTest {

    @Test
    public void deletesOnceConfirmedAndSelectingOneOpensKategori() {
        Member member = open(Member.class);
        RecyclerView list = member.findViewById(R.id.rv_member);
        row(list, 0).findViewById(R.id.bdel).performClick();
        // The positive button confirms the removal. Without this answer the list would keep both
        // rows.
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The removal completes asynchronously, so the test waits until the adapter holds a single
        // row before reading row 0, which is by then the other member.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Putri Ayu Wulandari", ((TextView) row(list, 0).findViewById(R.id.txt_nama)).getText().toString());
        row(list, 0).findViewById(R.id.l_member).performClick();
        next(Kategori.class);
        // Selecting the row is what stores the chosen member. These three keys are what Kategori
        // is then expected to read.
        assertEquals("Putri Ayu Wulandari", prefs().getString("nama", ""));
        assertEquals("00100005", prefs().getString("norm", ""));
        assertEquals("2015-07-15", prefs().getString("tgllhr", ""));
        tap(member, R.id.bBack4);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
