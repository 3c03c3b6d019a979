/*
 * Opens an event's ticket or registration link inside a WebView with JavaScript turned on. The
 * event comes from the intent extra etkinlik, and its link URI is turned into text with
 * String.valueOf before loading. The hardware back key steps back through the page history first
 * and leaves the screen only when there is none. The up button closes the screen at once.
 */
package io.etkinlik.mobil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import io.etkinlik.mobil.core.BaseActivity;
import io.etkinlik.mobil.model.Etkinlik;

public class EtkinlikDetayBiletKayitLinkActivity extends BaseActivity {

    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etkinlik_bilet_kayit_link);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        Etkinlik etkinlik = (Etkinlik) intent.getSerializableExtra("etkinlik");

        webView = findViewById(R.id.webViewEtkinlikBiletKayitLink);
        webView.setWebChromeClient(new MyWebChromeClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // String.valueOf turns a null URI into the text null, which is then loaded as the address.
        webView.loadUrl(String.valueOf(etkinlik.getBiletKayitLinkUri()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while the WebView has pages
        // to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }

    /**
     * A WebChromeClient with no overrides. The private constructor limits
     * creation to this outer class.
     */
    public static class MyWebChromeClient extends WebChromeClient {
        private MyWebChromeClient() {
        }
    }
}
