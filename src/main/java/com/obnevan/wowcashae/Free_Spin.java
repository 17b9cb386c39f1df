/*
 * Runs a screen of six spin slots: four free slots that grant spins after an ad and a countdown,
 * and two paid slots that trade points for spins. onCreate shows a blocking progress dialog, fires
 * loadUserData and loadNotices, binds the slot views and starts preloading interstitials from
 * AdColony, Unity Ads, AppLovin and StartApp. loadUserData sets the points balance and makes each
 * slot image clickable or shows its timer text. Confirming a slot's dialog calls updatePoints,
 * whose success path calls loadUserData again to refresh every slot. Free slots add spins to the
 * session when the shared countdown finishes; paid slots add them at once and remove them again if
 * the request fails.
 */
package com.obnevan.wowcashae;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.android.volley.toolbox.Volley;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import com.app.helper.ApiConfig;
import com.app.helper.SessionManager;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.unity3d.ads.UnityAds;

import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Free_Spin extends AppCompatActivity {
    /**
     * Supplies the AdColony publisherId and adUnitId read in onCreate and onResume.
     */
    public ApiConfig appConfig;
    public SessionManager userSession;
    /**
     * Non-cancelable spinner shared by the whole screen: shown in onCreate and by the paid slots,
     * and dismissed by both listeners of loadUserData and updatePoints, whether the request
     * succeeds or fails.
     */
    public ProgressDialog progressDialog;

    /**
     * Balance from the "poin" field of the last successful loadUserData; it is only read by the
     * buy dialogs. It starts at 0, so every purchase is refused until user data has arrived.
     */
    public int points;
    /**
     * Spins granted by claim slots 1 to 4, filled by loadNotices. They stay 0 until the notices
     * arrive, and each value is read only when its countdown finishes.
     */
    public int freeSpin1, freeSpin2, freeSpin3, freeSpin4;

    /**
     * Dialog texts from loadNotices; slot n shows moreSpinNoticeN, which is null until the notices
     * response has been parsed.
     */
    public String moreSpinNotice,moreSpinNotice1,moreSpinNotice2,moreSpinNotice3,moreSpinNotice4,moreSpinNotice5,moreSpinNotice6;

    /**
     * Index n matches slot n and the "l_spin_timerN" status key used by loadUserData and
     * updatePoints.
     */
    public ImageView spinImage1, spinImage2, spinImage3, spinImage4, spinImage5, spinImage6;
    public TextView spinTimerText1, spinTimerText2, spinTimerText3, spinTimerText4, spinTimerText5, spinTimerText6;

    /**
     * One timer shared by all four claim slots; each claim overwrites this reference, so
     * onBackPressed cancels only the most recently started countdown.
     */
    public CountDownTimer claimTimer;

    public AdColonyInterstitialListener adHandleListener;
    /**
     * Null until onRequestFilled stores a filled interstitial; onResume asks for a new one
     * whenever it is null or expired.
     */
    public AdColonyInterstitial adHandle;
    public StartAppAd startAppAd;

    /**
     * Set only by the preload in onCreate; stays null if that load fails, which sends
     * showAppLovinAd to the StartApp fallback.
     */
    public AppLovinAd appLovinAd;

    /**
     * Used by claim slot 2. The handle is not cleared after showing, so a fresh ad is requested
     * only once onResume finds it expired.
     */
    public void showPrimaryAd(){
        if(adHandle != null){
            adHandle.show();
        }else{
            showStartAppAd();
        }
    }

    /**
     * Used by claim slot 3. When no Unity ad is ready the user sees a StartApp ad instead, and the
     * SDK is initialized again so that a later call may find an ad ready.
     */
    public void showUnityAd(){
        if(UnityAds.isReady()){
            UnityAds.show(this);
        }else{
            showStartAppAd();
            UnityAds.initialize(this, "YOUR_UNITY_GAME_ID");
        }
    }

    /**
     * Used by claim slot 4; plays the interstitial preloaded in onCreate through a new dialog
     * bound to this activity.
     */
    public void showAppLovinAd(){
        if (appLovinAd == null) {
            // no ad received yet: fall back to a StartApp ad
            showStartAppAd();
            return;
        }
        final AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );

        // The listeners are attached after showAndRender, so they only see events that come after
        // that call.
        dialog.showAndRender( appLovinAd );

        dialog.setAdDisplayListener( new AppLovinAdDisplayListener()
        {
            @Override
            public void adDisplayed(final AppLovinAd appLovinAd)
            {
                // An Interstitial Ad was Displayed

            }

            @Override
            public void adHidden(final AppLovinAd appLovinAd)
            {
                // An Interstitial Ad was Hidden
            }
        } );

        dialog.setAdLoadListener( new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(final AppLovinAd ad)
            {
            }

            // A load failure on this dialog shows a StartApp ad, so the user still gets an ad for
            // the claim.
            @Override
            public void failedToReceiveAd(final int errorCode)
            {
                // Fall back to a StartApp ad
                showStartAppAd();

            }
        } );
    }

    // Sends a points change for the given spin slot and reloads the user data on success
    public final void updatePoints(final String points, final String way) {
        // points is a signed number as text, "00" for the free claims and "-50" or "-100" for
        // purchases; way names the slot whose server-side status changes, "l_spin_timer1" to
        // "l_spin_timer6".
        String url = "https://rewards.example/api/v1/updratescor.php";
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissing before parsing closes the spinner even when the body is not valid
                    // JSON.
                    progressDialog.dismiss();
                    JSONObject object = new JSONObject(response);
                    boolean error = object.getBoolean("error");

                    // Success reloads the user data, which decides from the server again whether
                    // each slot is clickable. When "error" is true nothing is reloaded, and the
                    // image disabled by the dialog stays unclickable.
                    if (!error) {
                        loadUserData();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // spins bought are not kept when the server did not take their points
                if (way.equals("l_spin_timer5")) userSession.addSpins(-10);
                if (way.equals("l_spin_timer6")) userSession.addSpins(-20);
                showToast("Network error, please try again");
            }
        };
        // Volley sends the map from getParams as form fields of the POST body.
        StringRequest request = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", userSession.getEmail());
                params.put("points", points);
                params.put("way", way);
                params.put("locationa", userSession.getLocation());
                params.put("FCM_APP_ID", "YOUR_FCM_APP_ID");
                params.put("password",userSession.getPassword());

                return params;
            }
        };

        // A new request queue is built for every call, as in loadNotices and loadUserData.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 50000;
        // 50 s for the first attempt and one retry; with a backoff multiplier of 1.0 the retry's
        // timeout doubles to 100 s, so a failure can take well over a minute to reach the error
        // listener.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

        request.setRetryPolicy(policy);
        requestQueue.add(request);
    }

    /**
     * Cancelling stops the pending countdown, so a claim left with the back key does not add its
     * spins later; the field is nulled so a later press skips the cancel.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(claimTimer != null) {
            claimTimer.cancel();
            claimTimer = null;
        }
    }

    /**
     * Sets up views, sessions and ad SDKs; the network replies cannot run before this method
     * returns because Volley delivers them on the main thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_free__spin);

        userSession = new SessionManager(this);
        appConfig = new ApiConfig();

        // The dialog is shown before the requests start because their listeners dismiss it; the
        // spinner stays up until loadUserData answers.
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);

        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        // Both requests run in parallel and can finish in either order; loadUserData does not
        // depend on the notices.
        loadUserData();
        loadNotices();

        // These lookups come after the requests are queued, which is fine because the responses
        // that use the views arrive only after onCreate ends.
        spinImage1 = findViewById(R.id.spin1);
        spinImage2 = findViewById(R.id.spin2);
        spinImage3 = findViewById(R.id.spin3);
        spinImage4 = findViewById(R.id.spin4);
        spinImage5 = findViewById(R.id.spin5);
        spinImage6 = findViewById(R.id.spin6);

        spinTimerText1 = findViewById(R.id.spintimer1);
        spinTimerText2 = findViewById(R.id.spintimer2);
        spinTimerText3 = findViewById(R.id.spintimer3);
        spinTimerText4 = findViewById(R.id.spintimer4);
        spinTimerText5 = findViewById(R.id.spintimer5);
        spinTimerText6 = findViewById(R.id.spintimer6);


        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

        // Built here so that every fallback path through showStartAppAd has a non-null StartAppAd
        // once onCreate has run.
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();

        // Configured here; onResume always runs after onCreate, so the first interstitial request
        // comes after this call.
        AdColony.configure(this, appConfig.publisherId,appConfig.adUnitId);

        // The callback parameter shadows the field, so the handle must be stored through the outer
        // instance.
        adHandleListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adHandle) {
                //handle your ad here
                Free_Spin.this.adHandle = adHandle;


            }
        };

        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID");

        // Preloads one interstitial for claim slot 4; the empty failure callback leaves appLovinAd
        // null.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(final AppLovinAd ad)
            {
                appLovinAd = ad;

            }

            @Override
            public void failedToReceiveAd(final int errorCode)
            {

            }
        } );

    }

    @Override
    public void onResume() {
        // Runs on the first start as well, so a request is made right after onCreate and again on
        // each return to the screen if the last handle has expired.
        if(adHandle == null || adHandle.isExpired()){
            AdColony.requestInterstitial(appConfig.adUnitId, adHandleListener);
        }

        super.onResume();
    }

    /**
     * Fetches the notice texts and free spin counts that the dialogs and countdowns read. No
     * dialog depends on it, so failures are only logged.
     */
    public void loadNotices(){
        String url = "https://rewards.example/api/v1/app-api.php";

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("Notice");

                    // Each element overwrites the same fields, so the last one wins; an empty
                    // array leaves all of them at their previous values.
                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o = jsonArray.getJSONObject(i);

                        // getString and getInt throw when a key is missing, which skips the rest
                        // of the assignments but keeps those already made.
                        moreSpinNotice = o.getString("more_spin_notic");

                        moreSpinNotice1 = o.getString("more_spin_notic1");
                        moreSpinNotice2 = o.getString("more_spin_notic2");
                        moreSpinNotice3 = o.getString("more_spin_notic3");
                        moreSpinNotice4 = o.getString("more_spin_notic4");
                        moreSpinNotice5 = o.getString("more_spin_notic5");
                        moreSpinNotice6 = o.getString("more_spin_notic6");

                        freeSpin1 = o.getInt("free_spin1");
                        freeSpin2 = o.getInt("free_spin2");
                        freeSpin3 = o.getInt("free_spin3");
                        freeSpin4 = o.getInt("free_spin4");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logged: the notices stay null and freeSpin1 to freeSpin4 stay 0, so claims
                // then add no spins.
                Log.v("tag", "err" + error);
            }
        };

        StringRequest request = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mp", "OK");

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 50000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

        request.setRetryPolicy(policy);
        requestQueue.add(request);
    }

    /**
     * Reads the balance and slot statuses for the session user and applies them to the six images
     * and timer texts; called from onCreate and after every successful updatePoints.
     */
    public void loadUserData(){
        String url = "https://rewards.example/api/v1/getuserdata.php";
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // Dismissed first so the spinner closes even when parsing fails partway
                    // through.
                    progressDialog.dismiss();
                    JSONObject object = new JSONObject(response);
                    boolean error = object.getBoolean("error");
                    if (!error) {

                        points = object.getInt("poin");
                        // "Claim" means the slot is available: the image becomes clickable and its
                        // timer text keeps whatever it showed before. Any other value is shown as
                        // the timer text and blocks clicks.
                        if(object.getString("l_spin_timer1").equals("Claim")) {
                            spinImage1.setClickable(true);
                        } else {
                            spinImage1.setClickable(false);
                            spinTimerText1.setText(object.getString("l_spin_timer1"));
                        }

                        if(object.getString("l_spin_timer2").equals("Claim")) {
                            spinImage2.setClickable(true);
                        } else {
                            spinImage2.setClickable(false);
                            spinTimerText2.setText(object.getString("l_spin_timer2"));
                        }

                        if(object.getString("l_spin_timer3").equals("Claim")) {
                            spinImage3.setClickable(true);
                        } else {
                            spinImage3.setClickable(false);
                            spinTimerText3.setText(object.getString("l_spin_timer3"));
                        }
                        if(object.getString("l_spin_timer4").equals("Claim")) {
                            spinImage4.setClickable(true);
                        } else {
                            spinImage4.setClickable(false);
                            spinTimerText4.setText(object.getString("l_spin_timer4"));
                        }

                        // A missing status key throws, which leaves this and the later slots in
                        // their previous state.
                        if(object.getString("l_spin_timer5").equals("Claim")) {
                            spinImage5.setClickable(true);
                        } else {
                            spinImage5.setClickable(false);
                            spinTimerText5.setText(object.getString("l_spin_timer5"));
                        }

                        if(object.getString("l_spin_timer6").equals("Claim")) {
                            spinImage6.setClickable(true);
                        } else {
                            spinImage6.setClickable(false);
                            spinTimerText6.setText(object.getString("l_spin_timer6"));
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
                // The slots keep their previous clickability, so a slot disabled by its dialog
                // stays disabled until the next successful load.
                progressDialog.dismiss();
                showToast("Network error, please try again");
            }
        };
        StringRequest request = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", userSession.getEmail());
                params.put("password",userSession.getPassword());

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        int socketTimeout = 50000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

        request.setRetryPolicy(policy);
        requestQueue.add(request);
    }

    /**
     * The View argument is not used; slots 1 to 4 open claim dialogs, and slots 5 and 6 open buy
     * dialogs.
     */
    public void spin1(View view) {
        showClaimDialog1();
    }

    public void spin2(View view) {
        showClaimDialog2();

    }

    public void spin3(View view) {
        showClaimDialog3();

    }

    public void spin4(View view) {
        showClaimDialog4();

    }

    public void spin5(View view) {
        showBuyDialog5();

    }

    public void spin6(View view) {
        showBuyDialog6();

    }

    /**
     * Claim slot 1: the confirm button shows a StartApp ad, locks the image, tells the server to
     * start the slot timer with a points change of "00", and 30 s later adds freeSpin1 spins to
     * the session.
     */
    public void showClaimDialog1() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        TextView title = dialog.findViewById(R.id.titleid);
        title.setText("Get More Spin");

        TextView location = dialog.findViewById(R.id.location);
        location.setText("location :" + userSession.getLocation());

        TextView discription = dialog.findViewById(R.id.discriptionid);
        discription.setText(moreSpinNotice1);

        Button button = dialog.findViewById(R.id.buttonid);
        button.setText("Get More Spin");

        dialog.findViewById(R.id.buttonid).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // The progress dialog is not shown for claims, but updatePoints' listeners
                        // still dismiss it, which does nothing when it is hidden.
                        showStartAppAd();
                        spinImage1.setClickable(false);
                        dialog.dismiss();
                        updatePoints("00", "l_spin_timer1");
                        // onFinish runs once after 30000 ms; the 1000 ms ticks do nothing. Since
                        // freeSpin1 is read at that moment, notices that arrive during the wait
                        // still count.
                        claimTimer = new CountDownTimer(30000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                userSession.addSpins(freeSpin1);
                            }
                        }.start();

                    }
                });
        dialog.findViewById(R.id.closeid).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });

        // Back and outside taps cannot close the dialog, so only the close or confirm button
        // leaves it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same flow as claim slot 1, but with the AdColony ad from showPrimaryAd and 50 s before
     * freeSpin2 spins are added.
     */
    public void showClaimDialog2() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        TextView title = dialog.findViewById(R.id.titleid);
        title.setText("Get More Spin");

        TextView location = dialog.findViewById(R.id.location);
        location.setText("location :" + userSession.getLocation());

        TextView discription = dialog.findViewById(R.id.discriptionid);
        discription.setText(moreSpinNotice2);

        Button button = dialog.findViewById(R.id.buttonid);
        button.setText("Get More Spin");


        dialog.findViewById(R.id.buttonid).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        showPrimaryAd();
                        spinImage2.setClickable(false);

                        dialog.dismiss();
                        updatePoints("00", "l_spin_timer2");
                        claimTimer = new CountDownTimer(50000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                userSession.addSpins(freeSpin2);

                            }
                        }.start();

                    }
                });
        dialog.findViewById(R.id.closeid).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same flow as claim slot 1, with a Unity ad and 50 s before freeSpin3 spins are added;
     * setting the description before the location does not change the layout.
     */
    public void showClaimDialog3() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        TextView title = dialog.findViewById(R.id.titleid);
        title.setText("Get More Spin");

        TextView discription = dialog.findViewById(R.id.discriptionid);
        discription.setText(moreSpinNotice3);

        TextView location = dialog.findViewById(R.id.location);
        location.setText("location :" + userSession.getLocation());


        Button button = dialog.findViewById(R.id.buttonid);
        button.setText("Get More Spin");

        dialog.findViewById(R.id.buttonid).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        showUnityAd();
                        spinImage3.setClickable(false);

                        dialog.dismiss();
                        updatePoints("00", "l_spin_timer3");
                        claimTimer = new CountDownTimer(50000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                userSession.addSpins(freeSpin3);

                            }
                        }.start();

                    }
                });
        dialog.findViewById(R.id.closeid).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same flow as claim slot 1, with an AppLovin ad and 50 s before freeSpin4 spins are added.
     */
    public void showClaimDialog4() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        TextView title = dialog.findViewById(R.id.titleid);
        title.setText("Get More Spin");

        TextView location = dialog.findViewById(R.id.location);
        location.setText("location :" + userSession.getLocation());

        TextView discription = dialog.findViewById(R.id.discriptionid);
        discription.setText(moreSpinNotice4);

        Button button = dialog.findViewById(R.id.buttonid);
        button.setText("Get More Spin");

        dialog.findViewById(R.id.buttonid).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        showAppLovinAd();
                        spinImage4.setClickable(false);

                        dialog.dismiss();
                        updatePoints("00", "l_spin_timer4");
                        claimTimer = new CountDownTimer(50000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                userSession.addSpins(freeSpin4);

                            }
                        }.start();

                    }
                });
        dialog.findViewById(R.id.closeid).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Paid slot 5: 50 points buy 10 spins, with no ad and no countdown.
     */
    public void showBuyDialog5() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        TextView title = dialog.findViewById(R.id.titleid);
        title.setText("Get More Spin");

        TextView location = dialog.findViewById(R.id.location);
        location.setText("location :" + userSession.getLocation());

        TextView discription = dialog.findViewById(R.id.discriptionid);
        discription.setText(moreSpinNotice5);

        Button button = dialog.findViewById(R.id.buttonid);
        button.setText("Get More Spin");


        dialog.findViewById(R.id.buttonid).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        spinImage5.setClickable(false);
                        dialog.dismiss();
                        // Checked against the last loaded balance: with points 60 the purchase
                        // goes ahead and sends "-50"; with 40 a toast is shown and the image is
                        // clickable again.
                        if (points >= 50) {
                            // The spins are added before the server answers; if the request fails,
                            // updatePoints' error listener takes the 10 back.
                            userSession.addSpins(10);
                            updatePoints("-50", "l_spin_timer5");
                            // Shown after the request is queued; the response is handled on the
                            // main thread later, so the dismiss in updatePoints always comes after
                            // this show.
                            progressDialog.show();
                        } else {
                            showToast("Sorry You Have not Anough Point for buy Spin");
                            spinImage5.setClickable(true);
                        }

                    }
                });
        dialog.findViewById(R.id.closeid).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Paid slot 6: same flow as slot 5, but 100 points buy 20 spins, and a failed request takes
     * the 20 back.
     */
    public void showBuyDialog6() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        TextView title = dialog.findViewById(R.id.titleid);
        title.setText("Get More Spin");

        TextView location = dialog.findViewById(R.id.location);
        location.setText("location :" + userSession.getLocation());

        TextView discription = dialog.findViewById(R.id.discriptionid);
        discription.setText(moreSpinNotice6);

        Button button = dialog.findViewById(R.id.buttonid);
        button.setText("Get More Spin");


        dialog.findViewById(R.id.buttonid).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        spinImage6.setClickable(false);

                        dialog.dismiss();
                        if (points >= 100) {
                            userSession.addSpins(20);
                            updatePoints("-100", "l_spin_timer6");
                            progressDialog.show();
                        } else {
                            showToast("Sorry You Have not Anough Point for buy Spin");
                            spinImage6.setClickable(true);
                        }

                    }
                });
        dialog.findViewById(R.id.closeid).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Fallback ad for every other ad path and the only ad for claim slot 1; needs startAppAd from
     * onCreate. The listener's callbacks are empty, so nothing reacts to display, click or
     * failure.
     */
    public void showStartAppAd(){
        startAppAd.showAd();

        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
            }

            @Override
            public void adDisplayed(Ad ad) {
            }

            @Override
            public void adClicked(Ad ad) {
            }

            @Override
            public void adNotDisplayed(Ad ad) {
            }
        });
    }
    /**
     * Concatenating with "" turns a null text into the string "null" instead of passing null to
     * makeText.
     */
    public void showToast(String text){
        Toast.makeText(this, "" + text, Toast.LENGTH_LONG).show();
    }
}
