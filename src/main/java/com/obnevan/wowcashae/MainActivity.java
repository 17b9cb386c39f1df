/*
 * Home screen showing the user's balance, name and referral ID, a horizontal list of news posts,
 * and entry points to other screens. onCreate builds a non-cancelable progress dialog and fires
 * two Volley requests: loadUserData with the session credentials and loadPosts with no parameters.
 * Whichever callback arrives first dismisses the dialog. onStart refreshes user data each time the
 * screen becomes visible. Back is intercepted to show an exit dialog that can lead to a rating
 * dialog, and a blocked-account dialog closes the screen when the server reports a status other
 * than 1.
 */
package com.obnevan.wowcashae;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.helper.ApiConfig;
import app.common.support.NewsItem;
import app.common.support.PostAdapter;
import com.app.helper.SessionManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.codemybrainsout.ratingdialog.RatingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {


    public PostAdapter postAdapter;
    /**
     * Created once in onCreate and only appended to by loadPosts; the adapter is handed this same
     * list.
     */
    public List<NewsItem> posts;

    public RecyclerView postList;
    /**
     * Holds the title of the post currently being processed in the loadPosts loop and is
     * reassigned for each entry.
     */
    public String postTitle;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public ApiConfig config;

    public TextView coinView, nameView, referView;


    public ImageView cashButton;
    public ImageView inviteButton;
    public ImageView profileButton;
    public ImageView newsButton;






    /**
     * Read only in the exit dialog, which cancels it and clears it when it is set.
     */
    public CountDownTimer exitTimer;

    public void  notichbtn(View v) {
                  showNoticeDialog();
          }


    @Override
    public void onBackPressed() {

        // super is not called, so back never closes the screen directly; leaving goes through the
        // exit dialog's ok button.
        showExitDialog();
        progressDialog.dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        config = new ApiConfig();
        session = new SessionManager(this);

        progressDialog = new ProgressDialog(MainActivity.this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Non-cancelable, so it stays up until one of the request callbacks dismisses it.
        progressDialog.show();

        coinView = (TextView) findViewById(R.id.cointextid);
        nameView = (TextView) findViewById(R.id.nameid);
        referView = (TextView) findViewById(R.id.referid);


        cashButton = (ImageView) findViewById(R.id.cashid);
        inviteButton = (ImageView) findViewById(R.id.inviteide);
        profileButton = (ImageView) findViewById(R.id.profileid);
        newsButton = (ImageView) findViewById(R.id.newsid);
        // The task entry is shown or removed from the layout based on a flag in SessionManager,
        // read once here.
        findViewById(R.id.taskid).setVisibility(session.isTaskOn() ? View.VISIBLE : View.GONE);

        cashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

        startActivity(new Intent(MainActivity.this, Reward_cash.class));
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

            }
        });

        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Invite_Activity.class));
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

            }
        });

        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Profile_Activity.class));
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

            }
        });

        newsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, All_Post_news.class));
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

            }
        });


        postList = (RecyclerView) findViewById(R.id.recylerviewid22);
        postList.setHasFixedSize(true);


        // Horizontal and not reversed, so posts scroll sideways in the order the response lists
        // them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);

        postList.setLayoutManager(layoutManager);

        posts = new ArrayList<>();
        // onStart runs right after onCreate and also calls loadUserData, so a first launch sends
        // two user-data requests. Both update the same views, so the later reply wins.
        loadUserData();
        loadPosts();


    }

    @Override
    public void onStart() {
        // Runs on every return to this screen, for example after Reward_cash or Profile_Activity
        // closes, so balance and name refresh. The progress dialog is not shown again for these
        // calls.
        loadUserData();


        super.onStart();
    }

    public void pointhistroy(View view) {
        startActivity(new Intent(MainActivity.this, Income_History.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void taskmain(View view) {
        startActivity(new Intent(MainActivity.this, Task_Main.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void topquizer(View view) {
        startActivity(new Intent(MainActivity.this, Top_Quizer.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void showBlockedDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MainActivity.this);
        alertBuilder.setIcon(R.drawable.worning3);
        alertBuilder.setMessage(" Sorry ! Your Account Has been Blocked ?");
        alertBuilder.setTitle(" Block !");

        // Non-cancelable, and its only button finishes the activity, so a blocked user cannot
        // dismiss the dialog and keep using this screen.
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertBuilder.show();
    }

    public void showExitDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MainActivity.this);
        alertBuilder.setIcon(R.drawable.worning3);
        alertBuilder.setMessage(" Do you want to you Exit ?");
        alertBuilder.setTitle(" Exit !");

        alertBuilder.setCancelable(true);
        alertBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If a timer is set, it is stopped as the screen finishes so it cannot fire after
                // the screen is gone.
                finish();
                if (exitTimer != null) {
                    exitTimer.cancel();
                    exitTimer = null;
                }
            }
        });

        alertBuilder.setNegativeButton("Rate us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rate us opens the rating dialog instead of exiting; the exit dialog has already
                // closed by then.
                showRateDialog();
            }
        });
        alertBuilder.show();
    }


    public void loadUserData() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://rewards-api.example/service/api/v1/getuserdata.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject obj = new JSONObject(response);

                    if (!obj.getBoolean("error")) {
                        // bdt is shown as received with a dollar sign appended; no number
                        // formatting is applied.
                        coinView.setText(obj.getString("bdt") + " $");
                        nameView.setText(obj.getString("name"));
                        referView.setText("ID " + obj.getString("refer_code"));
                        String name= obj.getString("name");
                        // The name is also stored in the session preferences under savename;
                        // commit writes synchronously on the main thread.
                        SharedPreferences.Editor saved= session.edit();
                                saved.putString("savename",name).commit();



                        // any status other than "1" means the account is blocked
                        String userstatus = obj.getString("User_Stat");
                        // getString turns a numeric status into text, so a JSON value of 1 arrives
                        // as "1" and passes this check.
                        if (!userstatus.equals("1")) {
                            showBlockedDialog();
                        }

                    } else {
                        // When error is true the server's message is toasted and the views keep
                        // their previous values.
                        Toast.makeText(MainActivity.this, "" + obj.getString("message"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(MainActivity.this, "Network error, please try again", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            public Map<String, String> getParams() {

                HashMap<String, String> params = new HashMap<>();
                params.put("email", session.getEmail());
                params.put("password", session.getPassword());
                return params;
            }
        };


        RequestQueue queue = Volley.newRequestQueue(this);
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(50000, 1, 1.0f));
        queue.add(request);
    }



    public void telegram(View v) {

        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        // The URL comes from SessionManager unchecked, and the intent is handled by any app that
        // can open it as a browsable link.
        i.setData(Uri.parse(session.getTelegramUrl()));
        startActivity(i);
    }


    public void showNoticeDialog() {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MainActivity.this);
        alertBuilder.setIcon(R.drawable.notic_ic);
        // The notice text comes straight from the session; this screen never fetches or updates
        // it.
        alertBuilder.setMessage(session.getNotice());
        alertBuilder.setTitle(" Notice !");
        alertBuilder.setCancelable(true);
        alertBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertBuilder.show();

    }

    /**
     * Sends a POST with no body parameters and expects an object holding a postdata array whose
     * entries each carry post_title, thumburl and html.
     */
    public void loadPosts() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://news-feed.example/fldata/api/v1/allpostdata2.php",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray array = jsonObject.getJSONArray("postdata");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);

                                postTitle = o.getString("post_title");

                                // Titles longer than 150 characters keep their first 150 and get
                                // "..." appended, so a 200-character title becomes 153 characters.
                                // A title of exactly 150 is left as is.
                                if (postTitle.length() > 150) {
                                    postTitle = postTitle.substring(0, 150) + "...";
                                }

                                NewsItem item = new NewsItem(

                                        o.getString("thumburl"),
                                        postTitle,
                                        o.getString("html")

                                );

                                // If a later entry lacks a field, the JSONException leaves the
                                // earlier items in posts but skips setting the adapter, so the
                                // list shows nothing.
                                posts.add(item);
                            }

                            // A fresh adapter is built only after every item is added, and it
                            // receives the application context rather than the activity.
                            postAdapter = new PostAdapter(posts, getApplicationContext());
                            postList.setAdapter(postAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(MainActivity.this, "Network error, please try again", Toast.LENGTH_LONG).show();
                    }
                });


        RequestQueue queue = Volley.newRequestQueue(this);
        // Same policy as loadUserData: one retry with a 1.0 multiplier gives two attempts, timing
        // out at 50000 ms and then 100000 ms.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(50000, 1, 1.0f));
        queue.add(stringRequest);
    }

    public void showRateDialog() {
        // rating dialog options: icon, threshold, texts, colours and store link
        RatingDialog.Builder builder = new RatingDialog.Builder(MainActivity.this);
        builder.icon(getDrawable(R.drawable.review_ic));
        // With a threshold of 3.0 the library splits ratings: at or above it the user is sent to
        // the playstoreUrl, and below it the feedback form configured by the form calls is shown.
        builder.threshold(3.0f);
        builder.title(getString(R.string.rate_dialog_title));
        builder.titleTextColor(R.color.black);
        builder.positiveButtonText(getString(R.string.rate_dialog_cancel));
        builder.negativeButtonText(getString(R.string.rate_dialog_no));
        builder.positiveButtonTextColor(R.color.colorPrimaryDark);
        builder.negativeButtonTextColor(R.color.grey_500);
        builder.formTitle(getString(R.string.rate_dialog_suggest));
        builder.formHint(getString(R.string.rate_dialog_suggestion));
        builder.formSubmitText(getString(R.string.rate_dialog_submit));
        builder.formCancelText(getString(R.string.rate_form_cancel));
        builder.playstoreUrl("http://play.google.com/store/apps/details?id=" + getPackageName());
        builder.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
            @Override
            public void onFormSubmitted(String review) {

            }
        });
        RatingDialog dialog = builder.build();
        dialog.show();

    }
    public void youtube(View v) {

        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        // Reads the youutube key from the session preferences and falls back to the default given
        // in the call when the key is absent.
        i.setData(Uri.parse(session.getPreferences().getString("youutube","http://youtube.com/")));
        startActivity(i);
    }
}
