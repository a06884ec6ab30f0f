/*
 * Checks the check-up category screen. Switching to BPJS after a date was picked under UMUM needs
 * a new date, so Next only toasts until one is picked; it then stores BPJS's jenis and opens
 * PoliMCU. An empty date range in the reply hides the date row.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import com.mobile.apprssg.R;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The check-up's category and visit date. */
public class KategoriCheckupTest extends AppTest {

    /** BPJS chosen after a date under UMUM: the date is asked again, and BPJS is what is stored. */
    @Test
    public void bpjsChosenAfterADateIsStoredWithItsOwnDate() {
        KategoriCheckup kategori = open(KategoriCheckup.class);
        tap(kategori, R.id.rb_umum);
        pickDate(kategori);
        tap(kategori, R.id.rb_bpjs);
        tap(kategori, R.id.b_Next1);
        assertEquals("Tanggal Kunjungan Harap Diisi", ShadowToast.getTextOfLatestToast());
        pickDate(kategori);
        tap(kategori, R.id.b_Next1);
        assertEquals(PoliMCU.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("50368", prefs().getString("jenis", ""));
    }

    /** A date range that does not read as day-month-year hides the date row, as a failed request does. */
    @Test
    public void anUnreadableDateRangeHidesTheDateRow() {
        KategoriCheckup kategori = open(KategoriCheckup.class);
        // Installed after opening, so it answers the requests sent from here on, such as the range
        // request the UMUM tap triggers.
        KategoriGigiTest.apiAnswers("{\"Max\":\"\",\"Min\":\"\"}");
        tap(kategori, R.id.rb_umum);
        waitUntil(() -> kategori.lldate.getVisibility() == View.GONE);
    }

    /** Tomorrow, through the picker that the range's answer sets up. */
    private static void pickDate(KategoriCheckup kategori) {
        // The date field gets its listener only when the range reply arrives.
        waitUntil(() -> kategori.tglkunjungan.hasOnClickListeners());
        tap(kategori, R.id.date2);
        LocalDate day = LocalDate.now().plusDays(1);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // Picker months count from 0, hence the minus one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !text(kategori, R.id.date2).isEmpty());
    }
}
