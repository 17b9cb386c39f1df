/*
 * Shows the user's coin balance and referral count and lets them watch an interstitial ad for
 * points. onCreate shows a blocking loading dialog and calls loadUserData, whose reply dismisses
 * it, fills the texts and sets claimEnabled. watchadsid checks that flag and a loaded AppLovin ad
 * before calling showRewardAd. showRewardAd reports points through updateScore, which on success
 * calls loadUserData again, so the balance and claim state come back from the server. A
 * watched-ads count kept in the session preferences under save_watchads decides between the small
 * per-ad reward and the periodic bonus.
 */
package com.obnevan.wowcashae;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;


import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Reward_cash extends AppCompatActivity {

    public TextView coinText,referJoinText,notificationText;
    public ImageView homeIcon,cashIcon,profileIcon,inviteIcon,newsIcon;
    public Button watchAdsButton;
    public SessionManager session;
    /**
     * Set only by loadUserData: true when the server reports both checking_bonus and checking as
     * Claim. While it is false, watchadsid refuses to show an ad.
     */
    public boolean claimEnabled =false;
    public ProgressDialog loadingDialog;
    /**
     * Filled asynchronously by the load listener in onCreate and stays null if loading fails,
     * which watchadsid treats as not ready.
     */
    public AppLovinAd interstitialAd;
    public StartAppAd startAppAd;
    public AdColonyInterstitialListener adListener;
    /**
     * Set by adListener when an AdColony request fills; onResume requests a new one while this is
     * null or expired.
     */
    public AdColonyInterstitial adInstance;
    public ApiConfig config;



    /**
     * Click handler referenced by name from the layout; it uses the same slide animation as the
     * other navigation targets.
     */
    public  void instantearn (View view){
        startActivity(new Intent(Reward_cash.this, Instant_Earn.class));
        overridePendingTransition( R.anim.slide_left, R.anim.slide_right );
    }

    public  void  invite (View view){
        startActivity(new Intent(Reward_cash.this, Invite_Activity.class));
        overridePendingTransition( R.anim.slide_left, R.anim.slide_right );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_cash);
        config = new ApiConfig();
        session = new SessionManager(this);
        // Not cancellable, so the screen stays blocked until the response or error listener in
        // loadUserData dismisses it.
        loadingDialog = new ProgressDialog(this , R.style.Theme_MyDialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();

        // Called before the views are looked up. This works because Volley delivers the response
        // on the main thread after onCreate has returned, and by then coinText and the other views
        // are assigned.
        loadUserData();
        // StartApp is initialised and an ad is loaded and shown here; showAd is called again from
        // every successful loadUserData response.
        StartAppSDK.init(Reward_cash.this,config.startAppId,true);
        startAppAd = new StartAppAd(Reward_cash. this);
        startAppAd.loadAd();
        startAppAd.showAd();

        coinText = (TextView)findViewById(R.id.cointextid);
        referJoinText = (TextView)findViewById(R.id.referjoinid);
        homeIcon = (ImageView)findViewById(R.id.homeid);
        inviteIcon = (ImageView)findViewById(R.id.inviteide);
        profileIcon = (ImageView)findViewById(R.id.profileid);
        notificationText = (TextView)findViewById(R.id.notichid);
        watchAdsButton = (Button)findViewById(R.id.watchadsid);
        newsIcon = (ImageView)findViewById(R.id.newsid);
        cashIcon = (ImageView)findViewById(R.id.cashid);

       // Highlights the cash tab and shows the home tab as inactive in the bottom bar.
       cashIcon.setImageDrawable( getResources().getDrawable(R.drawable.buttonic2_blue) );
        homeIcon.setImageDrawable( getResources().getDrawable(R.drawable.homeic_black) );

        notificationText.setText(session.getNotification());
        inviteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Reward_cash.this,Invite_Activity.class));
                overridePendingTransition( R.anim.slide_left, R.anim.slide_right );
            }
        });
        profileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Reward_cash.this,Profile_Activity.class));
                overridePendingTransition( R.anim.slide_left, R.anim.slide_right );
            }
        });

        newsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Reward_cash.this,All_Post_news.class));
                overridePendingTransition( R.anim.slide_left, R.anim.slide_right );
            }
        });
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home returns by finishing this screen rather than starting a new one.
                finish();
            }
        });

        // The listener only stores the filled ad. The request itself is made in onResume, which
        // runs after onCreate, so adListener is already set by then.
        AdColony.configure(this,config.publisherId,config.adUnitId);
        adListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                adInstance = ad;
            }
        };
        // load Applovin Ad
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // The only place interstitialAd is assigned; showRewardAd renders this instance.
                interstitialAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });

    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, so an expired AdColony ad is replaced by a new
        // request.
        if (adInstance==null || adInstance.isExpired()){
            AdColony.requestInterstitial(config.adUnitId,adListener);
        }
        super.onResume();
    }

    /**
     * Posts the session email and password and updates the balance, referral count and claim state
     * from the JSON reply. It runs once at start and again after every successful updateScore.
     */
    public void loadUserData(){
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Shows a StartApp ad and dismisses the loader before parsing, so the dialog
                    // closes even when the body is not valid JSON.
                    startAppAd.showAd();
                    loadingDialog.dismiss();
                    JSONObject jsonObject =new JSONObject(response);
                    Boolean error = jsonObject.getBoolean("error");
                    if (!error){
                        coinText.setText(jsonObject.getString("bdt"));
                        referJoinText.setText(jsonObject.getString("t_referral_join"));
                        // Both keys must equal Claim to enable claiming; otherwise the button
                        // shows whichever status text blocked it, with checking_bonus tested
                        // first. Example: checking_bonus is Claim and checking is a wait message,
                        // which gives claimEnabled false and that message on the button.
                        if (jsonObject.getString("checking_bonus").equals("Claim")){
                            if (jsonObject.getString("checking").equals("Claim")){
                                claimEnabled= true;
                            }else{
                                claimEnabled= false;
                                watchAdsButton.setText(jsonObject.getString("checking"));
                            }
                        }else{
                            claimEnabled= false;
                            watchAdsButton.setText(jsonObject.getString("checking_bonus"));
                        }
                    }else{
                        // On a server-side error claimEnabled keeps its previous value.
                        Toast.makeText(Reward_cash.this,""+jsonObject.getString("message"),Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("Server error, please try again");
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                showToast("Network error, please try again");
            }
        };
        // Volley calls getParams when it builds the body, so the session values are read at send
        // time, not when the request is created.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://server.example/app/api/v1/getuserdata.php",listener,errorListener){
            @Override
            public Map<String, String> getParams() {
                Map<String,String> map = new HashMap<>();
                map.put("email",session.getEmail());
                map.put("password",session.getPassword());
                return map;
            }
        };

        // A new queue is created per call. The 50000 ms timeout lets a slow server answer before
        // Volley's default retry count and backoff apply.
        RequestQueue requestQueue = Volley.newRequestQueue(Reward_cash.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the loaded AppLovin interstitial and credits the user once it is displayed. The stored
     * count picks the branch. With save_watchads at 10 the normal branch runs and the count
     * becomes 11. On the next call 11 > 10 selects the bonus branch, which sends 0 points, passes
     * -11 to addWatchedAds and sends 0.10 after 20 seconds.
     */
    public void showRewardAd(){
        SharedPreferences getPrefs = session.getPreferences();
        // Defaults to 0 when nothing has been stored yet, so a new user starts on the normal
        // branch.
        int got = getPrefs.getInt("save_watchads",0);
        if (got > 10){

            // Show Ad; after more than 10 watched ads the counter is reset and a delayed bonus is granted
            final AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);
            interstitialAdDialog.showAndRender(interstitialAd);
            // Points are credited in adDisplayed, as soon as the ad appears rather than when it is
            // closed; adHidden does nothing.
            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    updateScore("0","checkinglst");
                    // Adds the negative of the current count so the stored value returns to zero
                    // whatever it was; for example, 12 is reduced by 12.
                    session.addWatchedAds(-session.getPreferences().getInt("save_watchads",0));
                    showToast("Install This Apps for got bonus.");
                    // The bonus is sent once when the 20000 ms timer ends, and the ticks every
                    // 1000 ms do nothing. The timer is not tied to the activity, so it still fires
                    // after the screen is left.
                    new CountDownTimer(20000,1000){
                        @Override
                        public void onTick(long l) {
                        }
                        @Override
                        public void onFinish() {
                            updateScore("0.10","checkinglst");
                        }
                    }.start();
                }
                @Override
                public void adHidden(AppLovinAd appLovinAd) {

                }
            });
            interstitialAdDialog.setAdLoadListener(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {

                }

                @Override
                public void failedToReceiveAd(int i) {

                }
            });
        }else{
            // Show Ad
            final AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);
            interstitialAdDialog.showAndRender(interstitialAd);
            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                   // Each displayed ad sends 0.01 with way checking and counts one watch; the
                   // error listener in updateScore takes that count back if the request fails.
                   updateScore("0.01","checking");
                    session.addWatchedAds(1);
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {

                }
            });
            interstitialAdDialog.setAdLoadListener(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {

                }

                @Override
                public void failedToReceiveAd(int i) {

                }
            });
        }
    }

    public  void  spinplay (View view){
        startActivity(new Intent(Reward_cash.this,Spin_play.class));
        overridePendingTransition( R.anim.slide_left, R.anim.slide_right );
    }

    /**
     * Layout click handler for the watch button. The location check comes first, then both the
     * server claim flag and a loaded ad are required. The button is made unclickable right after
     * the ad is shown, so a second tap cannot start another ad.
     */
    public void watchadsid(View view) {
        if (session.getLocation().equals("Bangladesh")){
            showToast("This Offer Not Available On your Country .");
        }else{
            if (claimEnabled && interstitialAd != null){
                showRewardAd();
                watchAdsButton.setClickable(false);
            }else{
                showToast(" Please try Again after some time .");
            }
        }

    }

    public void showToast(String msg){
        Toast.makeText(Reward_cash.this,""+msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Posts a point amount and a way tag along with the session credentials and location. A reply
     * without an error triggers loadUserData, which refreshes the balance and claim state; a JSON
     * parse failure is only logged.
     */
    public final void updateScore(final String points, final String way ){
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject =new JSONObject(response);
                    Boolean error = jsonObject.getBoolean("error");
                    if (!error){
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
                // the ad was not paid for: it does not count towards the bonus
                if (way.equals("checking")) session.addWatchedAds(-1);
                showToast("Network error, please try again");
            }
        };
        // The points and way values are captured from the final arguments, while the email,
        // location and password are read from the session when Volley builds the body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://server.example/app/api/v1/updratescor.php",listener,errorListener){
            @Override
            public Map<String, String> getParams() {
                Map<String,String> map = new HashMap<>();
                map.put("email",session.getEmail());
                map.put("points",points);
                map.put("way",way);
                map.put("locationa",session.getLocation());
                map.put("FCM_APP_ID","YOUR_APP_ID");
                map.put("password",session.getPassword());
                return map;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(Reward_cash.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
