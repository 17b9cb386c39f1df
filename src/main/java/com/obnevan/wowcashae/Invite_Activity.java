/*
 * Shows the signed-in user's referral code, lets them share a store link to the app, and offers a
 * bottom bar for moving to other screens. onCreate shows a blocking progress dialog and then calls
 * loadUserData. That method posts the email and password held by SessionManager, and its Volley
 * callback dismisses the dialog and fills referCodeView. An interstitial from the StartApp SDK is
 * loaded and shown during the same setup. share takes a View so it can serve as a layout click
 * handler; nothing in this class calls it.
 */
package com.obnevan.wowcashae;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.helper.ApiConfig;
import com.app.helper.SessionManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Invite_Activity extends AppCompatActivity {

    public SessionManager session;
    /**
     * Built non-cancelable in onCreate, so back cannot close it; only the two callbacks of
     * loadUserData dismiss it.
     */
    public ProgressDialog progressDialog;
    public ApiConfig config;

        public ImageView homeButton,cashButton;
        public ImageView inviteButton;
        public ImageView profileButton;
        public ImageView newsButton;


        public Toolbar toolbar;

    /**
     * Updated only when the user-data reply has error set to false; otherwise it keeps the text
     * the layout gives it.
     */
    public TextView referCodeView;

        public StartAppAd startAppAd;



    @Override
            public void onBackPressed() {
                super.onBackPressed();
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
                StartAppAd.disableSplash();

                setContentView(R.layout.activity_invite);

                config = new ApiConfig();
                session = new SessionManager(Invite_Activity.this);

                referCodeView = (TextView) findViewById(R.id.refercode);

                progressDialog = new ProgressDialog(Invite_Activity.this, R.style.Theme_MyDialog);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...");
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Shown before the request is queued, so it covers the screen for the whole round
                // trip, which can last as long as the retry policy set in loadUserData allows.
                progressDialog.show();

                loadUserData();

                // Initialises the ad SDK with the ID held in ApiConfig, so config must already be
                // built above. The interstitial is then loaded and shown straight away on every
                // creation of this screen.
                StartAppSDK.init(this, config.startAppId, true);
                startAppAd = new StartAppAd(this);
                startAppAd.loadAd();
                startAppAd.showAd();

                toolbar =  findViewById(R.id.toolbar);


                setSupportActionBar(toolbar);
                // requireNonNull throws if no action bar is attached; setSupportActionBar on the
                // line above is what attaches one. The up arrow enabled here is handled in
                // onOptionsItemSelected.
                Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

                getSupportActionBar().setHomeButtonEnabled(true);


                homeButton = (ImageView) findViewById(R.id.homeid);
                inviteButton = (ImageView) findViewById(R.id.inviteide);
                profileButton = (ImageView) findViewById(R.id.profileid);
                newsButton = (ImageView) findViewById(R.id.newsid);
                cashButton = (ImageView) findViewById(R.id.cashid);
                // Swaps the invite icon to its blue drawable and the home icon to its black one so
                // the bottom bar marks this screen as current. The invite icon gets no click
                // listener here.
                inviteButton.setImageDrawable(getResources().getDrawable(R.drawable.bottomic4_blue));
                homeButton.setImageDrawable(getResources().getDrawable(R.drawable.homeic_black));



                // Each bottom-bar tap starts the target activity with the slide animation but does
                // not finish this one, so the back stack grows with every hop and back returns
                // here.
                profileButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Invite_Activity.this, Profile_Activity.class));
                        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                    }
                });

                newsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Invite_Activity.this, All_Post_news.class));
                        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

                    }
                });

                homeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Invite_Activity.this, MainActivity.class));
                        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

                    }
                });

                cashButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Invite_Activity.this, Reward_cash.class));
                        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                    }
                });


            }


            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                getMenuInflater();
                return true;
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                int id = item.getItemId();

                // The toolbar up arrow reports android.R.id.home. Finishing returns to whichever
                // activity started this one rather than to a fixed parent; other items go to the
                // default handling.
                if (id == android.R.id.home) {
                    finish();
                    return true;
                }

                return super.onOptionsItemSelected(item);
            }

            public void loadUserData() {
                // Posts the session credentials as form fields through getParams and expects a
                // JSON object whose error flag decides whether refer_code is shown.
                StringRequest request = new StringRequest(Request.Method.POST, "https://rewards-api.example/service/api/v1/getuserdata.php", new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, so the dialog closes even when the body is
                            // not valid JSON and the JSONException is only printed.
                            progressDialog.dismiss();
                            JSONObject obj = new JSONObject(response);

                            // getBoolean throws JSONException if error is absent; that lands in
                            // the catch and leaves the code label unchanged.
                            if (!obj.getBoolean("error")) {


                                referCodeView.setText("Your Code : "+obj.getString("refer_code"));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(Invite_Activity.this, "Network error, please try again", Toast.LENGTH_LONG).show();
                    }
                }) {

                    @Override
                    public Map<String, String> getParams() {

                        HashMap<String, String> params = new HashMap<>();

                        params.put("email",session.getEmail());
                        params.put("password",session.getPassword());
                        return params;
                    }
                };


                // A new RequestQueue is created on every call rather than reused.
                RequestQueue queue = Volley.newRequestQueue(Invite_Activity.this);
                // The policy is a 50000 ms initial timeout, one retry and a backoff multiplier of
                // 1.0. Volley grows the timeout by timeout times multiplier, so the second attempt
                // waits up to 100000 ms before the error listener shows the toast.
                request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy( 50000 , 1 , 1.0f ));
                queue.add(request);
            }

            public  void share(View v) {
                // Builds a plain-text send intent whose body ends with this app's package name, so
                // the store link always names the installed package. createChooser makes the app
                // picker appear every time.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download this APP From : http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(sendIntent, "Share Now"));

            }

        }
