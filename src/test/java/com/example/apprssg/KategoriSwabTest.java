/*
 * Walks the swab booking flow. walkToDoctors picks category UMUM, the VISIT date, the first swab
 * poli and the first test type; tapRow then opens a doctor; confirm answers the recap's dialog and
 * checks the receipt. Results are checked on screen and also on the server, through form posts
 * sent with a plain HttpURLConnection. One case fills the quota between loading and tapping to
 * force the failure popup. Another makes the server fail and checks that the progress dialogs
 * close.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.mobile.apprssg.R;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Swab booking (issue 10): category and date, swab poli, test type, doctor, recap, receipt. */
public class KategoriSwabTest extends AppTest {
    /**
     * VISIT is tomorrow, computed once when the class loads. The date picker, the receipt and the
     * server query all compare against this one value.
     */
    static final LocalDate VISIT = LocalDate.now().plusDays(1);

    @Test
    public void registeredPatientBooksASwab() throws IOException {
        prefs().edit().putString("norm", "00100001").putString("nama", "Siti Rahmawati").apply();
        tapRow(walkToDoctors(open(KategoriSwab.class)).recyclerDokter, 0, R.id.l_dokter);
        Activity end = confirm(next(RekapSwab.class));
        assertEquals("00100001", text(end, R.id.noRM));
        assertEquals("A - 1", text(end, R.id.tvloket));
        assertEquals("Silahkan Langsung ke Ruang MCU Lt.3 Penunjang Medis", text(end, R.id.tvloket2));
        assertTrue(post("riwayatswab.php", "NoRM=00100001").contains("\"TglDaftar\":\"" + VISIT + "\""));
    }

    @Test
    public void newPatientGetsATemporaryNumberAndASwab() throws IOException {
        AddPasienBaruSwab form = fillNewPatient(open(AddPasienBaruSwab.class), "3578019901010009");
        tap(form, R.id.b_Next2);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        tapRow(walkToDoctors(next(KategoriSwab.class)).recyclerDokter, 0, R.id.l_dokter);
        Activity end = confirm(next(RekapdataBaruSwab.class));
        assertEquals("99000001", text(end, R.id.noRM));
        assertEquals("Andi Pratama", text(end, R.id.nama));
        assertEquals(View.VISIBLE, end.findViewById(R.id.txt_sementara).getVisibility());
        assertTrue(post("riwayatswab.php", "NoRM=99000001").contains("\"nmTindakan\":\"Swab Antigen\""));
    }

    @Test
    public void quotaFilledMeanwhileShowsThePopup() throws IOException {
        prefs().edit().putString("norm", "00100001").putString("nama", "Siti Rahmawati").apply();
        DokterSwab doctors = walkToDoctors(open(KategoriSwab.class));
        // Thirty bookings for another record are made on the same session, room, doctor and date
        // after the doctors' list has loaded. The list therefore still offers the doctor, but the
        // following tap must end in the failure popup.
        for (int i = 0; i < 30; i++) {
            post("insertSwab.php", "rm=00100002&sesi=1&jenis=UMUM&ruang=9241&dokter=20401&swab=0&tanggal=" + VISIT);
        }
        tapRow(doctors.recyclerDokter, 0, R.id.l_dokter);
        waitUntil(() -> doctors.dialogGagal != null && doctors.dialogGagal.isShowing());
        // No next started activity means the doctor tap did not move on to the recap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opened without a poli, the test types load nothing and do not wait; the doctors' wait ends when the server fails. */
    @Test
    public void swabScreensDoNotWaitForever() {
        assertFalse(open(MenuSwab.class).progressDialog.isShowing());
        // The kodepoli extra makes DokterSwab and MenuSwab start their server loads. Without it
        // MenuSwab loads nothing, as the first assertion checks.
        Intent swabPoli = new Intent().putExtra("kodepoli", "9241");
        for (int status : new int[] {500, 0}) {
            KategoriGigiTest.failing(status);
            KategoriGigiTest.endsWaiting(() -> Robolectric.buildActivity(DokterSwab.class, swabPoli).setup().get().progressDialog, status);
            KategoriGigiTest.endsWaiting(() -> Robolectric.buildActivity(MenuSwab.class, swabPoli).setup().get().progressDialog, status);
        }
    }

    /** UMUM, tomorrow, the first swab poli and the first test type: the doctors' screen. */
    private static DokterSwab walkToDoctors(KategoriSwab category) {
        tap(category, R.id.rb_umum);
        // The date field gets its click listener only after the category is handled
        // asynchronously, so tapping it earlier would open no picker.
        waitUntil(category.dateInput::hasOnClickListeners);
        tap(category, R.id.date2);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months are zero-based, so VISIT's month value is reduced by one; for example,
        // March (3) is passed as 2.
        picker.updateDate(VISIT.getYear(), VISIT.getMonthValue() - 1, VISIT.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chosen date reaches the text field after the dialog closes, so Next is tapped only
        // once the field is non-empty.
        waitUntil(() -> category.dateInput.length() > 0);
        tap(category, R.id.b_Next1);
        tapRow(next(PoliSwab.class).swabList, 0, R.id.l_poli);
        tapRow(next(MenuSwab.class).recyclerView, 0, R.id.l_menu);
        return next(DokterSwab.class);
    }

    private static void tapRow(RecyclerView list, int n, int id) {
        // The click goes to the child view with the given id inside row n, not to the row itself.
        row(list, n).findViewById(id).performClick();
    }

    /** Taps Daftar on the recap, answers Yes, and returns the receipt once rapid.php's note is in. */
    private static Activity confirm(Activity recap) {
        tap(recap, R.id.b_Next1);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Waiting for Ket in the preferences before reading the receipt means the server's note is
        // already stored when callers assert the room text.
        waitUntil(() -> prefs().contains("Ket"));
        Activity end = next(Rekapdataswabfinal.class);
        assertEquals(VISIT.toString(), text(end, R.id.tglkunj));
        assertEquals("1", text(end, R.id.nopanggil));
        return end;
    }

    private static String post(String endpoint, String form) throws IOException {
        // setDoOutput turns the request into a POST. The form string is written as UTF-8, and
        // reading the input stream sends the request; an HTTP error status surfaces as an
        // IOException.
        HttpURLConnection c = (HttpURLConnection) new URL("http://hospital.example:5050/api/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
