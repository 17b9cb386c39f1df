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

import androidx.appcompat.widget.Toolbar;

import app.common.support.ApiConfig;
import app.common.support.SessionManager;

import b.b.k.l_2;

import c.a.a.n;
import c.b.c.p;
import c.b.c.q;
import c.b.c.u;
import c.b.c.w.k_2;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Invite_Activity extends l_2 {

    public SessionManager session;
    public ProgressDialog progressDialog;
    public ApiConfig config;

        public ImageView homeButton,cashButton;
        public ImageView inviteButton;
        public ImageView profileButton;
        public ImageView newsButton;


        public Toolbar toolbar;

    public TextView referCodeView;

        public StartAppAd startAppAd;



    @Override
            public void onBackPressed() {
                BackPressHandler.handle();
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
                progressDialog.show();

                loadUserData();

                StartAppSDK.init(this, config.startAppId, true);
                startAppAd = new StartAppAd(this);
                startAppAd.loadAd();
                startAppAd.showAd();

                toolbar =  findViewById(R.id.toolbar);


                a(toolbar);
                Objects.requireNonNull(m()).c(true);

                m().e(true);


                homeButton = (ImageView) findViewById(R.id.homeid);
                inviteButton = (ImageView) findViewById(R.id.inviteide);
                profileButton = (ImageView) findViewById(R.id.profileid);
                newsButton = (ImageView) findViewById(R.id.newsid);
                cashButton = (ImageView) findViewById(R.id.cashid);
                inviteButton.setImageDrawable(getResources().getDrawable(R.drawable.bottomic4_blue));
                homeButton.setImageDrawable(getResources().getDrawable(R.drawable.homeic_black));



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

                if (id == android.R.id.home) {
                    finish();
                    return true;
                }

                return super.onOptionsItemSelected(item);
            }

            public void loadUserData() {
                // method 1 = POST
                k_2 request = new k_2(1, "https://rewards-api.example/service/api/v1/getuserdata.php", new q.b_2() {

                    @Override
                    public void a(Object response) {
                        String body = (String) response;
                        try {
                            progressDialog.dismiss();
                            JSONObject obj = new JSONObject(body);

                            if (!obj.getBoolean("error")) {


                                referCodeView.setText("Your Code : "+obj.getString("refer_code"));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new q.a_2() {
                    @Override
                    public void a(u error) {

                    }
                }) {

                    @Override
                    public Map<String, String> d() {

                        HashMap<String, String> params = new HashMap<>();

                        params.put("email",session.getEmail());
                        params.put("password",session.getPassword());
                        return params;
                    }
                };


                p queue = n.e(Invite_Activity.this);
                request.m = new c.b.c.f_2( 50000 , 1 , 1.0f );
                queue.a(request);
            }

            public  void share(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download this APP From : http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(sendIntent, "Share Now"));

            }

        }
