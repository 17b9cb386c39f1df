/*
 * Shows one saved news article in a WebView and rewards the user for staying on it through a
 * 40-second countdown, with ads shown at several steps. On each start, loadUserData asks the
 * server for the user's balance and claim state. A newsv value of Claim starts startTimer; any
 * other value is shown as a wait message. A news value of Claim offers the bonus dialog. When the
 * countdown ends, sendScore posts the stored article reward and the local read counter rises, with
 * a separate report at ten. The back, up and notice handlers cancel the shared countDownTimer
 * field, so a countdown cannot post a reward after the user leaves.
 */
package com.obnevan.wowcashae;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.helper.ApiConfig;
import com.app.helper.SessionManager;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class News_description extends AppCompatActivity {
    public CountDownTimer countDownTimer;
    public ApiConfig api;

    public Toolbar toolbar;

    public ProgressDialog progressDialog;
    public StartAppAd startAppAd;


    public CircularProgressBar circularProgressBar;

    public TextView circleText,coinText,newsReadText;
    public SessionManager session;
    /**
     * Starts true. A successful loadUserData reply sets it false, and onFinish sets it false just
     * before testing it, so the reward branch in onFinish never depends on its earlier value.
     */
    public boolean pending = true ;


    /**
     * Lets the ad SDK handle the back press and show an ad before closing. The timer is cancelled
     * afterwards so its onFinish cannot post a reward or update views on a finished screen.
     */
    @Override
    public void onBackPressed() {
        startAppAd.onBackPressed(this);
        startAppAd.showAd();

        super.onBackPressed();

        if (countDownTimer != null){

            countDownTimer.cancel();
            countDownTimer = null ;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppAd.disableSplash();

        setContentView(R.layout.activity_news_description);
        session = new SessionManager(this);

        api = new ApiConfig();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // The user cannot dismiss this dialog. It closes only when the page load reaches 100, or
        // when a reply arrives in loadUserData or sendScore.
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();


        circularProgressBar=(CircularProgressBar)findViewById(R.id.circularProgressBar);
        circleText=findViewById(R.id.circletextic);


        final Handler handler = new Handler();




        // Stores the per-article reward saved in preferences, defaulting to "0.01". onFinish later
        // sends the same preference value to the server.
        session.savePoints(session.getPreferences().getString("save_news_win", "0.01"));


        WebView mywebView = findViewById(R.id.webviewid);
        mywebView.requestFocus();
        mywebView.getSettings().setLightTouchEnabled(true);
        mywebView.getSettings().setJavaScriptEnabled(true);
        mywebView.getSettings().setGeolocationEnabled(true);
        mywebView.setSoundEffectsEnabled(true);


        // Renders the article HTML saved under save_html, or a built-in placeholder page when none
        // exists. loadData takes the markup itself, not a URL.
        mywebView.loadData(session.getPreferences().getString("save_html",
                "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "<head>\n" +
                        "<title>Page Title</title>\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "\n" +
                        "<h1>This is a Heading</h1>\n" +
                        "<p>This is a paragraph.</p>\n" +
                        "\n" +
                        "</body>\n" +
                        "</html>"), "text/html", "UTF-8");



        // Ties the blocking dialog to page loading: any progress below 100 shows it again, and 100
        // closes it.
        mywebView.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view,int p){
                if(p<100) progressDialog.show();
                if(p==100) progressDialog.dismiss();
            }
        });


        // The location is matched as an exact string. On a match the notice is shown, but the rest
        // of onCreate still runs, including the ad setup and the later data load.
        if (session.getLocation().equals("Bangladesh")){
            showCountryNotice();
        }


        coinText = findViewById(R.id.cointextid);


        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        startAppAd = new StartAppAd(this);

        startAppAd.loadAd();
        // An ad is loaded and shown straight away on entry, before any server reply.
        startAppAd.showAd();


        newsReadText = findViewById(R.id.newsread);

        // Shows the local read count against a goal of ten; for example, 3 reads appear as 3/10.
        newsReadText.setText(String.valueOf(session.getNewsRead())+"/10");

    }


    /**
     * Returns true without inflating a menu resource, so the bar shows only the up arrow enabled
     * in onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen like back and also cancels the countdown, but it shows no
        // ad.
        if (id == android.R.id.home) {
            finish();
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * loadUserData runs every time the activity becomes visible. Returning to the screen therefore
     * fetches the claim state again and may restart the timer.
     */
    @Override
    public void onStart() {
        loadUserData();
        super.onStart();
    }

    public void startTimer(){
        // A maximum of 100 matches the tick values: 40000 ms divided by 400 gives 100 at the
        // start.
        circularProgressBar.setProgressMax(100f);
        // back on the screen the claim is checked again: the timer of the earlier visit stops
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(40000, 400) {

            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // called every 400 ms


                circleText.setText("" + millisUntilFinished / 400);
                // The remaining time, in 400 ms units, drives both the text and the bar downward.
                // For example, 20000 ms left shows 50 and a half-full circle.
                circularProgressBar.setProgress(millisUntilFinished / 400);
            }

            @SuppressLint("SetTextI18n")
            public void onFinish() {
                // Several ad calls run here: showAd, then showInterstitial, which calls showAd
                // twice more.
                startAppAd.showAd();

                pending = false;

                showInterstitial();

                circleText.setText("00");

                // Because pending was set false just above, this branch always runs once per
                // finished countdown. It posts the stored reward with way News_view and adds one
                // to the local count.
                if (!pending) {
                    sendScore(session.getPreferences().getString("save_news_win", "0.01"), "News_view");
                    session.addNewsRead(1);
                    newsReadText.setText(String.valueOf(session.getNewsRead())+"/10");

                }


                // The check runs after the increment, so the tenth finished countdown triggers it.
                // The label is refreshed before the report, so it reads 10/10.
                if (session.getNewsRead() >= 10){

                newsReadText.setText(String.valueOf(session.getNewsRead())+"/10");

                // ten news read: report it and reset the read counter
                sendScore("00","News_viewcLL");
                // The label is not updated after this, so it keeps showing 10/10 until the next
                // finished countdown or the next onCreate.
                session.addNewsRead(-session.getNewsRead());
            }

            }
        }.start();
    }

    /**
     * Posts the saved email and password to the user-data endpoint and updates the screen from the
     * JSON reply. Volley delivers the listener on the main thread, so views are changed directly.
     */
    public void loadUserData() {


        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // An interstitial is requested and the dialog closed on every reply before
                    // parsing, so a malformed body still clears the dialog.
                    showInterstitial();

                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply with error set to true leaves the coins, dialogs and timer
                    // unchanged.
                    if (!jsonObject.getBoolean("error")) {

                        coinText.setText(jsonObject.getString("poin"));



                        if (pending){


                            pending = false ;
                        }

                        // Only the exact string Claim opens the bonus dialog. The news and newsv
                        // keys are read independently, so the dialog and the countdown can both
                        // appear at once.
                        if (jsonObject.getString("news").equals("Claim") ) {

                            showBonusDialog();

                        }

                        // A missing newsv key throws JSONException, which ends the handler after
                        // the coin text and any bonus dialog have already been handled.
                        if (jsonObject.getString("newsv").equals("Claim")){



                            findViewById(R.id.timerlayout).setVisibility(View.GONE);

                            startTimer();
                        }else {

                            findViewById(R.id.timerlayout).setVisibility(View.VISIBLE);

                            TextView timerView = findViewById(R.id.timerid);

                            timerView.setText("Wait "+ jsonObject.getString("newsv"));
                        }



                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://rewards.example/api/v1/getuserdata.php", responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();



                params.put("email", session.getEmail());
                params.put("password", session.getPassword());

                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        // Timeout is 50 s with one retry. With a backoff multiplier of 1.0, Volley doubles the
        // timeout to 100 s for the retry.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        queue.add(postRequest);
    }


    /**
     * Builds a cancellable dialog whose text is the notice saved under save_newsnotice, with a
     * fixed fallback. Only Ok calls claimNewsBonus. Not Now or tapping outside just closes it, and
     * the next loadUserData reply can offer it again.
     */
    public void showBonusDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.notic_ic);
        builder.setMessage(session.getPreferences().getString("save_newsnotice","this message from admin"));
        builder.setTitle(" Get Bonus !");

        builder.setCancelable(true);

        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        claimNewsBonus();


                    }
                });


        builder.setNegativeButton(
                "Not Now",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();



                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Both buttons close the notice, show an ad and cancel the countdown. When the notice comes
     * from onCreate, the countdown exists only if the loadUserData reply has already started it by
     * the time a button is tapped. Dismissing the notice by tapping outside cancels nothing.
     */
    public void showCountryNotice(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.notic_ic);
        builder.setMessage("This offer not Available on your Country .");
        builder.setTitle("  Notice !");

        builder.setCancelable(true);

        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();



                        startAppAd.showAd();

                        if (countDownTimer != null){

                            countDownTimer.cancel();
                            countDownTimer = null ;
                        }
                    }
                });


        builder.setNegativeButton(
                "Not Now",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        startAppAd.showAd();

                        if (countDownTimer != null){

                            countDownTimer.cancel();
                            countDownTimer = null ;
                        }

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Sends points "00" with way newsplayc through sendScore, the same route the ten-read report
     * uses with News_viewcLL.
     */
    public void claimNewsBonus() {

        sendScore("00","newsplayc");


    }


    /**
     * Calls showAd twice, first without a listener and then with one. Every listener callback is
     * empty, so ad outcomes never change the screen.
     */
    public void showInterstitial() {
        startAppAd.showAd();

        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.sdk.adsbase.Ad ad) {

            }

            @Override
            public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {

            }

            @Override
            public void adClicked(com.startapp.sdk.adsbase.Ad ad) {

            }

            @Override
            public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {

            }
        });

    }

    /**
     * Posts the points and way together with the saved email, password and location to the score
     * endpoint. A successful reply only closes the dialog, so the coin text is not refreshed until
     * loadUserData runs again.
     */
    public final void sendScore(final String points,final String way) {
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if(!jsonObject.getBoolean("error")) {





                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://rewards.example/api/v1/updratescor.php", responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", session.getEmail());
                params.put("points", points);
                params.put("way", way);
                params.put("locationa",session.getLocation());
                params.put("FCM_APP_ID", "YOUR_FCM_APP_ID");
                params.put("password", session.getPassword());
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        // Same 50 s timeout and single retry as loadUserData, on a queue newly created for this
        // call.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        queue.add(postRequest);


    }
}
