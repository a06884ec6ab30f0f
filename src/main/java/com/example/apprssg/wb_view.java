/*
 * Shows a portal page in a WebView with JavaScript and pinch zoom enabled, hides the progress bar
 * once a page finishes loading, and makes Back step through the WebView's history before leaving
 * the activity.
 */
package com.example.apprssg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.apprssg.R;

public class wb_view extends AppCompatActivity {

    public WebView webView;
    public ProgressBar progressBar;

     public class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Tapped links are loaded in this same WebView.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The bar is hidden after the first page finishes and is never shown again, because
            // onPageStarted does not show it.
            progressBar.setVisibility(View.GONE);
        }
     }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        webView = findViewById(R.id.wb);
        progressBar = findViewById(R.id.progressBar);

        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl("http://portal.example:5050/mobile/webview/");

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Once there is no history left, Back falls through to the default handling, which leaves
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
