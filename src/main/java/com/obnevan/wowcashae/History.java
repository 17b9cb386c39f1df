/*
 * Shows the signed-in user's pending, paid or history page from the server inside a WebView,
 * passing the stored e-mail and password as query parameters. onCreate starts the ad SDK, shows an
 * interstitial ad and opens the pending page. The three click handlers reload the same WebView
 * with the other pages. One progress dialog tracks page loading through the WebChromeClient.
 */
package com.obnevan.wowcashae;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import com.app.helper.ApiConfig;
import com.app.helper.SessionManager;

public class History extends AppCompatActivity {

    /**
     * Looked up again on every loadPage call; it is the same view from the layout each time.
     */
    public WebView webView;
    public ProgressDialog progressDialog;
    public SessionManager sessionManager;
    public ApiConfig apiHelper;
    public Toolbar toolbar;
    public StartAppAd startAppAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before the layout is inflated and before the StartAppAd below
        // is created.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_history);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow reports android.R.id.home, which onOptionsItemSelected turns into finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        startAppAd = new StartAppAd(History.this);
        startAppAd.loadAd();
        startAppAd.showAd();

        apiHelper = new ApiConfig();

        sessionManager = new SessionManager(this);

        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown before the first load. The WebChromeClient dismisses it once progress reaches 100.
        progressDialog.show();
        String url = "https://service.example/app/api/web/pending.php?gmail=" + sessionManager.getEmail() + "&hash=" + sessionManager.getPassword();
        loadPage(url);

    }

    /**
     * Runs on every page switch. It re-applies the settings and replaces both clients on the same
     * WebView.
     */
    public void loadPage(String url) {

        webView = (WebView) findViewById(R.id.webviewid);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100: 40 keeps the dialog up (show() does nothing if it
                // is already visible), and only 100 dismisses it.
                if (progress < 100) {
                    progressDialog.show();
                }
                if (progress == 100) {
                    progressDialog.dismiss();

                }
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar carries only the up arrow.
        getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Reloads the pending page. The dialog shown here is dismissed by the chrome client when
     * loading reaches 100.
     */
    public void penidng(View view) {
        String url = "https://service.example/app/api/web/pending.php?gmail=" + sessionManager.getEmail() + "&hash=" + sessionManager.getPassword();
        loadPage(url);
        progressDialog.show();

    }

    public void paid(View view) {
        String url = "https://service.example/app/api/web/paid.php?gmail=" + sessionManager.getEmail() + "&hash=" + sessionManager.getPassword();

        loadPage(url);
        progressDialog.show();
    }

    public void history(View view) {
        String url = "https://service.example/app/api/web/history.php?gmail=" + sessionManager.getEmail() + "&hash=" + sessionManager.getPassword();

        loadPage(url);
        progressDialog.show();
    }
}
