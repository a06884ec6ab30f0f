/*
 * Checks the URL and JavaScript setting of wb_view's WebView, and that a finished page hides the
 * progress bar.
 */
package com.example.apprssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import org.junit.Test;

public class wb_viewTest extends AppTest {

    @Test
    public void loadsItsPageAndHidesTheSpinnerWhenDone() {
        wb_view page = open(wb_view.class);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertEquals("http://portal.example:5050/mobile/webview/", url);
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, url);
        assertEquals(View.GONE, page.progressBar.getVisibility());
    }
}
