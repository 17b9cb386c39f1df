/*
 * Displays a server-rendered page in a WebView, passing the session's email and password as URL
 * query parameters, under a toolbar whose up arrow closes the screen. onCreate first initializes
 * StartApp ads and requests an interstitial, then sets up a blocking progress dialog and loads the
 * page. A WebChromeClient ties that dialog to page-load progress, and a plain WebViewClient keeps
 * navigation inside the view.
 */
package com.obnevan.wowcashae;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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

public class last_win extends AppCompatActivity {

    public WebView webView;
    public SessionManager session;
    public ApiConfig apiHelper;
    public Toolbar toolbar;
    public StartAppAd startAppAd;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialized before setContentView and before the StartAppAd below is created; the SDK's
        // splash ad is turned off.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();

        setContentView(R.layout.activity_last_win);

        session = new SessionManager(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow whose android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();

        apiHelper = new ApiConfig();
        session = new SessionManager(this);

        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();


        webView = (WebView) findViewById(R.id.webviewid);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Uri.encode keeps characters in the credentials from breaking the query string; for
        // example "a&b" is sent as "a%26b".
        webView.loadUrl("https://service.example/app/points/api/web/paid.php?gmail=" + Uri.encode(session.getEmail()) + "&hash=" + Uri.encode(session.getPassword()));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The dialog is shown whenever a load is below 100 and dismissed at 100, so
                // following a link inside the page blocks the screen again until that load
                // finishes.
                if (progress < 100) {
                    progressDialog.show();
                }
                if (progress == 100) {
                    progressDialog.dismiss();
                }
            }
        });

        // A plain WebViewClient makes links open inside this WebView instead of handing them to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // if back arrow pressed
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
