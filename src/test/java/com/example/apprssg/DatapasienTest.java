/*
 * Checks the patient-data screen. Next with empty fields only toasts and starts nothing. The
 * cb_user tick fills the fields from the member's record, and Next then stores KTP, phone and
 * address and goes on to Rekaphc.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.mobile.apprssg.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DatapasienTest extends AppTest {

    @Test
    public void theTickFillsThePatientFromDataUserAndNextKeepsIt() {
        PendaftaranHCTest.member();
        Datapasien pasien = open(Datapasien.class);
        tap(pasien, R.id.b_Next3);
        assertEquals("Mohon lengkapi data anda", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(pasien, R.id.cb_user);
        // The fields are filled from a reply, so the test waits for the KTP field before reading
        // name and birth date.
        waitUntil(() -> text(pasien, R.id.et_ktp).length() > 0);
        assertEquals("Siti Rahmawati", text(pasien, R.id.et_nama2));
        assertEquals("1985-04-05", text(pasien, R.id.et_tgllhrpas));
        tap(pasien, R.id.b_Next3);
        PendaftaranHCTest.screen(Rekaphc.class);
        assertEquals("3578014504850001", prefs().getString("ktp", ""));
        assertEquals("081230000001", prefs().getString("notelp", ""));
        assertEquals("Jl. Kenanga No. 12, Surabaya", prefs().getString("alamat", ""));
    }
}
