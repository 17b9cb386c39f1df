/*
 * Shows a splash screen with a progress bar while it fetches a remote configuration record, copies
 * its fields into SessionManager preferences, and decides where the user goes next. onCreate sends
 * a geolocation request, which GeoResponseListener and GeoErrorListener handle, and warns if there
 * is no network. It then calls loadNotice and starts the progress timer. The loadNotice response
 * stores links, notices and rates, then leads to MainActivity, a sign-in screen, the update dialog
 * or the maintenance dialog. A failed request opens a dialog whose Retry calls loadNotice again.
 * The progress timer never triggers navigation; only the loadNotice response does.
 */
package com.obnevan.wowcashae;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.helper.ApiConfig;
import com.app.helper.GeoErrorListener;
import com.app.helper.GeoResponseListener;
import com.app.helper.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {
    public ProgressBar progressBar;
    /**
     * Counts timer ticks. With a 5000 ms timer ticking every 50 ms it climbs to roughly 100, which
     * matches the bar's maximum.
     */
    public int progress = 0;
    public SessionManager prefs;
    public ApiConfig config;

    /**
     * The dialog cannot be cancelled, so the user must pick a button. "ok" opens the given link in
     * a browser and leaves the splash running underneath. "Not Now" routes by login state the same
     * way loadNotice does.
     */
    public void showUpdateDialog(final String url) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
        builder.setIcon(R.drawable.worning3);
        builder.setMessage(" New Version Available Updrate your apps.");
        builder.setTitle("Updrate your apps. !");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "ok",
                (dialog, which) -> {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                });
        builder.setNegativeButton(
                "Not Now",
                (dialog, which) -> {
                    dialog.dismiss();
                    // Reads the raw "logged_in" flag, which defaults to false when absent, so a
                    // fresh install goes to Login_Activity. Only the MainActivity branch finishes
                    // the splash.
                    if (prefs.getPreferences().getBoolean("logged_in", false)) {
                        startActivity(new Intent(Splash.this, MainActivity.class));
                        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                        finish();
                    } else {
                        startActivity(new Intent(Splash.this, Login_Activity.class));
                        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                    }
                });
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs=new SessionManager(this);
        config=new ApiConfig();

        RequestQueue queue = Volley.newRequestQueue(this);
        // The response and any error are handed to the listener objects, which receive this
        // activity. The 50000 ms initial timeout uses Volley's default retry count and backoff.
        JsonObjectRequest geoAPIRequest = new JsonObjectRequest(Request.Method.GET, "https://freegeoip.app/json/", null, new GeoResponseListener(Splash.this), new GeoErrorListener(Splash.this));
        geoAPIRequest.setRetryPolicy(new DefaultRetryPolicy(50000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(geoAPIRequest);

        // This check only shows a warning. loadNotice still runs, and if it fails, its error path
        // shows the network dialog.
        if (!isNetworkAvailable()) {
            Toast.makeText(Splash.this, "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
        }
        loadNotice();
        progressBar = findViewById(R.id.progressbar1);
        // The maximum of 100 matches the roughly 100 ticks the timer delivers, so the bar fills
        // over about five seconds.
        progressBar.setMax(100);
        startProgressTimer();
    }

    /**
     * POSTs a single form field, mp=OK, and expects a JSON object holding a "Notice" array.
     * Navigation happens only inside the success callback.
     */
    public void loadNotice() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://earnapp.example/api/v1/app-api.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray1 = new JSONObject(response).getJSONArray("Notice");
                    JSONObject jsonObject;
                    for (int x = 0; x < jsonArray1.length(); x++) {
                        jsonObject = jsonArray1.getJSONObject(x);
                        // Only entries whose "packag" equals this app's package id are applied. If
                        // none match, nothing is stored and the splash stays open with no dialog.
                        // If several match, each one is applied in turn.
                        if (jsonObject.getString("packag").equals("com.obnevan.wowcashae")) {
                            Log.v("tag", "tag 4");
                            // Each value is committed synchronously. getString throws
                            // JSONException on a missing key, which ends the loop: keys already
                            // stored stay saved, and no navigation or dialog follows.
                            prefs.edit().putString("youutube", jsonObject.getString("how_work")).commit();
                            prefs.edit().putString("telegrame", jsonObject.getString("telegram_link")).commit();
                            prefs.edit().putString("apps", jsonObject.getString("dlink")).commit();
                            prefs.edit().putString("save_notice", jsonObject.getString("notice")).commit();
                            prefs.edit().putString("instant_earn_notic", jsonObject.getString("instant_earn_notic")).commit();
                            prefs.edit().putString("save_site_link", jsonObject.getString("visit_link")).commit();
                            prefs.edit().putString("save_quiz_win_rate", jsonObject.getString("quiz_wine_rate")).commit();
                            prefs.edit().putString("save_spin_win_rate", jsonObject.getString("spin_win")).commit();
                            prefs.edit().putString("save_news_win", jsonObject.getString("news_win")).commit();
                            prefs.edit().putString("save_newsnotice", jsonObject.getString("news_read_notich")).commit();
                            prefs.edit().putString("save_convnotice", jsonObject.getString("convnotice")).commit();
                            // Tasks are on only for the exact string "1". Anything else, such as
                            // "0" or "true", turns them off.
                            if (jsonObject.getString("task_on_of").equals("1")) {
                                prefs.setTaskOn(true);
                            } else {
                                prefs.setTaskOn(false);
                            }
                            // "0" means the app is running normally. Any other value shows the
                            // maintenance dialog instead of navigating.
                            if (jsonObject.getString("maintan").equals("0")) {
                                Log.v("tag", "tag 6");

                                // Only the version strings "1" and "2" let the user continue. Any
                                // other value, for example "3", opens the update dialog pointing
                                // at "dlink".
                                if (jsonObject.getString("version").equals("1") ||
                                        jsonObject.getString("version").equals("2")) {
                                    // A logged-in user goes to MainActivity and the splash
                                    // finishes. Otherwise the "google_singin" flag picks
                                    // Google_Sigin or Login_Activity, and the splash is left on
                                    // the back stack.
                                    if (prefs.isLoggedIn()) {
                                        startActivity(new Intent(Splash.this, MainActivity.class));
                                        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                        finish();
                                    } else {
                                        if(jsonObject.getBoolean("google_singin")){
                                            startActivity(new Intent(Splash.this, Google_Sigin.class));
                                            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                        }else {
                                            startActivity(new Intent(Splash.this, Login_Activity.class));
                                            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                        }

                                    }
                                } else {
                                    // Show an Update Dialog
                                    final String dlink = jsonObject.getString("dlink");
                                    showUpdateDialog(dlink);
                                }
                            } else {
                                showMaintenanceDialog();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed. The user stays on the splash without any
                    // dialog or retry.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, including a timeout after the retries run out or an HTTP
                // error status, lands here and offers Retry or Exit.
                Log.v("tag", "err" + error);
                showNetworkErrorDialog();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<>();
                map.put("mp", "OK");
                return map;
            }
        };

        // A new request queue is created on every call, so each Retry from the network dialog
        // builds another queue.
        RequestQueue rq = Volley.newRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(50000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(request);
    }

    /**
     * Returns false when there is no active network (null info). A network that is still
     * connecting counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The only button finishes the activity. Because the dialog cannot be cancelled, maintenance
     * mode always ends on this screen.
     */
    public void showMaintenanceDialog() {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
        builder.setIcon(R.drawable.worning3);
        builder.setMessage(" We are Maintenance our apps .Please try again after some time ..");
        builder.setTitle(" Maintenance  Apps !");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "ok",
                (dialog, which) -> finish());
        builder.show();
    }

    /**
     * Retry calls loadNotice again, which on repeated failure shows this dialog again. Exit
     * finishes the activity.
     */
    public void showNetworkErrorDialog() {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
        builder.setIcon(R.drawable.worning3);
        builder.setMessage("Please Check your Internet Connection");
        builder.setTitle(" Network error !");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Retry",
                (dialog, which) -> loadNotice());
        builder.setNegativeButton(
                "Exit",
                (dialog, which) -> finish());
        builder.show();
    }

    public void startProgressTimer() {
        // 5000 ms in 50 ms steps gives about 100 ticks, each adding 1 to the bar. onFinish is
        // empty, and progress is never reset.
        new CountDownTimer(5000, 50) {
            @Override
            public void onTick(long l) {
                progress++;
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

}
