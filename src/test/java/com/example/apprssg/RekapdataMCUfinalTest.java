package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;
import com.mobile.apprssg.R;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Check-up booking, for a registered and for a new patient, up to the proof screen. */
public class RekapdataMCUfinalTest extends AppTest {

    @Test
    public void registeredPatientBooksAPackage() {
        registered();
        PendaftaranMCU start = open(PendaftaranMCU.class);
        installWhatsApp();
        // The chat dialog is filled in before its button is pressed; only the start of the
        // resulting link is checked below.
        tap(start, R.id.l_wamcu);
        ((TextView) start.chatDialog.findViewById(R.id.tNama5)).setText("Siti");
        ((TextView) start.chatDialog.findViewById(R.id.tNomor)).setText("081230000001");
        start.chatDialog.findViewById(R.id.bchat).performClick();
        // Only the fixed part of the link, up to text=, is asserted; the message text after it is
        // not compared.
        assertTrue(nextIntent().getDataString().startsWith("https://api.whatsapp.com/send?phone=6281100000120&text="));
        tap(start, R.id.b_Next9);
        // Package index 1 is Paket Eksekutif, and for this member the recap reached is RekapMCU.
        RekapMCU rekap = bookPackage(next(KategoriCheckup.class), 1, false, RekapMCU.class);
        assertEquals("Paket : Paket Eksekutif", text(rekap, R.id.et_paket));
        confirm(rekap, R.id.b_Next1);
        // 00100001 and Siti Rahmawati come from registered(); the price must appear in dotted
        // form.
        assertProof(next(RekapdataMCUfinal.class), "00100001", "Siti Rahmawati", "Paket Eksekutif", "1.250.000");
    }

    @Test
    public void newPatientBooksAPackage() {
        // The lookup must fill the name and the card number. Birthplace and address are not filled
        // by it, so they are typed next.
        AddPasienBaruMCU form = lookUp("3578011506900008");
        assertEquals("Joko Susilo", text(form, R.id.et_nama));
        assertEquals("0001987650008", text(form, R.id.et_noka));
        ((TextView) form.findViewById(R.id.et_tmptlahir)).setText("Surabaya");
        ((TextView) form.findViewById(R.id.et_alamat)).setText("Jl. Dahlia No. 7, Surabaya");
        confirm(form, R.id.b_Next2);
        // Index 0 is Paket Dasar; a new patient reaches RekapdataBaruMCU rather than RekapMCU.
        RekapdataBaruMCU rekap = bookPackage(next(KategoriCheckup.class), 0, false, RekapdataBaruMCU.class);
        assertEquals("Laki-laki", text(rekap, R.id.et_gender));
        confirm(rekap, R.id.b_Next1);
        // 99000001 is the first temporary RM that norm_sementara.php hands out:
        // String.format("99%06d", 0 + 1) while its list of new patients is empty.
        assertProof(next(RekapdataMCUfinal.class), "99000001", "Joko Susilo", "Paket Dasar", "350.000");
    }

    @Test
    public void unknownNikIsNotFound() {
        AddPasienBaruMCU form = lookUp("3578019999990009");
        // An unmatched NIK leaves the verification dialog open and the name field empty, with a
        // toast as the only feedback.
        assertEquals("Data tidak ditemukan!", ShadowToast.getTextOfLatestToast());
        assertTrue(form.dialog.isShowing());
        assertEquals("", text(form, R.id.et_nama));
    }

    @Test
    public void anExamOfAPackageBooksThatPackage() {
        registered();
        // With viaExam true, the second exam row of package 2 is tapped instead of the popup's
        // choose button, yet the recap must still name the whole package.
        RekapMCU rekap = bookPackage(open(KategoriCheckup.class), 2, true, RekapMCU.class);
        assertEquals("Paket : Paket Calon Pekerja", text(rekap, R.id.et_paket));
    }

    @Test
    public void refusedRegistrationOffersWhatsApp() {
        // The visit date that chosen() writes is yesterday, and the server's insert refuses any
        // date before today with Status false, so this registration is refused.
        chosen("1");
        RekapdataBaruMCU rekap = open(RekapdataBaruMCU.class);
        confirm(rekap, R.id.b_Next1);
        // The refusal comes back from a request, so the test waits for the dialog rather than
        // checking it at once.
        waitUntil(() -> rekap.dialog.isShowing());
        installWhatsApp();
        rekap.dialog.findViewById(R.id.bdaftarwa).performClick();
        assertTrue(nextIntent().getDataString().startsWith("https://api.whatsapp.com/send?phone=6281100000130&text="));
    }

    @Test
    public void backOnTheConfirmationReleasesTheScreen() {
        registered();
        chosen("0");
        RekapMCU rekap = open(RekapMCU.class);
        tap(rekap, R.id.b_Next1);
        // cancel() stands for the back key: it runs the dialog's cancel path, not either of its
        // buttons.
        dialog().cancel();
        // Idling the main looper runs whatever the cancellation posted before the progress dialog
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rekap.progressDialog.isShowing());
    }

    /** Package MCU01 with its doctor, chosen yesterday by a patient of this type. */
    private static void chosen(String jenisPasien) {
        // The date is LocalDate.now().minusDays(1) in yyyy-MM-dd form. poli and dokter are stored
        // as JSON text. commit() writes synchronously, so the screen opened next sees the values.
        prefs().edit().putString("jenis_pasien", jenisPasien).putString("tglKunjung", LocalDate.now().minusDays(1).toString())
                .putString("poli", "{\"kdruang\":\"9300\",\"nama\":\"Paket Dasar\",\"harga\":350000,\"kode\":\"MCU01\",\"ruang\":\"Ruang MCU Lt.3\"}")
                .putString("dokter", "{\"kdDPJP\":\"20501\",\"nama\":\"dr. Surya Darmawan\",\"waktu\":\"07:30 - 11:00\",\"sesi\":\"1\"}").commit();
    }

    /** Siti Rahmawati, chosen as a member on Loginmenu. */
    private static void registered() {
        // commit() makes the member visible before any screen is opened.
        prefs().edit().putString("nama", "Siti Rahmawati").putString("norm", "00100001").putString("jenis_pasien", "0").commit();
    }

    /**
     * Registers com.whatsapp with Robolectric's package manager so that lookups of that package
     * find it. The method is not private, so other test classes in the package can call it.
     */
    static void installWhatsApp() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
    }

    @After
    public void robolectricSpinner() {
        // System properties outlive a test in the same JVM, so the one lookUp sets is removed
        // after every test.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Opens the new-patient form and looks the NIK up at the insurer. */
    private AddPasienBaruMCU lookUp(String nik) {
        // As on a device: selecting the item already selected calls no listener.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        AddPasienBaruMCU form = open(AddPasienBaruMCU.class);
        ((TextView) form.dialog.findViewById(R.id.et_nik_verif)).setText(nik);
        form.dialog.findViewById(R.id.b_Next11).performClick();
        // A toast appears both when the NIK is found and when it is not, so it marks the end of
        // the lookup in either case.
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        return form;
    }

    /** KategoriCheckup (Umum, the next weekday), PoliMCU (package n, or its second exam), DokterMCU: the recap. */
    private <T extends Activity> T bookPackage(KategoriCheckup kategori, int n, boolean viaExam, Class<T> recap) {
        tap(kategori, R.id.rb_umum);
        // The test waits until the date field has a click listener, which follows choosing Umum,
        // before tapping it.
        waitUntil(() -> kategori.findViewById(R.id.date2).hasOnClickListeners());
        tap(kategori, R.id.date2);
        LocalDate day = LocalDate.now().plusDays(1);
        // Worked example: run on a Saturday, tomorrow is Sunday, so Monday, two days ahead, is
        // picked; on any other day the date is tomorrow.
        if (day.getDayOfWeek() == DayOfWeek.SUNDAY) day = day.plusDays(1);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months count from 0, so May, month 5, is passed as 4.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field is filled only through the picker's callback; while it is empty the pick has
        // not been taken.
        waitUntil(() -> !text(kategori, R.id.date2).isEmpty());
        tap(kategori, R.id.b_Next1);
        PoliMCU poli = next(PoliMCU.class);
        row(poli.poliList, n).findViewById(R.id.bpilih).performClick();
        waitUntil(() -> poli.popupDialog != null && poli.popupDialog.isShowing());
        // The first exam of every package used here is Darah Lengkap; this also shows that the
        // detail list has loaded.
        assertEquals("Darah Lengkap", ((TextView) row(poli.detailList, 0).findViewById(R.id.txt_menu)).getText().toString());
        (viaExam ? row(poli.detailList, 1).findViewById(R.id.l_layanan) : poli.pilihButton).performClick();
        DokterMCU dokter = next(DokterMCU.class);
        // The first doctor is taken, and the screen that follows must be the caller's recap class.
        row(dokter.recyclerDokter, 0).findViewById(R.id.l_dokter).performClick();
        return next(recap);
    }

    private void confirm(Activity screen, int button) {
        tap(screen, button);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
    }

    /** The proof shows the package, its price and the registration that the stand-in recorded. */
    private void assertProof(RekapdataMCUfinal proof, String rm, String nama, String paket, String harga) {
        assertEquals(rm, text(proof, R.id.noRM));
        assertEquals(nama, text(proof, R.id.nama));
        assertEquals("Paket : " + paket, text(proof, R.id.paket));
        // Only the amount has to appear in the total field, for example 350.000.
        assertTrue(text(proof, R.id.totalharga).contains(harga));
        // The note under Loket is rapid.php's for the MCU poli, which may answer after the insert.
        waitUntil(() -> prefs().getString("Ket", "").equals("Silahkan Langsung ke Ruang MCU Lt.3 Penunjang Medis"));
        // The list of the patient's online visits that are not cancelled, newest first, used below
        // as the failure message so a mismatch shows it.
        String recorded = history(rm);
        assertTrue(recorded, recorded.contains("\"Poli\":\"Medical Check Up\""));
        // The server writes Noantri as letter-number, such as A-1, while the proof shows A - 1, so
        // the spaces are removed before comparing.
        assertTrue(recorded, recorded.contains("\"Noantri\":\"" + text(proof, R.id.tvloket).replace(" - ", "-") + "\""));
        assertTrue(recorded, recorded.contains("\"Nopanggil\":\"" + text(proof, R.id.nopanggil) + "\""));
        assertTrue(recorded, recorded.contains("\"JamPeriksa\":\"" + text(proof, R.id.jamkira) + "\""));
    }

    /** The stand-in's online registrations of the patient (riwayat.php). */
    private static String history(String rm) {
        try {
            // Calls the server directly, outside the app. setDoOutput(true) makes
            // HttpURLConnection send a POST with the form body NoRM=rm.
            HttpURLConnection c = (HttpURLConnection) new URL("http://hospital.example:5050/api/riwayat.php").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("NoRM=" + rm).getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // An I/O failure becomes an AssertionError, so the test fails with the cause and needs
            // no checked exception.
            throw new AssertionError(e);
        }
    }
}
