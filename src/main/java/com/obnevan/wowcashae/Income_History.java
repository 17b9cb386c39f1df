/*
 * Shows the signed-in user's task history page from the server in a WebView, using the stored
 * e-mail and password as query parameters. onCreate starts the ad SDK, shows an interstitial ad,
 * sets up a progress dialog and loads the page once. Unlike History, there are no handlers here
 * for switching pages.
 */
package com.obnevan.wowcashae;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import com.app.helper.ApiConfig;
import com.app.helper.SessionManager;

public class Income_History extends AppCompatActivity {
    /**
     * Looked up from the layout inside loadPage rather than in onCreate.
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
        // The ad SDK is initialised before the layout and before the StartAppAd below is created.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_income__history);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow sends android.R.id.home, which onOptionsItemSelected handles by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        startAppAd = new StartAppAd(Income_History.this);
        startAppAd.loadAd();
        startAppAd.showAd();
        apiHelper = new ApiConfig();

        sessionManager = new SessionManager(this);

        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Called both before and after loadPage; calling show() on a visible dialog does nothing,
        // and the chrome client dismisses it once progress reaches 100.
        progressDialog.show();
        String url = "https://service.example/app/api/web/taskhistory.php?gmail=" + sessionManager.getEmail() + "&hash=" + sessionManager.getPassword();
        loadPage(url);
        progressDialog.show();

    }

    public void loadPage(String url) {

        webView = (WebView) findViewById(R.id.webviewid);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // For example, progress 60 keeps the dialog up and 100 dismisses it.
                if (progress < 100) {
                    progressDialog.show();
                }
                if (progress == 100) {
                    progressDialog.dismiss();

                }
            }
        });
        // A plain WebViewClient keeps navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still shows the toolbar with only the up arrow.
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
}
