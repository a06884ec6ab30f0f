/*
 * Tests Keteranganhc, the home-care remarks screen, which opened() starts as if service HC02 had
 * been chosen for tomorrow. The tests check that a picked photo is uploaded and shown, that the
 * note is saved, and that the confirm popup leads to ShiftCaregiver. They also check that a failed
 * upload or a file that is no image shows a toast and closes the progress dialog.
 */
package com.example.apprssg;

import static com.example.apprssg.PendaftaranHCTest.member;
import static com.example.apprssg.PendaftaranHCTest.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import app.callback.KeteranganCallback;
import com.mobile.apprssg.R;
import java.io.IOException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

public class KeteranganhcTest extends AppTest {

    @Test
    public void thePickedPhotoIsUploadedAndYaOpensShiftCaregiver() {
        Keteranganhc keterangan = opened();
        ((EditText) keterangan.findViewById(R.id.et_catat)).setText("Infus di lengan");
        photo(keterangan);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        assertNotNull(((ImageView) keterangan.findViewById(R.id.iv_Gambar)).getDrawable());
        tap(keterangan, R.id.b_Next4);
        assertEquals("Infus di lengan", prefs().getString("catatan", ""));
        // popupDialog exists only after Next has been tapped; its Ya button starts the shift
        // choice.
        keterangan.popupDialog.findViewById(R.id.b_ya).performClick();
        next(ShiftCaregiver.class);
    }

    @Test
    public void aFailedUploadReleasesTheScreen() {
        Keteranganhc keterangan = opened();
        // The progress dialog is shown by hand so the callback's dismissal can be observed without
        // a real upload.
        keterangan.progressDialog.show();
        // The call argument is null because the callback is driven directly, with no network
        // request behind it.
        new KeteranganCallback(keterangan).onFailure(null, new IOException("no network"));
        assertEquals("Cek koneksi anda", ShadowToast.getTextOfLatestToast());
        assertFalse(keterangan.progressDialog.isShowing());
    }

    @Test
    public void aPickedFileThatIsNoImageIsNotUploaded() {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: what is no image gives no bitmap
        Keteranganhc keterangan = opened();
        tap(keterangan, R.id.btambah);
        Intent pick = nextIntent();
        // The picked file holds plain text, so decoding yields no bitmap and the screen must
        // report an error instead of uploading.
        shadowOf(keterangan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked(keterangan, "catatan.txt", "bukan foto".getBytes())));
        assertEquals("Terjadi Kesalahan", ShadowToast.getTextOfLatestToast());
        assertFalse(keterangan.progressDialog.isShowing());
    }

    /** Keteranganhc as a tap on the service HC02 for tomorrow opens it. */
    static Keteranganhc opened() {
        member();
        // tglKunjung is stored in ISO form, as LocalDate.toString produces it, matching what
        // Kategorihc writes.
        prefs().edit().putString("tglKunjung", java.time.LocalDate.now().plusDays(1).toString()).apply();
        Intent intent = new Intent().putExtra("kode", "HC02");
        return Robolectric.buildActivity(Keteranganhc.class, intent).setup().get();
    }
}
