/*
 * Runs a three-stage link-visit earning screen. On open it shows a blocking dialog and queues
 * separate requests for the notice and payout settings, for one random link per task, and for the
 * server-side per-task timers. A visit button opens its stored link in a browser and counts down
 * 60 seconds. It then raises that task's visit counter in SessionManager, submits visitRate points
 * and reloads the task's link. Once a counter reaches the number of links the server lists, the
 * bonus button replaces the visit button; claiming it zeroes the counter, moves the stage A to B
 * to C and back to A, and submits visitBonus 30 seconds later.
 */
package com.obnevan.wowcashae;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.app.helper.ApiConfig;
import com.app.helper.SessionManager;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Instant_Earn extends AppCompatActivity {
    /**
     * Holds the persisted state the tasks depend on: the current stage, the three visit counters,
     * the three chosen links, and the email, password and location sent with requests.
     */
    public SessionManager session;
    public ApiConfig config;
    public TextView noticeText;
    public TextView taskCount1,taskCount2,taskCount3;
    public RelativeLayout taskLayout1,taskLayout2,taskLayout3;
    public ProgressDialog progressDialog;
    public Button visitButton1,visitButton2,visitButton3;
    /**
     * Both start at 0 and are set only in loadNotice's response, so a visit or bonus that finishes
     * before that response arrives submits "0".
     */
    public int visitRate=0,visitBonus=0;

    public StartAppAd startAppAd;
    /**
     * Holds only the most recently started visit countdown so onDestroy can cancel it; the bonus
     * countdowns are never stored here.
     */
    public CountDownTimer timer;
    public Button bonusButton1,bonusButton2,bonusButton3;

    public ImageView cashIcon,profileIcon,homeIcon,newsIcon;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_instant__earn);
        config = new ApiConfig();
        session = new SessionManager(this);
        cashIcon = (ImageView) findViewById(R.id.cashid);
        homeIcon = (ImageView) findViewById(R.id.homeid);
        profileIcon = (ImageView) findViewById(R.id.profileid);
        newsIcon = (ImageView) findViewById(R.id.newsid);

        noticeText = (TextView) findViewById(R.id.notichid);
        taskCount1 = (TextView) findViewById(R.id.visittaskno1);
        taskCount2 = (TextView) findViewById(R.id.visittaskno2);
        taskCount3 = (TextView) findViewById(R.id.visittaskno3);
        taskLayout1 = (RelativeLayout) findViewById(R.id.layout3);
        taskLayout2 = (RelativeLayout) findViewById(R.id.layout4);
        taskLayout3 = (RelativeLayout) findViewById(R.id.layout5);
        visitButton1 = (Button) findViewById(R.id.visitbtn1);
        visitButton2 = (Button) findViewById(R.id.visitbtn2);
        visitButton3 = (Button) findViewById(R.id.visitbtn3);
        bonusButton1 = (Button) findViewById(R.id.bonusbtn1);
        bonusButton2 = (Button) findViewById(R.id.bonusbtn2);
        bonusButton3 = (Button) findViewById(R.id.bonusbtn3);

        // The user cannot cancel the dialog. It closes only when a response or error handler calls
        // dismiss: the link loaders on success, and refreshTimers and submitPoints on both success
        // and error.
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown before the five requests are queued; each request gets its own queue, so their
        // replies can arrive in any order and the first dismissing one closes the dialog.
        progressDialog.show();
        loadNotice();
        loadTaskLink1();
        loadTaskLink2();
        loadTaskLink3();
        // refreshTimers changes only clickability and text, while the link loaders change only
        // visibility, so a button can end up visible yet disabled by a server timer.
        refreshTimers();


        //StartApp
        StartAppSDK.init(this, config.startAppId, true);
        // The ad is requested and then shown right away; each task button click below calls showAd
        // again.
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();

        // The tasks are done in turn: the stored stage "A", "B" or "C" tells which one is open
        visitButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAppAd.showAd();
                // Only stage "A" opens link 1 here; stages "B" and "C" only name the open task,
                // and any other stored value makes the click do nothing.
                if(session.getVisitTask().equals("A")){

                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Opens whichever URL loadTaskLink1 last stored for slot 1, picked at random
                    // from the server's list.
                    i.setData(Uri.parse(session.getLink(1)));
                    startActivity(i);
                    // Blocks repeat clicks while the countdown runs; onFinish makes it clickable
                    // again.
                    visitButton1.setClickable(false);


                    // Runs 60 s with 1 s ticks; onTick shows whole seconds by integer division, so
                    // 59500 ms left displays "59".
                    timer = new CountDownTimer(60000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            visitButton1.setText("" + millisUntilFinished / 1000);
                        }

                        public void onFinish() {
                            visitButton1.setClickable(true);
                            visitButton1.setText("Visit now");
                            // The dialog is shown again because submitPoints and loadTaskLink1
                            // both dismiss it when they reply.
                            progressDialog.show();
                            // The counter rises before the reload so loadTaskLink1 compares the
                            // new count with the list size; with 5 links, the fifth finished visit
                            // makes the count 5 and the bonus button appears.
                            session.addVisitCount1(1);
                            // Both requests are asynchronous, so their replies can arrive in
                            // either order whichever is queued first.
                            submitPoints(String.valueOf(visitRate),"Instant Earn 1");
                            loadTaskLink1();
                        }

                    }.start();
                }
                else if(session.getVisitTask().equals("B")){
                    showToast("Please Complete Task -2 .");
                }
                else if(session.getVisitTask().equals("C")){
                    showToast("Please Complete Task -3 .");
                }

            }
        });

        visitButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAppAd.showAd();
                if(session.getVisitTask().equals("A")){
                    showToast("Please Complete Task -1 .");
                }
                else if(session.getVisitTask().equals("B")){
                    // Stage "B" is the only state in which task 2's link opens.
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setData(Uri.parse(session.getLink(2)));
                    startActivity(i);
                    visitButton2.setClickable(false);

                    // Same 60 s countdown as task 1, writing to visitButton2; it replaces the
                    // timer reference, so only this countdown is cancelled on destroy.
                    timer = new CountDownTimer(60000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            visitButton2.setText("" + millisUntilFinished / 1000);
                        }

                        public void onFinish() {
                            visitButton2.setClickable(true);
                            visitButton2.setText("Visit now");
                            progressDialog.show();
                            // Counting before loadTaskLink2 lets the reload show the bonus button
                            // once the count reaches the list length.
                            session.addVisitCount2(1);
                            loadTaskLink2();
                            submitPoints(String.valueOf(visitRate),"Instant Earn 2");
                        }

                    }.start();

                }
                else if(session.getVisitTask().equals("C")){
                    showToast("Please Complete Task -3 .");
                }

            }
        });

        visitButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAppAd.showAd();
                if(session.getVisitTask().equals("A")){
                    showToast("Please Complete Task -1 .");
                }
                else if(session.getVisitTask().equals("B")){

                    showToast("Please Complete Task -2 .");
                }
                else if(session.getVisitTask().equals("C")){
                    // Task 3 opens only in stage "C"; this branch mirrors task 1 with slot 3 and
                    // counter 3.
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setData(Uri.parse(session.getLink(3)));
                    startActivity(i);
                    visitButton3.setClickable(false);

                    timer = new CountDownTimer(60000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            visitButton3.setText("" + millisUntilFinished / 1000);
                        }

                        public void onFinish() {
                            visitButton3.setClickable(true);
                            visitButton3.setText("Visit now");
                            progressDialog.show();
                            // Counter 3 goes up before loadTaskLink3 so the reload decides between
                            // the visit and bonus buttons from the new value.
                            session.addVisitCount3(1);
                            loadTaskLink3();
                            submitPoints(String.valueOf(visitRate),"Instant Earn 3");
                        }

                    }.start();
                }

            }
        });

        bonusButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAppAd.showAd();
                // A bonus claim opens the same slot link as the visits, with no check of the
                // stored stage.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(session.getLink(1)));
                startActivity(i);
                // Nothing later in this activity sets the bonus button clickable again;
                // loadTaskLink1 changes only its visibility.
                bonusButton1.setClickable(false);
                // Sends "00" at once under the same way label that the delayed bonus submission
                // uses below.
                submitPoints("00","Link_Visit1");
                // Adding the negative of the current count zeroes it, for example 5 + (-5) = 0, so
                // the next loadTaskLink1 sees 0 and shows the visit button again.
                session.addVisitCount1(-session.getVisitCount1());
                // Stores "B" under "save_vtaskc", the value the visit handlers read back as task 2
                // being open.
                session.saveString("save_vtaskc","B");

                // The ticks do nothing; the countdown only delays the bonus submission by 30 s.
                new CountDownTimer(30000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                            // Reads visitBonus when the countdown ends, not when the button was
                            // clicked.
                            submitPoints(String.valueOf(visitBonus),"Link_Visit1");

                    }

                }.start();

            }
        });

        bonusButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAppAd.showAd();
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(session.getLink(2)));
                startActivity(i);
                bonusButton2.setClickable(false);
                submitPoints("00","Link_Visit2");
                // Zeroes counter 2 the same way, by adding its negative.
                session.addVisitCount2(-session.getVisitCount2());
                // Moves the stage to "C", so only task 3's visit button opens a link next.
                session.saveString("save_vtaskc","C");

                new CountDownTimer(30000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        // Submits visitBonus 30 s after the claim, labelled "Link_Visit2", after
                        // the immediate "00" submission under the same label.
                        submitPoints(String.valueOf(visitBonus),"Link_Visit2");

                    }

                }.start();

            }
        });

        bonusButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAppAd.showAd();
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(session.getLink(3)));
                startActivity(i);
                bonusButton3.setClickable(false);
                submitPoints("00","Link_Visit3");
                // Zeroes counter 3 by adding its negative, so loadTaskLink3 shows the visit button
                // again on its next load.
                session.addVisitCount3(-session.getVisitCount3());
                // Task 3's bonus sets the stage back to "A", so the cycle starts again at task 1.
                session.saveString("save_vtaskc","A");
                new CountDownTimer(30000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {

                        // Sends visitBonus 30 s after the task 3 claim, when the stage already
                        // reads "A".
                        submitPoints(String.valueOf(visitBonus),"Link_Visit3");
                    }

                }.start();

            }
        });

        cashIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cash screen with the same slide animation the profile and news icons
                // use.
                Intent intent = new Intent(Instant_Earn.this, Reward_cash.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                 }
        });

        profileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Instant_Earn.this, Profile_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
            }
        });


        newsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Instant_Earn.this, All_Post_news.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
            }
        });

        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this activity returns to whatever screen lies below it on the back
                // stack; no state is saved here.
                finish();
            }
        });


    }

    @Override
    public void onDestroy() {
        // a visit countdown left running would show its dialog on the closed screen and still count the visit;
        // a bonus, whose task has already moved on, is still paid (its countdown is not kept in timer)
        if (timer != null) {
            // Only the latest visit countdown is cancelled; cancelling it skips its onFinish, so
            // that visit is neither counted nor paid.
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Posts mp=OK and reads the "Notice" array. Each element overwrites the notice text, both
     * rates and the three layout visibilities, so the last element wins. A missing key throws,
     * which ends the loop but keeps whatever earlier fields were already applied. This method
     * never dismisses the progress dialog.
     */
    public void loadNotice() {

        StringRequest sr = new StringRequest(Request.Method.POST, "https://rewards.example/v55/api/v1/app-api.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject obj = new JSONObject(response);

                    JSONArray jsonArray = obj.getJSONArray("Notice");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        noticeText.setText(object.getString("instant_earn_notic"));
                        // org.json's getInt also accepts numeric strings, so "5" and 5 both give
                        // 5.
                        visitRate = object.getInt("visitask_rate");
                        visitBonus = object.getInt("visittask_bonus");
                       // A task layout is visible only when its flag is exactly the string "1";
                       // any other value, including "true", hides it.
                       if(object.getString("visit_task_1").equals("1")){
                           taskLayout1.setVisibility(View.VISIBLE);
                       }
                        else{
                           taskLayout1.setVisibility(View.GONE);
                       }
                        if(object.getString("visit_task_2").equals("1")){
                            taskLayout2.setVisibility(View.VISIBLE);
                        }
                        else{
                            taskLayout2.setVisibility(View.GONE);
                        }
                        if(object.getString("visit_task_3").equals("1")){
                            taskLayout3.setVisibility(View.VISIBLE);
                        }
                        else{
                            taskLayout3.setVisibility(View.GONE);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Failures are only logged, so the notice, rates and layouts keep their layout
                // defaults and the rates stay 0.
                Log.v("tag","err"+error);
            }
        }) {
            @Override
            public Map<String,String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("mp","OK");
                return params;
            }

        };

        RequestQueue rQueue = Volley.newRequestQueue(Instant_Earn.this);
        // 50 s timeout, one retry and backoff multiplier 1.0, so the retry also waits up to 50 s;
        // the link loaders, refreshTimers and submitPoints use the same policy.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(50000,
                1, 1.0f);
        rQueue.add(sr.setRetryPolicy(policy));
    }

    /**
     * Posts the stored credentials and, when "error" is false, applies the three server timers.
     * Any value other than exactly "Claim" becomes the button text and disables the button.
     * "Claim" leaves the button unchanged, so it does not re-enable one disabled earlier.
     * submitPoints calls this after every accepted submission.
     */
    public void refreshTimers() {

        StringRequest sr = new StringRequest(Request.Method.POST, "https://rewards.example/v55/api/v1/getuserdata.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissing before parsing closes the dialog even when the reply is not valid
                    // JSON.
                    progressDialog.dismiss();
                    JSONObject obj = new JSONObject(response);
                    // A missing "error" key throws and skips all three timers, like a reply with
                    // error true.
                    if(!obj.getBoolean("error")){

                       if(!obj.getString("visittimer1").equals("Claim")){
                           visitButton1.setClickable(false);
                           visitButton1.setText(obj.getString("visittimer1"));
                       }
                        if(!obj.getString("visittimer2").equals("Claim")){
                            visitButton2.setClickable(false);
                            visitButton2.setText(obj.getString("visittimer2"));
                        }
                        if(!obj.getString("visittimer3").equals("Claim")){
                            visitButton3.setClickable(false);
                            visitButton3.setText(obj.getString("visittimer3"));
                        }

                    }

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
            public Map<String,String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                // Sent on every refresh, as in submitPoints; the user is identified only by these
                // two session values.
                params.put("email",session.getEmail());
                params.put("password",session.getPassword());
                return params;
            }

        };

        RequestQueue rQueue = Volley.newRequestQueue(Instant_Earn.this);
        DefaultRetryPolicy policy = new DefaultRetryPolicy(50000,
                1, 1.0f);
        rQueue.add(sr.setRetryPolicy(policy));
    }

    /**
     * Posts link=ok, picks one random entry's URL for slot 1 and chooses the button from counter 1
     * against the list length. With 4 links and count 2 it shows "2/4" and the visit button; with
     * count 4 it shows "4/4" and the bonus button. Only visibility changes, never clickability.
     */
    public final void loadTaskLink1() {
        StringRequest sr = new StringRequest(Request.Method.POST, "https://rewards.example/v55/api/v1/link.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so malformed replies still close the dialog.
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArray = obj.getJSONArray("link");
                    if (jsonArray.length() == 0) {
                        // no link to visit for this task: nothing to open and no bonus to claim
                        visitButton1.setVisibility(View.GONE);
                        bonusButton1.setVisibility(View.GONE);
                        taskCount1.setText("0/0");
                        return;
                    }
                    // The index falls in [0, length), so with 3 links it is 0, 1 or 2; each load
                    // picks again, so consecutive visits can open the same link.
                    JSONObject myObject = jsonArray.getJSONObject(new Random().nextInt(jsonArray.length()));
                    // getString("url") throws when the key is missing; the catch then leaves the
                    // old link, buttons and count text unchanged.
                    session.setLink(1, myObject.getString("url"));
                     int size=jsonArray.length();

                    // Uses >= so a counter above the list size still shows the bonus; for example,
                    // count 6 with 5 links shows "6/5".
                    if(session.getVisitCount1()>=size){
                        visitButton1.setVisibility(View.GONE);
                        bonusButton1.setVisibility(View.VISIBLE);
                    }
                    else{
                        visitButton1.setVisibility(View.VISIBLE);
                        bonusButton1.setVisibility(View.GONE);
                    }
                    int count1 =jsonArray.length();
                    String countA= String.valueOf((session.getVisitCount1()+"/"+ count1));
                    taskCount1.setText(countA);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored, so the previous link and button state stay in place.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String,String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("link","ok");
                return params;
            }

        };

        RequestQueue rQueue = Volley.newRequestQueue(Instant_Earn.this);
        DefaultRetryPolicy policy = new DefaultRetryPolicy(50000,
                1, 1.0f);
        rQueue.add(sr.setRetryPolicy(policy));
    }


    /**
     * Works as loadTaskLink1 does, but with its own endpoint, link slot 2, counter 2 and the
     * second set of views.
     */
    public final void loadTaskLink2() {
        StringRequest sr = new StringRequest(Request.Method.POST, "https://rewards.example/v55/api/v1/link2.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArray = obj.getJSONArray("link");
                    if (jsonArray.length() == 0) {
                        // no link to visit for this task: nothing to open and no bonus to claim
                        visitButton2.setVisibility(View.GONE);
                        bonusButton2.setVisibility(View.GONE);
                        taskCount2.setText("0/0");
                        return;
                    }
                    JSONObject myObject = jsonArray.getJSONObject(new Random().nextInt(jsonArray.length()));
                    session.setLink(2, myObject.getString("url"));
                     int size=jsonArray.length();

                    // Counter 2 at or above the list length swaps the visit button for the bonus
                    // button; 3 visits of 3 links shows "3/3" with the bonus.
                    if(session.getVisitCount2()>=size){
                        visitButton2.setVisibility(View.GONE);
                        bonusButton2.setVisibility(View.VISIBLE);
                    }
                    else{
                        visitButton2.setVisibility(View.VISIBLE);
                        bonusButton2.setVisibility(View.GONE);
                    }
                    int count2 =jsonArray.length();
                    String countB= String.valueOf((session.getVisitCount2()+"/"+ count2));
                    taskCount2.setText(countB);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String,String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("link","ok");
                return params;
            }

        };

        RequestQueue rQueue = Volley.newRequestQueue(Instant_Earn.this);
        DefaultRetryPolicy policy = new DefaultRetryPolicy(50000,
                1, 1.0f);
        rQueue.add(sr.setRetryPolicy(policy));
    }


    /**
     * Works as loadTaskLink1 does, but with its own endpoint, link slot 3, counter 3 and the third
     * set of views.
     */
    public final void loadTaskLink3() {
        StringRequest sr = new StringRequest(Request.Method.POST, "https://rewards.example/v55/api/v1/link3.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArray = obj.getJSONArray("link");
                    if (jsonArray.length() == 0) {
                        // no link to visit for this task: nothing to open and no bonus to claim
                        visitButton3.setVisibility(View.GONE);
                        bonusButton3.setVisibility(View.GONE);
                        taskCount3.setText("0/0");
                        return;
                    }
                    // Each load draws a new random index, so the stored slot 3 link can change
                    // between visits.
                    JSONObject myObject = jsonArray.getJSONObject(new Random().nextInt(jsonArray.length()));
                    session.setLink(3, myObject.getString("url"));
                     int size=jsonArray.length();

                    // Counter 3 at or above the list length shows the bonus button instead of the
                    // visit button.
                    if(session.getVisitCount3()>=size){
                        visitButton3.setVisibility(View.GONE);
                        bonusButton3.setVisibility(View.VISIBLE);
                    }
                    else{
                        visitButton3.setVisibility(View.VISIBLE);
                        bonusButton3.setVisibility(View.GONE);
                    }
                    int count3 =jsonArray.length();
                    String countC= String.valueOf((session.getVisitCount3()+"/"+ count3));
                    taskCount3.setText(countC);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String,String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("link","ok");
                return params;
            }

        };

        RequestQueue rQueue = Volley.newRequestQueue(Instant_Earn.this);
        DefaultRetryPolicy policy = new DefaultRetryPolicy(50000,
                1, 1.0f);
        rQueue.add(sr.setRetryPolicy(policy));
    }

    public void showToast(String message) {
        // Concatenating with "" turns a null message into the text "null" rather than throwing.
        Toast.makeText(this,""+message, Toast.LENGTH_LONG).show();
    }

    /**
     * Posts a points amount as text with a way label naming its source, plus the session's email,
     * location and password. Every reply and error dismisses the dialog. Only a reply with "error"
     * false calls refreshTimers, which can disable visit buttons again with server timer text.
     * Error replies and failures leave the counters and stage as they were, since both are changed
     * before this call.
     */
    public final void submitPoints(final String points, final String way) {

        StringRequest sr = new StringRequest(Request.Method.POST, "https://rewards.example/v55/api/v1/updratescor.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject obj = new JSONObject(response);
                    if(!obj.getBoolean("error")){
                        refreshTimers();
                    }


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
            public Map<String,String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("email",session.getEmail());
                // Points travel as the caller's string unchanged, so "00" and String.valueOf(0)
                // reach the server as different strings.
                params.put("points",points);
                params.put("way",way);
                // Sent under the key "locationa", taken as-is from the session.
                params.put("locationa",session.getLocation());
                params.put("FCM_APP_ID","YOUR_FCM_APP_ID");
                params.put("password",session.getPassword());

                return params;
            }

        };

        RequestQueue rQueue = Volley.newRequestQueue(Instant_Earn.this);
        DefaultRetryPolicy policy = new DefaultRetryPolicy(50000,
                1, 1.0f);
        rQueue.add(sr.setRetryPolicy(policy));

    }
}
