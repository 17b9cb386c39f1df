/*
 * Serves as the hub screen: it shows the user's coin balance and stored notice, hosts several ad
 * SDKs, and launches task activities. onCreate shows a blocking progress dialog, which the
 * loadUserData callbacks dismiss; loadUserData runs again on every onStart. Tapping watch ads
 * disables the button and alternates between Unity and AdColony using the "save_checking"
 * preference. A shown AdColony ad starts a ten-second timer that calls updatePoints, and a
 * successful update reloads user data and the button state. rewardRequest holds the latest filled
 * AdColony ad and is refreshed in onResume and on expiry.
 */
package com.obnevan.wowcashae;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.helper.ApiConfig;
import com.app.helper.SessionManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.unity3d.ads.UnityAds;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Task_Main extends AppCompatActivity {
    public SessionManager prefs;
    /**
     * Holds the most recently filled AdColony ad. It is null when none is ready and is cleared
     * right after the ad is shown.
     */
    public AdColonyInterstitial rewardRequest;
    public AdColonyAdOptions adHandler;
    public AdColonyInterstitialListener adListener;
    public ProgressDialog progressDialog;
    public ApiConfig config;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;
    //Facebook ads//
    public NativeAd nativeAd;
    public RewardedVideoAd rewardedVideoAd;
    public TextView noticeText, watchAdsButton, coinText;


    /**
     * Unregisters the ad from any previous views, then inflates the banner layout into
     * native_ad_container and fills its text from the ad. Every call appends another inflated
     * layout to the container.
     */
    public final void showNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adContainer =
                (LinearLayout)
                        inflater.inflate(R.layout.facebook_native_banner_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adContainer);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // Clears the choices container first so repeated calls leave only one options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE hides the button but keeps its space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable. The media and
        // icon views are passed separately to the SDK.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adContainer, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    public void mathquiz(View view){
        startActivity(new Intent(Task_Main.this,Addition_Math.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    @Override
    public void onBackPressed() {
        // progressDialog is created in onCreate, so it exists here. Dismissing it first keeps it
        // from outliving the activity.
        progressDialog.dismiss();
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task__main);
        config=new ApiConfig();
        prefs=new SessionManager(this);
        // The dialog cannot be cancelled and has a transparent background. It stays up until a
        // loadUserData callback dismisses it.
        progressDialog=new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        coinText=findViewById(R.id.cointxvid);
        noticeText=findViewById(R.id.notichid);
        noticeText.setText(prefs.getNotice());
        watchAdsButton=findViewById(R.id.watchads);
        // onStart calls loadUserData as well, so opening this screen sends two requests; whichever
        // callback comes first dismisses the dialog.
        loadUserData();
        loadNativeAd();
        ImageView logoutButton = findViewById(R.id.logoutid);
        findViewById(R.id.newsid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this screen and returns to whatever activity is below it.
                finish();
            }
        });

        findViewById(R.id.profileid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Task_Main.this, Profile_Activity.class));
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
            }
        });
        rewardedVideoAd=new RewardedVideoAd(this,config.rewardedAdId);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The rewarded video is shown as soon as it loads, so it plays when the screen
                // opens without a tap. The empty completion callbacks grant nothing.
                rewardedVideoAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoClosed() {

            }
        };
        rewardedVideoAd.setAdListener(rewardedVideoAdListener);
        rewardedVideoAd.loadAd();

        // AdColony is configured with ids from ApiConfig. The listener stores each filled ad in
        // rewardRequest and requests a replacement when one expires.
        AdColony.configure(this, config.publisherId, config.adUnitId);
        adListener = new AdColonyInterstitialListener() {

            @Override
            public void onRequestNotFilled(AdColonyZone adColonyZone) {

            }

            @Override
            public void onRequestFilled(AdColonyInterstitial rewardAd) {
                rewardRequest = rewardAd;
            }

            @Override
            public void onOpened(AdColonyInterstitial rewardAd) {

            }

            @Override
            public void onExpiring(AdColonyInterstitial rewardAd) {
                AdColony.requestInterstitial(config.adUnitId, adListener);
            }
        };

        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID");
    }

    @Override
    public void onResume() {
        if (rewardRequest == null || rewardRequest.isExpired()) {
            // Requests a new interstitial when none is held or the held one has expired. This also
            // runs right after onCreate, since onResume always follows it.
            AdColony.requestInterstitial(config.adUnitId, adListener);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        // Refreshes the balance and button state each time the screen becomes visible, including
        // when returning from another activity.
        loadUserData();
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Both ads are created in onCreate, so they exist by the time the activity is destroyed.
        nativeAd.destroy();
        rewardedVideoAd.destroy();
        super.onDestroy();
    }

    /**
     * Shows a toast, then waits 10 s (ticks every 1 s are ignored). It then sends the stored
     * points value with way "checking" to updatePoints.
     */
    public void startCheckingTimer() {
        showToast("Checking Successful");
        CountDownTimer checkingTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                updatePoints(prefs.getPoints(), "checking");
            }
        };
        checkingTimer.start();
    }

    public void referid(View view) {
        startActivity(new Intent(Task_Main.this, Invite_Activity.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    /**
     * POSTs the stored email and password. If "error" is false, the balance is taken from "poin"
     * and the button state from "checking"; otherwise the server "message" is shown as a toast.
     * Both callbacks dismiss the loading dialog.
     */
    public void loadUserData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://earnapp.example/api/v1/getuserdata.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("error")) {
                        coinText.setText(jsonObject.getString("poin"));
                        // Only the exact value "Claim" enables the button. Any other value leaves
                        // it disabled with the text "Not Now".
                        if (jsonObject.getString("checking").equals("Claim")) {
                            watchAdsButton.setClickable(true);
                            watchAdsButton.setText("Watch Now");
                        } else {
                            watchAdsButton.setClickable(false);
                            watchAdsButton.setText("Not Now");
                        }
                    } else
                        Toast.makeText(getApplicationContext(), "" + jsonObject.getString("message"), Toast.LENGTH_LONG).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                showToast("Network error, please try again");
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", prefs.getEmail());
                params.put("password", prefs.getPassword());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    public void spinplay(View view) {
        startActivity(new Intent(Task_Main.this, Spin_play.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void loadNativeAd() {
        nativeAd = new NativeAd(this, config.nativeAdId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                ((ScrollView) findViewById(R.id.scrollviewid)).setVisibility(View.VISIBLE);
                // Ignores callbacks from an ad other than the one currently held in nativeAd.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                showNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * If Unity is not ready, this falls back to AdColony and re-initializes Unity. The recursion
     * is bounded: showRewardOrAd only calls back here when Unity is ready, and then this method
     * takes the show branch.
     */
    public void showUnityAd() {
        if (UnityAds.isReady()) {
            UnityAds.show(this);
        } else {
            showRewardOrAd();
            UnityAds.initialize(this, "YOUR_UNITY_GAME_ID");
        }
    }

    public void showRewardOrAd() {
        // Only this branch starts the checking timer, so only a held AdColony ad leads to points
        // being sent. Clearing the field makes the next tap request a fresh ad.
        if (rewardRequest != null) {
            rewardRequest.show();
            rewardRequest = null;
            startCheckingTimer();
        } else {
            // On this branch rewardRequest is null, so a new interstitial is always requested
            // here.
            if (rewardRequest == null || rewardRequest.isExpired()) {
                AdColony.requestInterstitial(config.adUnitId, adListener);
            }
            if (UnityAds.isReady()) showUnityAd();
        }

    }

    public void watchads(View view) {
        // The button is disabled at once. It is re-enabled only when loadUserData later reports
        // "Claim".
        watchAdsButton.setClickable(false);
        watchAdsButton.setText("Not Now");
        // Alternate between the Unity ad and the AdColony ad on each tap
        if (prefs.getPreferences().getString("save_checking", "A").equals("A")) {
            showUnityAd();
            prefs.edit().putString("save_checking", "B").commit();
        } else {
            showRewardOrAd();
            prefs.edit().putString("save_checking", "A").commit();
        }
    }

    public void showToast(String msg) {
        // The "" + prefix turns a null message into the text "null" instead of throwing.
        Toast.makeText(this, "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * POSTs the email, points, way, location, an app id and the password. On success it reloads
     * user data, which refreshes the balance and button. A network error only shows a toast and
     * does not dismiss the progress dialog.
     */
    public final void updatePoints(String points, String way) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://earnapp.example/api/v1/updratescor.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("error")) {
                        loadUserData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("Network error, please try again");
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", prefs.getEmail());
                params.put("points", points);
                params.put("way", way);
                params.put("locationa", prefs.getLocation());
                params.put("FCM_APP_ID", "YOUR_FCM_APP_ID");
                params.put("password", prefs.getPassword());
                return params;
            }
        };
        // A new request queue is built on every call, matching loadUserData, each with a 50000 ms
        // initial timeout and the default retries.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
