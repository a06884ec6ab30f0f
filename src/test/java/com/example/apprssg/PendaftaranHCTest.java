/*
 * Checks the home-care flow, starting from PendaftaranHC: a WhatsApp consultation and the help
 * screen, then a full order. The order goes through Kategorihc (date and services), Keteranganhc
 * (note and photo), ShiftCaregiver, Casekhusus, Datapasien, Rekaphc and Rekaphc_final. The member
 * helper must run before any screen opens, because each screen reads the stored name and record
 * number. The static helpers wait for every asynchronous load before returning, so each step acts
 * on a loaded screen. screen skips the permission-request intents that some steps start on the
 * way.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.example.apprssg.Library.MultiSpinner;
import com.mobile.apprssg.R;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PendaftaranHCTest extends AppTest {

    @Test
    public void whatsAppConsultationGoesToTheIgdNumberAndInfoShowsTheSteps() {
        member();
        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        // The WhatsApp package is registered with the package manager so the app finds it
        // installed and builds a chat intent rather than taking another path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wa);
        PendaftaranHC hc = open(PendaftaranHC.class);
        assertEquals("Halo, Siti Rahmawati", text(hc, R.id.tv_nama2));
        tap(hc, R.id.l_wa);
        ((EditText) hc.chatDialog.findViewById(R.id.tNama5)).setText("Siti");
        ((EditText) hc.chatDialog.findViewById(R.id.tNomor)).setText("081230000001");
        hc.chatDialog.findViewById(R.id.bchat).performClick();
        String url = nextIntent().getDataString();
        // The checks are on the URL-encoded text. For example, "Nama: Siti" followed by a newline
        // becomes "Nama%3A%20Siti%0A", so the name and phone typed above must appear encoded.
        assertTrue(url, url.startsWith("https://api.whatsapp.com/send?phone=6281100000110&text=Konsultasi%20HomeCare"));
        assertTrue(url, url.contains("Nama%3A%20Siti%0ANotelp%3A%20081230000001"));

        tap(hc, R.id.l_help);
        InfoHC info = next(InfoHC.class);
        tap(info, R.id.l_alur);
        // Tapping the flow item makes the how-to-order section visible; the check is on its
        // visibility only.
        assertEquals(View.VISIBLE, info.findViewById(R.id.l_howtoorder).getVisibility());
    }

    @Test
    public void orderWithTwoServicesAPhotoAndAShiftReachesRekaphcFinal() {
        member();
        tap(open(PendaftaranHC.class), R.id.bNext3);
        Kategorihc kategori = next(Kategorihc.class);
        // The visit is booked three days ahead, and the final screen's date is later checked
        // against the same LocalDate.now().plusDays(3).
        pickDate(kategori, 3);
        // Each name is typed into the multi-select search so that exactly one row matches and can
        // be ticked. The final menu text lists both services, joined by a comma.
        choose(kategori, "Luka", "Fisioterapi");
        tap(kategori, R.id.b_Next7);
        Keteranganhc keterangan = next(Keteranganhc.class);
        ((EditText) keterangan.findViewById(R.id.et_catat)).setText("Luka di kaki kiri");
        photo(keterangan);
        tap(keterangan, R.id.b_Next4);
        // The b_ya button of the confirmation popup is what moves the flow on to ShiftCaregiver.
        keterangan.popupDialog.findViewById(R.id.b_ya).performClick();
        ShiftCaregiver shift = next(ShiftCaregiver.class);
        tap(shift, R.id.rb_shift1);
        tap(shift, R.id.b_Next5);
        tap(next(Casekhusus.class), R.id.b_Next6);
        Datapasien pasien = next(Datapasien.class);
        tap(pasien, R.id.cb_user);
        // Ticking cb_user fills the address asynchronously, so the next button is only tapped once
        // et_alamat has text.
        waitUntil(() -> text(pasien, R.id.et_alamat).length() > 0);
        tap(pasien, R.id.b_Next3);
        // screen is used instead of next here, because permission requests are started on the way
        // to Rekaphc and to Rekaphc_final.
        tap(screen(Rekaphc.class), R.id.b_Next8);
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        Rekaphc_final end = screen(Rekaphc_final.class);
        assertEquals("HC1", text(end, R.id.txt_no_panggil));
        assertEquals(LocalDate.now().plusDays(3).toString(), text(end, R.id.txt_tglkunj_final));
        assertEquals("Perawatan Luka,Fisioterapi di Rumah", text(end, R.id.txt_menu_final));
        assertEquals("Shift 1", text(end, R.id.tshift_final));
        // Exactly one file ending in "-luka.jpg" must be in the upload directory, which shows that
        // the photo chosen in photo() was sent once.
        assertEquals(1, new File("target/stub/uploads").list((d, n) -> n.endsWith("-luka.jpg")).length);
    }

    static void member() {
        // apply writes in the background, but the values are already visible to the same process's
        // preferences, so screens opened right after read them.
        prefs().edit().putString("nama", "Siti Rahmawati").putString("norm", "00100001").apply();
    }

    /** Picks the visit date, today + days, and waits for the services. */
    static void pickDate(Kategorihc kategori, int days) {
        // The first wait lets the screen's initial load finish, so the date tap is not taken by a
        // dialog that is still showing.
        waitUntil(() -> !kategori.progressDialog.isShowing());
        tap(kategori, R.id.date4);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        LocalDate day = LocalDate.now().plusDays(days);
        // DatePicker months run from zero, so a LocalDate month value of 7 (July) is passed as 6.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Choosing a date reloads the services. The helper returns only after the progress dialog
        // closes and the list has an adapter.
        waitUntil(() -> !kategori.progressDialog.isShowing() && kategori.recyclerView.getAdapter() != null);
    }

    /** Ticks each service found by its search in the multi-select, then OK. */
    static void choose(Kategorihc kategori, String... names) {
        kategori.findViewById(R.id.ms_layanan).performClick();
        // The multi-select's dialog is read from a static field of MultiSpinner, so it must
        // already be showing, opened by the click above.
        ListView rows = MultiSpinner.dialog.findViewById(R.id.alertSearchListView);
        for (String name : names) {
            ((EditText) MultiSpinner.dialog.findViewById(R.id.alertSearchEditText)).setText(name);
            // The filter runs asynchronously. Clicking child 0 before the list narrows to one row
            // could tick the wrong service.
            waitUntil(() -> rows.getChildCount() == 1);
            rows.getChildAt(0).performClick();
        }
        MultiSpinner.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the OK button posts, so the selection is
        // applied before the caller taps next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "Tambah foto" and answers the picker with a JPEG, luka.jpg; waits for its upload. */
    static void photo(Keteranganhc keterangan) {
        tap(keterangan, R.id.btambah);
        Intent pick = nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A small 40×30 bitmap compressed as JPEG at quality 90 is enough to give real image bytes
        // for the upload.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The result is delivered to the same pick intent the screen started, as the picker would
        // answer it, with a content URI holding the bytes under the name luka.jpg.
        shadowOf(keterangan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked(keterangan, "luka.jpg", jpeg.toByteArray())));
        // The upload shows a progress dialog, and the helper returns only after it closes, so the
        // next step never overlaps the upload.
        waitUntil(() -> !keterangan.progressDialog.isShowing());
    }

    /** The next screen of the app, past the permission requests it starts on the way. */
    static <T extends Activity> T screen(Class<T> type) {
        Intent intent;
        // Permission requests carry only an action and no component. Intents are taken until one
        // names a class, so two requests followed by a screen return the screen.
        do {
            intent = nextIntent();
        } while (intent.getComponent() == null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the intent it was started with, so the extras set by the
        // previous screen reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
