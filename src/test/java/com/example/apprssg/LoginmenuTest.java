/*
 * Tests Loginmenu, which lists the members stored for this device and their temporary records.
 * openMenu opens the screen and waits for the member list; add drives the add-member dialog
 * through one of three ways (record number, NIK, card number) with a birth date. post seeds the
 * server through OkHttp, and requests reads the server's request log to check what was or was not
 * sent. The cases cover listing, adding, server errors, a wrong birth date, empty fields,
 * confirmed deletion, and what tapping a member, the new-patient button or the doctors entry opens
 * and stores.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.mobile.apprssg.R;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginmenuTest extends AppTest {
    /**
     * Both fields are set by openMenu, so every test calls it before using them.
     */
    Loginmenu menu;
    RecyclerView members;

    private void openMenu() {
        menu = open(Loginmenu.class);
        members = menu.findViewById(R.id.rv_member1);
        // The adapter is set only once the member list has loaded asynchronously; until then it is
        // null.
        waitUntil(() -> members.getAdapter() != null);
    }

    /** The name on row n, scrolled into view as a user would. */
    private static String name(RecyclerView list, int n) {
        // A RecyclerView creates views only for positions it lays out, so scrolling first makes
        // row n exist.
        list.scrollToPosition(n);
        return ((TextView) row(list, n).findViewById(R.id.txt_nama)).getText().toString();
    }

    /** Opens the add-member dialog, picks the way, types the number, picks the birth date and submits. */
    private void add(int way, int field, String number, String born) {
        tap(menu, R.id.bAdd1);
        // way is the radio button that chooses the kind of number; field is the text field that
        // way uses.
        menu.dialog.findViewById(way).performClick();
        ((EditText) menu.dialog.findViewById(field)).setText(number);
        // A null birth date skips the picker, which is how the missing-date case is produced.
        if (born != null) {
            menu.dialog.findViewById(R.id.bcal5).performClick();
            DatePickerDialog picker = (DatePickerDialog) dialog();
            LocalDate d = LocalDate.parse(born);
            // Months are zero-based in DatePicker, so 1978-08-12 is passed as year 1978, month 7,
            // day 12.
            picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the looper lets the picker's callback fill the birth-date field before the
            // form is submitted.
            shadowOf(Looper.getMainLooper()).idle();
        }
        menu.dialog.findViewById(R.id.bAdd2).performClick();
    }

    private static String requests() throws Exception {
        // The path is relative to the test's working directory, and the log holds one line per
        // request the server received.
        return Files.readString(Path.of("target/stub/requests.log"));
    }

    private static void post(String endpoint, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // The arguments are alternating name and value pairs; an odd count fails on the last name
        // with an index error.
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        // execute runs the call synchronously, and close releases the response so the connection
        // is not leaked.
        new OkHttpClient().newCall(new Request.Builder().url("http://hospital.example:5050/api/" + endpoint).post(body.build()).build()).execute().close();
    }

    @Test
    public void listsTheDevicesMembersAndItsTemporaryOnes() throws Exception {
        post("norm_sementara.php", "nik", "3578010101010009", "nama", "Tono Baru", "tglLahir", "2000-01-01");
        // The registration ties the temporary record to this DEVICE, which is what makes it appear
        // in the device's temporary list.
        post("insertRegBaru.php", "rm", "99000001", "devId", DEVICE, "ruang", "1101", "dokter", "20101", "sesi", "1", "tanggal", LocalDate.now().toString());
        openMenu();
        // The device starts with two registered members.
        assertEquals(2, members.getAdapter().getItemCount());
        assertEquals("Siti Rahmawati", name(members, 0));
        RecyclerView temps = menu.findViewById(R.id.rv_member_sementara);
        assertEquals("Tono Baru", name(temps, 0));
        assertEquals("Menunggu Verifikasi", ((TextView) row(temps, 0).findViewById(R.id.txt_flag)).getText().toString());
    }

    @Test
    public void addsAMemberByRecordNikOrCardNumberWithTheBirthDate() throws Exception {
        openMenu();
        add(R.id.rb_norm, R.id.etrekam2, "00100002", "1978-08-12");
        // Each accepted add grows the list by one, from 3 to 5, and rows appear in the order they
        // were added.
        waitUntil(() -> members.getAdapter().getItemCount() == 3);
        assertFalse(menu.dialog.isShowing());
        add(R.id.rb_ktp, R.id.et_nik, "3578016110920003", "1992-10-21");
        waitUntil(() -> members.getAdapter().getItemCount() == 4);
        add(R.id.rb_noka, R.id.et_noka, "0001987650004", "1960-03-03");
        waitUntil(() -> members.getAdapter().getItemCount() == 5);
        assertEquals("Budi Santoso", name(members, 2));
        assertEquals("Dewi Lestari", name(members, 3));
        assertEquals("Ahmad Hidayat", name(members, 4));
        // The birth date is sent as tgllhr in ISO form.
        assertTrue(requests().contains("tgllhr=1960-03-03"));
    }

    @Test
    public void aServerErrorHidesTheProgressAndKeepsTheDialogForARetry() {
        openMenu();
        apiFails(500);
        // Each pair holds a radio button id and the text field that belongs to it.
        int[][] ways = {{R.id.rb_norm, R.id.etrekam2}, {R.id.rb_ktp, R.id.et_nik}, {R.id.rb_noka, R.id.et_noka}};
        for (int[] way : ways) {
            add(way[0], way[1], "00100002", "1978-08-12");
            waitUntil(() -> !menu.progressDialog.isShowing());
            assertEquals("Terjadi Kesalahan", ShadowToast.getTextOfLatestToast());
            // The dialog stays open after the error, so the same entry can be sent again.
            assertTrue(menu.dialog.isShowing());
        }
    }

    @Test
    public void aWrongBirthDateShowsTheRefusalAndAddsNoOne() throws Exception {
        openMenu();
        // The birth date is one day off from the one the server accepts for this record.
        add(R.id.rb_norm, R.id.etrekam2, "00100002", "1978-08-13");
        // String.valueOf turns a null toast text, before any toast appears, into a string so the
        // comparison cannot throw.
        waitUntil(() -> "Tanggal lahir tidak sesuai".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(menu.progressDialog.isShowing());
        assertEquals(2, members.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyFieldGetsItsErrorAndNothingIsSent() throws Exception {
        openMenu();
        add(R.id.rb_ktp, R.id.et_nik, "", null);
        assertEquals("No NIK masih kosong!", ((EditText) menu.dialog.findViewById(R.id.et_nik)).getError().toString());
        ((EditText) menu.dialog.findViewById(R.id.et_nik)).setText("3578016110920003");
        // Once the number is filled in, submitting again must now stop on the missing birth date.
        menu.dialog.findViewById(R.id.bAdd2).performClick();
        assertEquals("Mohon isi tanggal lahir pasien!", ((EditText) menu.dialog.findViewById(R.id.ettanggallahir2)).getError().toString());
        assertTrue(menu.dialog.isShowing());
        assertFalse(menu.progressDialog.isShowing());
        // Both validation failures must stop the dialog before any NIK check reaches the server.
        assertFalse(requests().contains("checknik.php"));
    }

    @Test
    public void deletesAMemberOnlyOnceConfirmed() throws Exception {
        openMenu();
        row(members, 1).findViewById(R.id.bdel).performClick();
        // The first attempt is declined: no progress dialog is shown and no delete request is
        // sent.
        answer(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.progressDialog.isShowing());
        assertFalse(requests().contains("delmember.php"));
        row(members, 1).findViewById(R.id.bdel).performClick();
        answer(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> members.getAdapter().getItemCount() == 1);
        assertEquals("Siti Rahmawati", name(members, 0));
        // The logged request shows the deleted record and this device's id.
        assertTrue(requests().contains("delmember.php {NoRM=00100005, devId=" + DEVICE));
    }

    @Test
    public void tappingAMemberOpensTheRegisteredPatientsHome() {
        openMenu();
        row(members, 1).findViewById(R.id.l_member).performClick();
        next(MainActivity2.class);
        assertEquals("Putri Ayu Wulandari", prefs().getString("nama", ""));
        assertEquals("00100005", prefs().getString("norm", ""));
        assertEquals("2015-07-15", prefs().getString("tgllhr", ""));
        // A registered member is stored with jenis_pasien 0, while the new-patient button below
        // stores 1.
        assertEquals("0", prefs().getString("jenis_pasien", ""));
    }

    @Test
    public void newPatientOpensMainActivityAndDoctorsOpenMenuPoli() {
        prefs().edit().putString("norm", "00100001").putString("gender_baru", "P").apply();
        openMenu();
        tap(menu, R.id.bBaru);
        next(MainActivity.class);
        assertEquals("1", prefs().getString("jenis_pasien", ""));
        // Starting as a new patient clears the stored record number and gender.
        assertNull(prefs().getString("norm", null));
        assertNull(prefs().getString("gender_baru", null));
        tap(menu, R.id.l_dokter);
        next(Menu_Poli.class);
    }
}
