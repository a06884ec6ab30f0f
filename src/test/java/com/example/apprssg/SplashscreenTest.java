/*
 * The three outcomes of the splash screen's version check: the latest version moves on to
 * Loginmenu, any other status shows the update dialog, and an HTTP error shows a toast.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.callback.SplashCallback;
import app.model.Versi;
import com.mobile.apprssg.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Response;

public class SplashscreenTest extends AppTest {

    @Test
    public void latestVersionOpensLoginmenu() {
        Splashscreen splash = open(Splashscreen.class);
        assertEquals("1.3.2", text(splash, R.id.txt_vname));
        next(Loginmenu.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void otherStatusShowsTheUpdateDialog() {
        Splashscreen splash = open(Splashscreen.class);
        Versi older = new Versi();
        older.status = "Versi lama, silahkan update aplikasi";
        // Calls the callback directly with an invented answer, so the old-version case needs no
        // request; a null call is accepted here.
        new SplashCallback(splash).onResponse(null, Response.success(older));
        AlertDialog dialog = (AlertDialog) dialog();
        assertEquals("Update Version", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        nextIntent(); // the splash's own request, answered "Versi terbaru", goes on after 3 s, within this test
    }

    @Test
    public void aServerErrorIsShown() {
        // Every API answer becomes an HTTP 500.
        apiFails(500);
        open(Splashscreen.class);
        waitUntil(() -> "Terjadi Kesalahan".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
