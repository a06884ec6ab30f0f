/*
 * Drives the therapy booking screens end to end with the shared helpers of KategoriGigiTest and
 * AppTest. toRekap picks a category and date on KategoriOTTW, taps a therapy tile and takes the
 * first slot on DokterJamFisio, and daftar registers from the recap and opens RekapdataOttwfinal.
 * Registered and new patients follow the same path once the member or the temporary-record form is
 * set up. The server's history and WhatsApp records are then read back to check what was sent.
 */
package com.example.apprssg;

import static com.example.apprssg.KategoriGigiTest.DATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.mobile.apprssg.R;
import java.io.IOException;
import org.junit.Test;

/** Therapy (OT / TW) booking with a time slot (issue 8); helpers from KategoriGigiTest. */
public class KategoriOTTWTest extends AppTest {

    @Test
    public void registeredPatientBooksATherapySlotAndIsConfirmedOnWhatsApp() throws IOException {
        KategoriGigiTest.member("00100003", "Dewi Lestari");
        RekapdataOTTW rekap = toRekap(open(KategoriOTTW.class), R.id.l_poli_tw, RekapdataOTTW.class);
        assertEquals("Nur Aini, A.Md.TW", text(rekap, R.id.et_dokter));
        // The phone field is filled asynchronously after the recap opens, so the test polls for it
        // instead of reading it at once.
        waitUntil(() -> text(rekap, R.id.et_telepon).equals("081230000003"));
        RekapdataOttwfinal proof = KategoriGigiTest.daftar(rekap, RekapdataOttwfinal.class);
        assertEquals("00100003", text(proof, R.id.noRM));
        assertEquals("A - 1", text(proof, R.id.tvloket));
        // The WhatsApp number is the phone number with its leading 0 replaced by 62, so
        // 081230000003 is sent as 6281230000003.
        waitUntil(() -> KategoriGigiTest.whatsapp().contains("\"wa_no\":\"6281230000003\""));
    }

    @Test
    public void newPatientGetsATemporaryRecordAndBooksATherapySlot() throws IOException {
        KategoriGigiTest.fill(open(AddPasienBaruOTTW.class), "3578019901010010");
        KategoriOTTW kategori = next(KategoriOTTW.class);
        RekapdataOttwfinal proof = KategoriGigiTest.daftar(toRekap(kategori, R.id.l_poli_tw, RekapdataBaruOTTW.class), RekapdataOttwfinal.class);
        assertEquals("99000001", text(proof, R.id.noRM));
        assertTrue(KategoriGigiTest.post("riwayat.php", "NoRM=99000001").contains("\"KodePoli\":\"1205\",\"Poli\":\"Terapi Wicara\",\"KodeDokter\":\"20301\",\"Dokter\":\"Nur Aini, A.Md.TW\",\"TglDaftar\":\"" + DATE));
    }

    /** After a dental booking, the OT tile's poli is what is registered and what the remark is asked for. */
    @Test
    public void theTilesKodepoliReachesInsertRegistration() throws IOException {
        KategoriGigiTest.member("00100002", "Budi Santoso");
        // Codes left over from an earlier booking are stored before the OT tile is tapped. The
        // history check below passes only if the tile's own poli and doctor codes replace these
        // stored values.
        prefs().edit().putString("kodepoli", "9200").putString("kodedokter", "20201").apply();
        KategoriGigiTest.daftar(toRekap(open(KategoriOTTW.class), R.id.l_poli_ot, RekapdataOTTW.class), RekapdataOttwfinal.class);
        assertTrue(KategoriGigiTest.post("riwayat.php", "NoRM=00100002").contains("\"KodePoli\":\"1206\",\"Poli\":\"Okupasi Terapi\",\"KodeDokter\":\"20302\""));
        waitUntil(() -> prefs().getString("Ket", "").equals("Silahkan Langsung ke Ruang Rehabilitasi Medik Lt.1"));
    }

    @Test
    public void therapyHoursEndTheWaitWhenTheServerFails() {
        // Each failing status is tried in turn, and for each one the therapy-hours screen must
        // close its progress dialog.
        for (int status : new int[] {500, 0}) {
            KategoriGigiTest.failing(status);
            KategoriGigiTest.endsWaiting(() -> open(DokterJamFisio.class).progressDialog, status);
        }
    }

    /** Category UMUM and the date, the tile, the first time slot. */
    static <T extends Activity> T toRekap(KategoriOTTW kategori, int tile, Class<T> rekap) {
        KategoriGigiTest.pickUmumAndDate(kategori);
        tap(kategori, tile);
        KategoriGigiTest.slot(next(DokterJamFisio.class), 0);
        // The activity started by the slot tap is returned as whichever recap class the caller
        // expects: RekapdataOTTW for a member, RekapdataBaruOTTW for a new patient.
        return next(rekap);
    }
}
