/*
 * Drives dental booking end to end against the reset server. A member and a new patient each pick
 * UMUM, a date, the first dentist and a time slot, then confirm, and get a proof whose booking
 * shows in the server's history; for a member a confirmation message also appears in the log.
 * Other tests check that a full group or a used-up doctor quota is refused, that a phone change is
 * saved, that a reused slot cell redraws, and that screens end their wait on failures. The static
 * helpers are shared with the other category tests, and post and fill9200 reach the server
 * directly to set up or check its data.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.adapter.JamDokterAdapter;
import app.model.DoctorSchedule;
import com.mobile.apprssg.R;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.function.Supplier;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Dental booking with a time slot (issue 7); its helpers serve the therapy tests too. */
public class KategoriGigiTest extends AppTest {
    /** Tomorrow, or the day after when tomorrow is a Sunday: dentist 20201 and the therapists work Mon-Sat. */
    static final LocalDate DATE = LocalDate.now().plusDays(LocalDate.now().plusDays(1).getDayOfWeek() == DayOfWeek.SUNDAY ? 2 : 1);

    @Test
    public void registeredPatientBooksASlotAndIsConfirmedOnWhatsApp() throws IOException {
        // Stored as a member, so the recap screen loads this patient's phone from the record.
        member("00100002", "Budi Santoso");
        KategoriGigi kategori = open(KategoriGigi.class);
        pickUmumAndDate(kategori);
        // The specialist tile only hands off to another app, whose package is checked; the booking
        // goes on through l_poligigi.
        tap(kategori, R.id.l_poligigispesialis);
        assertEquals("com.whatsapp", nextIntent().getPackage());
        RekapdataGigi rekap = toRekap(kategori, RekapdataGigi.class);
        waitUntil(() -> text(rekap, R.id.et_telepon).equals("081230000002"));
        RekapdataGigifinal proof = daftar(rekap, RekapdataGigifinal.class);
        // Reads the server's history directly to see that the booking reached poli 9200 with
        // dentist 20201.
        assertTrue(post("riwayat.php", "NoRM=00100002").contains("\"KodePoli\":\"9200\",\"Poli\":\"Poli Gigi\",\"KodeDokter\":\"20201\""));
        assertEquals("A - 1", text(proof, R.id.tvloket));
        // The confirmation is written to the log after the proof, so it is waited for. The phone
        // goes out with its leading 0 replaced by 62, so 081230000002 becomes 6281230000002.
        waitUntil(() -> whatsapp().contains("\"wa_no\":\"6281230000002\""));
        assertTrue(whatsapp().contains("Nama pasien Budi Santoso"));
    }

    @Test
    public void newPatientGetsATemporaryRecordAndBooksASlot() throws IOException {
        AddPasienBaruGigi form = open(AddPasienBaruGigi.class);
        fill(form, "3578019901010009");
        KategoriGigi kategori = next(KategoriGigi.class);
        assertEquals("Pasien Baru", text(kategori, R.id.tnoRM));
        pickUmumAndDate(kategori);
        RekapdataGigifinal proof = daftar(toRekap(kategori, RekapdataBaruGigi.class), RekapdataGigifinal.class);
        // The temporary record the server gave; the history under it then holds the booking for
        // DATE.
        assertEquals("99000001", text(proof, R.id.noRM));
        assertTrue(post("riwayat.php", "NoRM=99000001").contains("\"KodePoli\":\"9200\",\"Poli\":\"Poli Gigi\",\"KodeDokter\":\"20201\",\"Dokter\":\"drg. Laras Ayuningtyas\",\"TglDaftar\":\"" + DATE));
    }

    @Test
    public void aFullSlotIsRefused() throws IOException {
        member("00100002", "Budi Santoso");
        // Group 2 gets two bookings by another patient before the hours load, enough to make slot
        // 1 show full.
        fill9200(2, 2);
        KategoriGigi kategori = open(KategoriGigi.class);
        pickUmumAndDate(kategori);
        tap(kategori, R.id.l_poligigi);
        click(row(next(DokterGigi.class).doctorList, 0));
        DokterJamGigi jam = next(DokterJamGigi.class);
        slot(jam, 1); // the 09:00 group is full: the tap is not taken
        assertFalse(prefs().contains("dokterjamgigi"));
        // Filled after the hours were shown, so slot 0 still looks free while the dentist's quota
        // is used up.
        fill9200(1, 2);
        fill9200(3, 2);
        slot(jam, 0); // shown free, but the doctor's quota has gone since
        // The refusal comes as a dialog with a retry button, and no screen starts.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bcobalagi2) != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void phoneChangeIsSavedAndGetsTheConfirmation() throws IOException {
        member("00100001", "Siti Rahmawati");
        KategoriGigi kategori = open(KategoriGigi.class);
        pickUmumAndDate(kategori);
        RekapdataGigi rekap = toRekap(kategori, RekapdataGigi.class);
        // A number that is too short is refused with a toast, and the recap stays.
        changePhone(rekap, "08137777");
        assertEquals("Gagal Update! Notelp yang anda isi kurang! Mohon koreksi kembali", ShadowToast.getTextOfLatestToast());
        changePhone(rekap, "081377778888");
        // A saved number reopens the recap, which then shows the new phone.
        RekapdataGigi again = next(RekapdataGigi.class);
        waitUntil(() -> text(again, R.id.et_telepon).equals("081377778888"));
        daftar(again, RekapdataGigifinal.class);
        waitUntil(() -> whatsapp().contains("\"wa_no\":\"6281377778888\""));
    }

    /** A cell greyed out for a taken hour shows free again when it is reused for a free hour. */
    @Test
    public void aReusedCellShowsAFreeHourFree() {
        DoctorSchedule taken = new DoctorSchedule(), free = new DoctorSchedule();
        taken.status = "1";
        taken.quota = free.status = free.quota = "0";
        JamDokterAdapter adapter = new JamDokterAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(taken, free));
        JamDokterAdapter.JamViewHolder cell = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // The same holder is bound first to the taken hour and then to the free one, as a recycled
        // cell is; its background must be the free slot drawable again.
        adapter.onBindViewHolder(cell, 0);
        adapter.onBindViewHolder(cell, 1);
        assertEquals(R.drawable.h7_slot, shadowOf(cell.l_jam.getBackground()).getCreatedFromResId());
    }

    @Test
    public void dentistsAndTheirHoursEndTheWaitWhenTheServerFails() {
        // A dentist stored as chosen, so DokterJamGigi has one to open with.
        prefs().edit().putString("doktergigi", "{\"nama\":\"drg. Laras Ayuningtyas\"}").apply();
        // Each round resets Retrofit in failing, so 0 after 500 gets its own interceptor first.
        for (int status : new int[] {500, 0}) {
            failing(status);
            endsWaiting(() -> open(DokterGigi.class).progressDialog, status);
            endsWaiting(() -> open(DokterJamGigi.class).progressDialog, status);
        }
    }

    /** A date range that does not read as day-month-year hides the date row, as a failed request does. */
    @Test
    public void anUnreadableDateRangeHidesTheDateRow() {
        KategoriGigi kategori = open(KategoriGigi.class);
        apiAnswers("{\"Max\":\"\",\"Min\":\"\"}");
        tap(kategori, R.id.rb_umum);
        waitUntil(() -> kategori.tanggal.getVisibility() == View.GONE);
        // The polyclinic, swab and therapy screens read the same range.
        Kategori poli = open(Kategori.class);
        tap(poli, R.id.rb_umum);
        waitUntil(() -> poli.llTgl.getVisibility() == View.GONE);
        KategoriSwab swab = open(KategoriSwab.class);
        tap(swab, R.id.rb_umum);
        waitUntil(() -> swab.dateLayout.getVisibility() == View.GONE);
        KategoriOTTW therapy = open(KategoriOTTW.class);
        tap(therapy, R.id.rb_umum);
        waitUntil(() -> therapy.layoutTgl.getVisibility() == View.GONE);
    }

    /** From here on in this test every request fails with the status (0: the connection is lost), whatever failed before. */
    static void failing(int status) {
        // Rebuilds Retrofit first: interceptors pile up, and an earlier apiFails would answer
        // before this one.
        asOnADevice(DEVICE);
        apiFails(status);
    }

    /** The screen opened waits for its request, and the wait ends with the message for the failure. */
    static void endsWaiting(Supplier<ProgressDialog> screen, int status) {
        // Cleared so the assertion reads this screen's toast and not one left by an earlier screen
        // or round.
        ShadowToast.reset();
        // Read as soon as the screen is built; the failing reply is handled only as waitUntil
        // idles the looper.
        ProgressDialog progress = screen.get();
        waitUntil(() -> !progress.isShowing());
        // 0, a lost connection, gives Cek koneksi anda; any HTTP error status gives Terjadi
        // Kesalahan.
        assertEquals(status == 0 ? "Cek koneksi anda" : "Terjadi Kesalahan", ShadowToast.getTextOfLatestToast());
    }

    /** From here on in this test every request is answered with this JSON. */
    static void apiAnswers(String json) {
        // Every request gets status 200 and the same body, whatever its path.
        intercept(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), json)).build());
    }

    static void member(String norm, String nama) {
        // apply is enough: the change is in memory at once, and the screen opened next reads it
        // from there.
        prefs().edit().putString("norm", norm).putString("nama", nama).putString("jenis_pasien", "0").apply();
    }

    /** Fills the new-patient form and confirms it. */
    static void fill(Activity form, String nik) {
        tap(fillNewPatient(form, nik), R.id.b_Next2);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
    }

    /** Category UMUM, then the visit date through the picker that the range's answer sets up. */
    static void pickUmumAndDate(Activity kategori) {
        tap(kategori, R.id.rb_umum);
        // date2 gets its listener only when the range reply arrives.
        waitUntil(() -> kategori.findViewById(R.id.date2).hasOnClickListeners());
        tap(kategori, R.id.date2);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(DATE.getYear(), DATE.getMonthValue() - 1, DATE.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Dental tile, the first dentist, the first time slot. */
    static <T extends Activity> T toRekap(KategoriGigi kategori, Class<T> rekap) {
        tap(kategori, R.id.l_poligigi);
        click(row(next(DokterGigi.class).doctorList, 0));
        slot(next(DokterJamGigi.class), 0);
        return next(rekap);
    }

    static void slot(Activity jam, int n) {
        click(row(jam.findViewById(R.id.rv_jam), n));
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T daftar(Activity rekap, Class<T> proof) {
        TextView phone = rekap.findViewById(R.id.et_telepon);
        // A new patient's recap has no phone field, so the wait is skipped there.
        if (phone != null) waitUntil(() -> phone.length() > 0); // a registered patient's number must show first
        tap(rekap, R.id.b_Next1);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        return next(proof);
    }

    static void changePhone(Activity rekap, String phone) {
        tap(rekap, R.id.bupdate);
        ((TextView) dialog().findViewById(R.id.et_notelp)).setText(phone);
        // dialog() gives the same showing dialog both times: the phone form that bupdate opened.
        click(dialog().findViewById(R.id.bsimpan));
    }

    /** Books `count` places of group `grup` of dentist 20201 on DATE for another patient. */
    static void fill9200(int grup, int count) throws IOException {
        // Each post books one place of the group for patient 00100004, so a count of 2 takes two
        // places.
        for (int i = 0; i < count; i++)
            post("insertReg.php", "rm=00100004&devId=x&sesi=1&jenis=50050&ruang=9200&dokter=20201&tanggal=" + DATE + "&grupshift=" + grup);
    }

    static String post(String php, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://hospital.example:5050/api/" + php).openConnection();
        // Output makes the request a POST with the form as its body.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // An error status makes getInputStream throw IOException, which fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static String whatsapp() {
        try {
            // Read relative to the working directory; a missing log fails the test.
            return Files.readString(Paths.get("target/stub/whatsapp.log"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
