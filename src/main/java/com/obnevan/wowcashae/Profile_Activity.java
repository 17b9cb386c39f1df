/*
 * A profile screen that fetches the user's name and balance once on creation and sends taps on to
 * other screens or outside links. onCreate shows a blocking loading dialog and then calls
 * loadProfile; its reply or its network error is what closes the dialog. The other public methods
 * each take a View. Each one opens an activity with the slide animations, opens a browser intent,
 * logs out, or shows the rating dialog.
 */
package com.obnevan.wowcashae;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;
import com.codemybrainsout.ratingdialog.RatingDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.helper.ApiConfig;
import com.app.helper.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile_Activity extends AppCompatActivity {
    public ApiConfig api;
    public TextView nameText,coinText;
    public ProgressDialog progressDialog;
    public SessionManager session;

    /**
     * Opens the site link stored in the session with a browsable view intent. contract opens the
     * same address.
     */
    public void aboutusid(View v) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse(session.getSiteLink()));
        startActivity(i);
    }

    /**
     * Only finishes this activity, with no animation override.
     */
    public void back(View v) {
        finish();//goes back to the previous Activity
    }


    public void contract(View v) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse(session.getSiteLink()));
        startActivity(i);
    }

    /**
     * Opens a fixed page rather than a session value.
     */
    public void facebook(View v) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse("https://www.facebook.com/examplepage/"));
        startActivity(i);
    }

    /**
     * Opens the same History screen as paymthistory.
     */
    public void historyid(View view) {
        startActivity(new Intent(this, History.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void howtowork(View v) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        // Falls back to the youtube.com home page when no link has been saved under youutube.
        i.setData(Uri.parse(session.getPreferences().getString("youutube", "http://youtube.com/")));
        startActivity(i);
    }

    /**
     * The only session change made here is setLogin(false). The user is then sent to Splash, and
     * this screen finishes so back cannot return to it.
     */
    public void logout(View view) {
        session.setLogin(false);


        startActivity(new Intent(this, Splash.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        finish();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_);
        api = new ApiConfig();
        session =new SessionManager(this);
        nameText = findViewById(R.id.nameid);
        coinText = findViewById(R.id.cointextid);

        // Non-cancellable, so the screen stays blocked until the reply or error handler in
        // loadProfile dismisses it.
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        loadProfile();


    }

    /**
     * Opens the Withdrow screen using the same slide animation pair as the other screen links.
     */
    public void payment(View view) {
        startActivity(new Intent(this, Withdrow.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void paymthistory(View view) {
        startActivity(new Intent(this, History.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void pointhistroy(View view) {
        startActivity(new Intent(this, Income_History.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    public void privacypilicy(View view) {
        startActivity(new Intent(this, About.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    /**
     * Posts the saved email and password to the same user-data endpoint News_description uses. It
     * shows the name and the bdt value with " $" appended, so a bdt of 1.25 reads 1.25 $.
     */
    public void loadProfile() {
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing, so a malformed body still unblocks the screen. A
                    // reply with error true leaves the layout's default texts.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);


                    if (!jsonObject.getBoolean("error")) {

                        nameText.setText(jsonObject.getString("name"));

                        coinText.setText(jsonObject.getString("bdt")+" $");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // Unlike a bad reply, a network failure also tells the user with a long toast.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Profile_Activity.this, "Network error, please try again", Toast.LENGTH_LONG).show();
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
        // 50 s timeout with one retry, which Volley gives 100 s because of the 1.0 backoff.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        queue.add(postRequest);
    }



    public void rateus(View v) {
        showRateDialog();
    }

    /**
     * Configures the rating dialog with threshold 3 and a store link built from this app's package
     * name. The color setters receive resource ids. The form submit callback has an empty body.
     */
    public void showRateDialog() {

        RatingDialog.Builder builder = new RatingDialog.Builder(this);
        builder.icon(getDrawable(R.drawable.review_ic));
        builder.threshold(3f);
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
            public void onFormSubmitted(String str) {
            }
        });
        builder.build().show();
    }


    /**
     * Same action as rateus.
     */
    public void rateusid(View v) {
        showRateDialog();
    }


    /**
     * Opens the last_win screen.
     */
    public void withhistoryid(View view) {
        startActivity(new Intent(this, last_win.class));
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }
}
