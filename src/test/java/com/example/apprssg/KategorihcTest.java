/*
 * Exercises the home-care service picker Kategorihc with PendaftaranHCTest's helpers: member sets
 * up the patient, pickDate picks a visit day a given number of days ahead, and choose ticks
 * services in the multi-select. The tests check the allowed date range, the total price, the
 * search-filtered list, the validation toast and the stored visit date. They also check that
 * Keteranganhc is started. One case feeds an unreadable range to check the failure path.
 */
package com.example.apprssg;

import static com.example.apprssg.PendaftaranHCTest.choose;
import static com.example.apprssg.PendaftaranHCTest.member;
import static com.example.apprssg.PendaftaranHCTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.example.apprssg.Library.MultiSpinner;
import com.mobile.apprssg.R;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class KategorihcTest extends AppTest {

    @Test
    public void twoServicesChosenInTheMultiSelectGiveTheirTotalAndOpenKeteranganhc() {
        Kategorihc kategori = opened();
        tap(kategori, R.id.date4);
        // The picker's bounds come back as epoch milliseconds and are turned into local days by
        // day(): the first allowed day is tomorrow and the last is fourteen days ahead.
        DatePicker range = ((DatePickerDialog) dialog()).getDatePicker();
        assertEquals(LocalDate.now().plusDays(1), day(range.getMinDate()));
        assertEquals(LocalDate.now().plusDays(14), day(range.getMaxDate()));
        // The range dialog is closed before pickDate opens its own picker.
        dialog().dismiss();
        pickDate(kategori, 2);
        choose(kategori, "Infus", "Sampel");
        assertEquals("Pemasangan Infus, Pengambilan Sampel Darah", ((MultiSpinner) kategori.findViewById(R.id.ms_layanan)).getSelectedItem());
        // totalPrice is the sum of the two chosen services' prices, 350000 here.
        assertEquals(350000, kategori.totalPrice);
        tap(kategori, R.id.b_Next7);
        next(Keteranganhc.class);
        assertEquals(LocalDate.now().plusDays(2).toString(), prefs().getString("tglKunjung", ""));
    }

    @Test
    public void aServiceRowFoundBySearchOpensKeteranganhcWithItsCode() {
        Kategorihc kategori = opened();
        pickDate(kategori, 1);
        ((SearchView) kategori.findViewById(R.id.cari1)).setQuery("infus", false);
        RecyclerView list = kategori.findViewById(R.id.rv_kathc);
        // Search filtering runs asynchronously, so the test waits until exactly one row remains.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        Intent intent = nextIntent();
        assertEquals(Keteranganhc.class.getName(), intent.getComponent().getClassName());
        assertEquals("HC02", intent.getStringExtra("kode"));
        assertEquals(LocalDate.now().plusDays(1).toString(), prefs().getString("tglKunjung", ""));
        assertEquals("Pemasangan Infus", text(open(Rekaphc.class), R.id.tmenu));
    }

    @Test
    public void nextNeedsADateAndAServiceAndAnotherDateListsEachServiceOnce() {
        Kategorihc kategori = opened();
        tap(kategori, R.id.b_Next7);
        assertEquals("Mohon lengkapi data anda", ShadowToast.getTextOfLatestToast());
        pickDate(kategori, 1);
        pickDate(kategori, 2);
        // Picking a second date reloads the services. The size stays at 4 rather than doubling, so
        // the list is replaced, not appended to.
        assertEquals(4, kategori.itemList.size());
        // The toast record is cleared so the next assertion sees a fresh toast, not the one from
        // the first Next tap.
        ShadowToast.reset();
        tap(kategori, R.id.b_Next7);
        assertEquals("Mohon lengkapi data anda", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A date range that does not read as day-month-year is shown as a failed answer, not a crash. */
    @Test
    public void anUnreadableDateRangeIsAFailedAnswer() {
        member();
        // Both bounds arrive as empty strings, which cannot be parsed as day-month-year.
        KategoriGigiTest.apiAnswers("{\"Max\":\"\",\"Min\":\"\"}");
        Kategorihc kategori = open(Kategorihc.class);
        waitUntil(() -> !kategori.progressDialog.isShowing());
        assertEquals("Terjadi Kesalahan", ShadowToast.getTextOfLatestToast());
    }

    static Kategorihc opened() {
        member();
        return open(Kategorihc.class);
    }

    static LocalDate day(long millis) {
        // The system default zone is used, the same one LocalDate.now uses, so a bound and the
        // expected day fall on the same calendar date.
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
