/*
 * Checks polyclinic booking for a registered patient (Pendaftaran) and a new patient
 * (AddPasienBaru), from Kategori through Poli and Dokter to a summary and a proof screen. The
 * private helpers build this chain: kategori stores a patient, polis picks UMUM and today, doctors
 * chooses a polyclinic code, pick takes the first doctor, and confirm registers from the summary.
 * The proof is checked against what the server reports through ApiService. That includes decoding
 * the QR image back to the record number. fillQuota books two other patients straight through the
 * API, so that the same booking then fails and the error popups can be checked.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import app.model.VisitHistory;
import app.net.api.ApiClient;
import app.net.api.ApiService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mobile.apprssg.R;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Polyclinic booking (issue 6): a registered and a new patient, to the proof screen, and its error paths. */
public class PendaftaranTest extends AppTest {
    /**
     * Taken once when the class loads. It is compared with the server's registration date and is
     * sent as the visit date in fillQuota.
     */
    static final String TODAY = LocalDate.now().toString();

    @Test
    public void registeredPatientBooksAndSeesTheProof() throws Exception {
        prefs().edit().putString("norm", "00100002").putString("nama", "Budi Santoso").apply();
        Pendaftaran start = open(Pendaftaran.class);
        assertEquals("Selamat datang, Budi Santoso", text(start, R.id.tv_nama));
        tap(start, R.id.bNext2);
        // Polyclinic code 1101 is used for both successful bookings. Code 1102 is reserved for the
        // quota tests, where fillQuota takes its places.
        Rekapdata summary = book(next(Kategori.class), "1101", Rekapdata.class);
        assertEquals("Poli Penyakit Dalam", text(summary, R.id.et_poli));
        // Storage permission is granted before the proof opens, because the save button's toast
        // below expects the image to be written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Rekapdatafinal proof = confirm(summary, Rekapdatafinal.class);
        assertProof(proof, "00100002");
        tap(proof, R.id.bsave);
        assertEquals("Saved: Internal/Pictures/", ShadowToast.getTextOfLatestToast());
        tap(proof, R.id.bshare);
        // The share button starts a chooser, which wraps the real share intent under EXTRA_INTENT.
        // The stream is read from that inner intent.
        Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void newPatientBooksAndSeesTheProof() throws Exception {
        AddPasienBaru form = fill("3578019901990099");
        tap(form, R.id.b_Next2);
        // The form asks for confirmation before it submits, and the positive answer is what sends
        // the registration.
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        RekapdataBaru summary = book(next(Kategori.class), "1101", RekapdataBaru.class);
        assertEquals("Andi Pratama", text(summary, R.id.et_nama));
        assertProof(confirm(summary, RekapdataBarufinal.class), "99000001");
    }

    @Test
    public void nikAlreadyRegisteredShowsPopupnik() {
        // This NIK already belongs to an existing record, so the server rejects the new
        // registration. The popup text must name that record's number, and no screen may start.
        AddPasienBaru form = fill("3578014504850001");
        tap(form, R.id.b_Next2);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> form.dialog.isShowing());
        assertTrue(((TextView) form.dialog.findViewById(R.id.txt_info)).getText().toString().contains("00100001"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyRequiredFieldStopsTheForm() {
        AddPasienBaru form = fill("3578019901990099");
        // Clearing one required field must stop the form before any confirmation dialog appears.
        // That is why the latest dialog is expected to be null.
        form.alamat.setText("");
        tap(form, R.id.b_Next2);
        assertEquals("Mohon isi alamat anda!", form.alamat.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void quotaFilledMeanwhileShowsPopupgagal() throws IOException {
        // The doctors are listed before the quota is filled, so the list still offers the session.
        // Picking it afterwards then meets a full session.
        Dokter doctors = doctors(kategori(), "1102");
        fillQuota();
        pick(doctors);
        waitUntil(() -> doctors.errorDialog != null && doctors.errorDialog.isShowing());
        assertNotNull(doctors.errorDialog.findViewById(R.id.bcobalagi2));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void failedSubmissionOffersWhatsappAndWebPortal() throws IOException {
        // Here the quota is filled after the summary opens, so the failure appears only when the
        // registration is submitted.
        Rekapdata summary = pick(doctors(kategori(), "1102"), Rekapdata.class);
        fillQuota();
        tap(summary, R.id.b_Next1);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> summary.popupDialog.isShowing());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        // Both the package name and its applicationInfo are set, so the installed WhatsApp package
        // is found when the popup's button is pressed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        summary.popupDialog.findViewById(R.id.bdaftarwa).performClick();
        // The expected phone number is read from the same contact-numbers endpoint rather than
        // written into the test, so the check follows the server's data.
        String phone = api().getContactNumbers().execute().body().notpprj;
        assertEquals("https://api.whatsapp.com/send?phone=" + phone + "&text=%23daftar", nextIntent().getDataString());
        summary.popupDialog.findViewById(R.id.bdaftarweb).performClick();
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
    }

    @Test
    public void swabPolyclinicOpensMenuSwab() {
        // Choosing polyclinic 9241 leads to MenuSwab instead of Dokter.
        choose(polis(kategori()), "9241");
        assertEquals(MenuSwab.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void summaryBackListsTheDoctorsAgain() {
        // Back on the summary must return to Dokter with a list that loads again. The wait fails
        // the test if the adapter is never set.
        tap(book(kategori(), "1101", Rekapdata.class), R.id.bBack2);
        Dokter doctors = next(Dokter.class);
        waitUntil(() -> doctors.adapter != null);
    }

    private static ApiService api() {
        return ApiClient.createService(ApiService.class);
    }

    private AddPasienBaru fill(String nik) {
        return fillNewPatient(open(AddPasienBaru.class), nik);
    }

    private Kategori kategori() {
        // The patient is stored before Kategori opens, so the screen starts as the registered
        // patient.
        prefs().edit().putString("norm", "00100002").putString("nama", "Budi Santoso").apply();
        return open(Kategori.class);
    }

    /** UMUM and today (the date picker's first offer): the polyclinics listed. */
    private Poli polis(Kategori kategori) {
        tap(kategori, R.id.rb_umum);
        // The date field is tapped only once ivCalendar has a click listener, which is set after
        // the screen has loaded.
        waitUntil(() -> kategori.ivCalendar.hasOnClickListeners());
        tap(kategori, R.id.image2);
        ((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date selection finish before b_Next1 is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(kategori, R.id.b_Next1);
        Poli polis = next(Poli.class);
        waitUntil(() -> polis.adapter != null);
        return polis;
    }

    private void choose(Poli polis, String poli) {
        int i = 0;
        while (!polis.adapter.items.get(i).code.equals(poli)) i++;
        row(polis.recyclerView, i).findViewById(R.id.l_poli).performClick();
    }

    /** The polyclinic's doctors, once listed. */
    private Dokter doctors(Kategori kategori, String poli) {
        choose(polis(kategori), poli);
        Dokter doctors = next(Dokter.class);
        waitUntil(() -> doctors.adapter != null);
        return doctors;
    }

    /** Taps the first doctor (session 1). */
    private void pick(Dokter doctors) {
        // Always the first row. In these tests that is session 1 of the chosen polyclinic.
        row(doctors.doctorList, 0).findViewById(R.id.l_dokter).performClick();
    }

    private <T extends Activity> T pick(Dokter doctors, Class<T> summary) {
        pick(doctors);
        return next(summary);
    }

    private <T extends Activity> T book(Kategori kategori, String poli, Class<T> summary) {
        return pick(doctors(kategori, poli), summary);
    }

    /** Daftar and Yes on the summary, once rapid.php's note is stored. */
    private <T extends Activity> T confirm(Activity summary, Class<T> proof) {
        // The summary stores the "Ket" preference once its note has arrived, and registration
        // waits for it so the proof can show that note.
        waitUntil(() -> prefs().contains("Ket"));
        tap(summary, R.id.b_Next1);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        return next(proof);
    }

    /** The proof shows the registration that riwayat.php reports, and rapid.php's note. */
    private void assertProof(Activity proof, String norm) throws Exception {
        // The first visit in the server's history is taken as the booking just made.
        List<VisitHistory> visits = api().getHistory(norm, DEVICE).execute().body();
        VisitHistory visit = visits.get(0);
        assertEquals(norm, text(proof, R.id.noRM));
        Bitmap qr = ((BitmapDrawable) ((ImageView) proof.findViewById(R.id.iv_qrdaftar)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // The QR bitmap's ARGB pixels are copied into an array that ZXing's RGBLuminanceSource
        // reads. HybridBinarizer then turns them into the black-and-white matrix that QRCodeReader
        // decodes.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        LuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // The decoded QR text must equal the record number exactly.
        assertEquals(norm, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        assertEquals(TODAY, visit.registrationDate);
        assertEquals(visit.callNumber, text(proof, R.id.nopanggil));
        assertEquals("Perkiraan pemeriksaan : " + visit.examTime, text(proof, R.id.jamkira));
        // The ticket-counter text is compared with the rapid-test status that the server gives for
        // the visit's polyclinic.
        assertEquals(api().getRapidTest(visit.poliCode).execute().body().status, text(proof, R.id.tvloket2));
    }

    /** Two other patients take the two places of poli 1102's session today. */
    private void fillQuota() throws IOException {
        for (String rm : new String[] {"00100003", "00100004"}) {
            // Each call must report success. If either fails, the session would not be full and
            // the quota tests would not see their failure.
            assertTrue(api().insertRegistration(rm, "x", "1", "50050", "1102", "20102", TODAY, "", "0").execute().body().status);
        }
    }
}
