/*
 * Runs a timed arithmetic quiz in an Android activity. generateQuestion builds a random division,
 * multiplication, subtraction or addition problem and puts the correct answer on one of four
 * buttons, with three larger wrong choices on the others. The option handlers compare the tapped
 * button's number with correctAnswer. A correct pick opens a win dialog whose button reports the
 * score, moves one quiz from available to completed in the session, and starts a cool-down timer
 * that draws the next question when it ends. The timers and dialogs toggle the shared flags
 * canAnswer and backPressAllowed to block input during waits. Two Volley POST requests fetch the
 * user's coins and wait status and report scores, and interstitial ads from two SDKs are loaded
 * and shown along the way.
 */
package com.obnevan.wowcashae;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ads.sdk.AdError;
import com.ads.sdk.AdListener;
import com.ads.sdk.AdManager;
import com.ads.sdk.AdObject;
import com.ads.sdk.AdSettings;


import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.app.helper.ApiConfig;
import com.app.data.DismissClickListener;
import com.app.helper.SessionManager;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;


import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Addition_Math extends AppCompatActivity {
    /**
     * Set by adListener.onAdReady; reloadAd shows it when it is non-null.
     */
    public AdObject interstitialAd;
    public AdListener adListener;
    public AdSettings adSettings;
    public SessionManager userSession;
    public TextView questionText, timerText, coinText, availableQuizText, quizCompleteText;
    public ApiConfig appConfig;
    public ProgressDialog progressDialog;
    public StartAppAd startAppAd ;
    public Button optionAButton, optionBButton, optionCButton, optionDButton;
    public CountDownTimer quizTimer;
    public Toolbar toolbar;

    // status variables
    public boolean canAnswer = true;
    /**
     * Cleared by startQuizTimer and set again in that timer's onFinish, so back is refused during
     * the cool-down.
     */
    public boolean backPressAllowed = true;
    /**
     * Only read in loadQuizData; while true, the wait dialog appears whenever the server reports a
     * value other than "Claim".
     */
    public boolean showRetryDialog = true;

    /**
     * generateQuestion rebuilds all five on each call; correctOptionIndex picks which button
     * receives correctAnswer.
     */
    public int correctAnswer, correctOptionIndex, wrongChoiceOne, wrongChoiceTwo, wrongChoiceThree;

    public Random random;
    /**
     * Per-instance tallies that start at zero each time the activity is created; they are not kept
     * in the session.
     */
    public int wrongAnswerCount = 0;
    public int correctAnswerCount = 0;

    /**
     * The "" prefix turns the argument into a String before it reaches Toast, so a null argument
     * shows as the text "null".
     */
    public void showToast(String text) {
        Toast.makeText(Addition_Math.this, "" + text, Toast.LENGTH_LONG).show();
    }

    /**
     * Behaves the same as showToast; used for the correct-answer, hint and timer-start messages.
     */
    public void showInfoToast(String text) {
        Toast.makeText(Addition_Math.this, "" + text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {

        // While the cool-down runs, back only shows a toast. Otherwise the activity closes and the
        // pending timer is cancelled, so its onFinish cannot call generateQuestion afterwards.
        if (backPressAllowed) {
            super.onBackPressed();
            if (quizTimer != null) {
                quizTimer.cancel();
                quizTimer = null;
            }
        } else {
            showToast("Please wait some time !");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views must be bound before generateQuestion runs, because it writes to the labels
        // and buttons at once; the progress dialog must exist before loadQuizData, because both of
        // its callbacks dismiss it.
        super.onCreate(savedInstanceState);

        // disable the StartApp splash ad
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_addition__math);

        userSession = new SessionManager(this);
        appConfig = new ApiConfig();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        questionText = findViewById(R.id.quizid);
        optionAButton = findViewById(R.id.optiona);
        optionBButton = findViewById(R.id.optionb);
        optionCButton = findViewById(R.id.optionc);
        optionDButton = findViewById(R.id.optiond);
        timerText = findViewById(R.id.timertvid);
        coinText = findViewById(R.id.cointxvid);
        availableQuizText = findViewById(R.id.quizavailableid);
        quizCompleteText = findViewById(R.id.quizcompleteid);
        random = new Random();

        // Uses only session counts, so the first question appears before any network reply; with
        // no quizzes left, it opens the get-more dialog instead.
        generateQuestion();

        // Initializes StartApp with the configured id, then loads an ad and immediately calls
        // showAd on the same object.
        StartAppSDK.init(this, appConfig.startAppId, true);


        // new Start app
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();

        // AdManager keeps the most recent ready ad in interstitialAd; when an ad is hidden, the
        // listener requests the placement again so that another one can arrive.
        AdManager.init(this, appConfig.adAppId, appConfig.adPlacement);
        adListener = new AdListener() {
            @Override
            public void onAdReady(AdObject ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailed(AdError error) {
            }

            @Override
            public void onAdClosed(AdObject ad) {
            }

            @Override
            public void onAdHidden(AdObject ad) {
                AdManager.load(appConfig.adPlacement, this);
            }
        };

        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        // The dialog is cancelable by the user; otherwise it is dismissed by either loadQuizData
        // callback or when a StartApp ad is displayed.
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();


        loadQuizData();

        // Writes the stored points value back through savePoints; this call by itself does not
        // change the value.
        userSession.savePoints(userSession.getPoints());

        // The notice appears only when the session location equals this exact string.
        if (userSession.getLocation().equals("Bangladesh")){

            showNoticeDialog();

        }




    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow finishes the activity and cancels the timer without checking
        // backPressAllowed, so it also works during the cool-down.
        if (id == android.R.id.home) {
            finish();
            if (quizTimer != null) {
                quizTimer.cancel();
                quizTimer = null;
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        // Requests an ad when none has arrived yet or when the held one reports isReady(); the
        // result comes back through adListener.onAdReady.
        if ((interstitialAd == null) || (interstitialAd != null && interstitialAd.isReady())) {
            AdManager.load(appConfig.adPlacement, adListener);
        }
        super.onResume();
    }

    public void optionbtna(View view) {
        // Each tap while answering is allowed uses one attempt before the answer is checked. The
        // button text can be parsed back to an int because generateQuestion always writes
        // String.valueOf of an int.
        if (canAnswer) {
            userSession.useAttempts(1);
            if (Integer.parseInt(optionAButton.getText().toString().trim()) == correctAnswer) {
                showInfoToast("Correct answer");
                correctAnswerCount++;
                showWinDialog();
            } else {
                showInfoToast(appConfig.wrongAnswerHint);
                showToast("Wrong answer");
            }

        } else {
            showToast("please wait some time !");
        }

    }


    public void optionbtnb(View view) {
        // Same flow as optionbtna, for button B; a wrong pick also increments wrongAnswerCount.
        if (canAnswer) {
            userSession.useAttempts(1);
            if (Integer.parseInt(optionBButton.getText().toString().trim()) == correctAnswer) {
                showInfoToast("Correct answer");
                correctAnswerCount++;
                showWinDialog();
            } else {
                showInfoToast(appConfig.wrongAnswerHint);
                showToast("Wrong answer");
                wrongAnswerCount++;
            }

        } else {
            showToast("please wait some time !");
        }

    }


    public void optionbtnc(View view) {
        if (canAnswer) {
            // Button C also shows a StartApp interstitial on every allowed tap, before the answer
            // is checked.
            showInterstitialAd();
            userSession.useAttempts(1);
            if (Integer.parseInt(optionCButton.getText().toString().trim()) == correctAnswer) {
                showInfoToast("Correct answer");
                correctAnswerCount++;
                showWinDialog();
            } else {
                showInfoToast(appConfig.wrongAnswerHint);
                showToast("Wrong answer");
                wrongAnswerCount++;
            }

        } else {
            showToast("please wait some time !");
        }
    }


    public void optionbtnd(View view) {
        // Same flow for button D.
        if (canAnswer) {
            userSession.useAttempts(1);
            if (Integer.parseInt(optionDButton.getText().toString().trim()) == correctAnswer) {
                showInfoToast("Correct answer");
                correctAnswerCount++;
                showWinDialog();
            } else {
                showInfoToast(appConfig.wrongAnswerHint);
                showToast("Wrong answer");
                wrongAnswerCount++;
            }

        } else {
            showToast("please wait some time !");
        }

    }


    /**
     * Posts the session email and password. A reply with error false shows "poin" in coinText. If
     * "quiz_addc" is anything other than "Claim", that string is treated as the remaining wait and
     * shown as "<value> Left" in a full-screen dialog. JSON failures are only printed.
     */
    public void loadQuizData() {

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // Dismissing first closes the loading dialog even when the parse below throws.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("error")) {
                        String coin = jsonObject.getString("poin");

                        coinText.setText(coin);

                        if (!jsonObject.getString("quiz_addc").equals("Claim")) {
                            if (showRetryDialog) {
                                final Dialog waiterDialog = new Dialog(Addition_Math.this);
                                waiterDialog.setContentView(R.layout.waiter_layout);
                                waiterDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                waiterDialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
                                TextView timer = (TextView) waiterDialog.findViewById(R.id.timer);
                                timer.setText(jsonObject.getString("quiz_addc") + " Left");
                                waiterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                waiterDialog.findViewById(R.id.closid).setOnClickListener(new DismissClickListener(waiterDialog));
                                // Back and outside taps cannot close the wait dialog; only the
                                // closid listener dismisses it.
                                waiterDialog.setCancelable(false);
                                waiterDialog.show();
                            }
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
                // Runs on a network failure or timeout; the quiz itself keeps working from session
                // data.
                progressDialog.dismiss();
                showToast("Network error, please try again");
            }
        };

        StringRequest loadQuiz = new StringRequest(Request.Method.POST, "https://rewards.example/app55/api/v1/getuserdata.php", responseListener, errorListener) {
            @Override
            public Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();

                params.put("email", userSession.getEmail());
                params.put("password", userSession.getPassword());

                return params;
            }
        };

        // A new RequestQueue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(Addition_Math.this);

        // request timeout 50 seconds
        int socketTimeout = 50000;
        // With one retry there are at most two attempts. The default backoff multiplier of 1 grows
        // the timeout by itself, so the second attempt waits 50000 + 50000 × 1 = 100000 ms.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        loadQuiz.setRetryPolicy(retryPolicy);

        queue.add(loadQuiz);

    }



    public void showNoticeDialog() {
        // Fixed notice; both buttons only dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.notic_ic);
        builder.setMessage("\u0995\u09c1\u0987\u099c \u0997\u09c7\u09ae  \u0996\u09c7\u09b2\u09a4\u09c7 \u09ad\u09bf\u09aa\u09bf\u098f\u09a8 \u0995\u09be\u09a8\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c7 US,UK \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8 \u0964 \u09a8\u09be \u09b9\u09b2\u09c7 \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09aa\u09be\u09ac\u09c7\u09a8 \u09a8\u09be \u0964 ");
        builder.setTitle("  Notice !");
        builder.setCancelable(true);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("Not Now",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }



    /**
     * Full-screen dialog with two exits. "Get More Quiz" shows an ad and, after a 50-second wait,
     * grants 10 quizzes and draws a question. Close blocks answering and finishes the activity.
     * setCancelable(false) leaves no other way out.
     */
    public void showGetMoreQuizDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView titleid = (TextView) dialog.findViewById(R.id.titleid);
        titleid.setText("Get More Quiz");

        TextView locationid = (TextView) dialog.findViewById(R.id.location);
        locationid.setText("location :" + userSession.getLocation());

        TextView bodyid = (TextView) dialog.findViewById(R.id.discriptionid);
        bodyid.setText("\u0986\u09aa\u09a8\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09af\u09a5\u09c7\u09b8\u09cd\u099f  \u09aa\u09b0\u09bf\u09ae\u09be\u09a8  \u0995\u09c1\u0987\u099c \u09a8\u09be\u0987 \u0964  \u0986\u09b0\u09cb \u0995\u09c1\u0987\u099c \u09aa\u09c7\u09a4\u09c7 \u098f\u0995\u099f\u09bf \u098f\u09a1 \u0995\u09bf\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u098f\u09aa\u09cd\u09b8\u09c7\u09b0 \u098f\u09a1 \u09b9\u09b2\u09c7 \n \u098f\u09aa\u09cd\u09b8\u099f\u09bf \u0986\u09aa\u09a8\u09be\u09b0 \u09ab\u09cb\u09a8\u09c7  \u0987\u09a8\u09bf\u09b8\u09cd\u099f\u09be\u09b2\u09a8 \u0995\u09b0\u09c7 \u0995\u09bf\u099b\u09c1 \u09b8\u09ae\u09df \u0993\u09aa\u09c7\u09a8 \u0995\u09b0\u09c1\u09a8  \u0964 \u09a4\u09be\u09b9\u09b2\u09c7 \u0986\u09b0\u09cb \u09e7\u09e6 \u099f\u09bf \u09b8\u09cd\u09aa\u09bf\u09a8 \u09aa\u09be\u09ac\u09c7\u09a8 \u0964 ");
        Button buttonid = (Button) dialog.findViewById(R.id.buttonid);
        buttonid.setText("Get More Quiz");
        dialog.findViewById(R.id.buttonid).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                reloadAd();
                // Option taps only show a toast until the timer below finishes.
                canAnswer = false;


                // Stored in quizTimer, so back, home or a generateQuestion call cancels it, and a
                // cancelled wait grants no quizzes. onTick is empty, so no countdown is shown for
                // these 50000 ms.
                quizTimer = new CountDownTimer(50000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        canAnswer = true;
                        userSession.addAvailableQuiz(10);
                        // Available quizzes are now at least 10, so a question is built;
                        // generateQuestion also cancels and clears quizTimer, which at this point
                        // is this finished timer.
                        generateQuestion();
                        availableQuizText.setText("Available Quiz : " + userSession.getAvailableQuiz());
                        // Rewrites the label that generateQuestion just set to "Spin Complete" so
                        // that it reads "Quiz Complete".
                        quizCompleteText.setText("Quiz Complete : " + userSession.getCompletedQuiz() + "/" + appConfig.quizTarget);

                    }
                }.start();

            }
        });
        dialog.findViewById(R.id.closeid).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Blocks answering before closing, in case a pending callback runs before the
                // activity is gone.
                canAnswer = false;
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    //show interstitialAd
    public void showInterstitialAd() {

        // The first call shows without callbacks; the second attaches a listener whose adDisplayed
        // callback dismisses the loading dialog.
        startAppAd.showAd();

        // show the ad

        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

            }

            @Override
            public void adDisplayed(Ad ad) {
                // hide the loading dialog
                progressDialog.dismiss();

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
            }
        });


    }

    public void reloadAd() {
        // Prefers an ad that AdManager has already delivered; otherwise it requests one and falls
        // back to StartApp for now.
        if (interstitialAd != null) {
            interstitialAd.show();
            progressDialog.dismiss();
        } else {
            // In this branch interstitialAd is null, so the condition always holds and a load is
            // always requested.
            if ((interstitialAd == null) || (interstitialAd != null && interstitialAd.isReady())) {
                AdManager.load(appConfig.adPlacement, adListener);

            }
            showInterstitialAd();
        }
    }

    public void onQuizComplete() {

        // Reports the fixed score "00" with way "add_quizc". It then zeroes the completed count by
        // adding its negative; for example, 25 plus -25 gives 0.
        canAnswer = false;
        submitScore("00", "add_quizc");
        userSession.addCompletedQuiz(-userSession.getCompletedQuiz());

        availableQuizText.setText("Available Quiz : " + userSession.getAvailableQuiz());
        quizCompleteText.setText("Quiz Complete : " + userSession.getCompletedQuiz() + "/" + appConfig.quizTarget);
        showToast("Congratularion This Quiz End !");
    }


    public void generateQuestion() {

        // Cancelling first keeps an older timer from later calling generateQuestion a second time.
        if (quizTimer != null) {
            quizTimer.cancel();
            quizTimer = null;
        }
        availableQuizText.setText("Available Quiz : " + userSession.getAvailableQuiz());
        // Labels are refreshed before the availability check, so they are current even when the
        // get-more dialog opens.
        quizCompleteText.setText("Spin Complete : " + userSession.getCompletedQuiz() + "/" + appConfig.quizTarget);

        if (userSession.getAvailableQuiz() > 0) {

            // A value from 0 to 3 picks the operation: 0 division, 1 multiplication, 2
            // subtraction, anything else addition.
            int expertMode = random.nextInt(4);
            int num1, num2;

            // Division
            if (expertMode == 0){

                // The problem is built from its product so the quotient is a whole number equal to
                // num1, from 10 to 19. Example: num1=12 and num2=7 show "84 / 7", answer 12.
                num1 = random.nextInt(10) + 10;
                // divisor must not be zero
                num2 = random.nextInt(9) + 1;
                int dividend = num1 * num2;

                String numberOne1 =  String.valueOf(dividend) ;
                String numbe2 =  String.valueOf(num2) ;

                questionText.setText(numberOne1 + " / " + numbe2 + " = ? ");

                correctOptionIndex = random.nextInt(4);
                correctAnswer = dividend / num2 ;
                // All wrong choices are strictly greater than the answer, so none can equal it,
                // though two can match each other. For answer 12 the ranges are 13–22, 14–24 and
                // 15–26.
                wrongChoiceOne = random.nextInt(10) + correctAnswer + 1;
                wrongChoiceTwo = random.nextInt(11) + correctAnswer + 2;
                wrongChoiceThree = random.nextInt(12) + correctAnswer + 3;

            }

            // multiply
            else if (expertMode == 1){

                // Operands from 0 to 11 give products from 0 to 121.
                num1 = random.nextInt(12);
                num2 = random.nextInt(12);

                String numberOne =  String.valueOf(num1) ;
                String numbe =  String.valueOf(num2) ;

                questionText.setText(numberOne + " * " + numbe + " = ? ");

                correctOptionIndex = random.nextInt(4);
                correctAnswer = num1 * num2 ;
                // Wrong choices fall in answer+1..+20, +2..+21 and +3..+22.
                wrongChoiceOne = random.nextInt(20) + correctAnswer + 1;
                wrongChoiceTwo = random.nextInt(20) + correctAnswer + 2;
                wrongChoiceThree = random.nextInt(20) + correctAnswer + 3;

            }

            // subtraction
            else if (expertMode == 2){

                // The minuend is built as num1 + num2, so the result is num1, from 10 to 19, and
                // never negative. Example: 14 and 6 show "20 - 6", answer 14.
                num1 = random.nextInt(10) + 10;
                num2 = random.nextInt(10);
                int minuend = num1 + num2;

                String numberOne =  String.valueOf(minuend) ;
                String numbe =  String.valueOf(num2) ;

                questionText.setText(numberOne + " - " + numbe + " = ? ");

                // nextInt(3) yields 0 to 2, so for subtraction and addition the answer lands only
                // on A, B or C.
                correctOptionIndex = random.nextInt(3);
                correctAnswer = minuend - num2 ;
                wrongChoiceOne = random.nextInt(20) + correctAnswer + 1;
                wrongChoiceTwo = random.nextInt(20) + correctAnswer + 2;
                wrongChoiceThree = random.nextInt(20) + correctAnswer + 3;

            } else {
                // nextInt requires maxNumber greater than zero and throws IllegalArgumentException
                // otherwise; sums range from 0 to 2·(maxNumber−1).
                num1 = random.nextInt(appConfig.maxNumber);
                num2 = random.nextInt(appConfig.maxNumber);

                String numberOne =  String.valueOf(num1) ;
                String numbe =  String.valueOf(num2) ;

                questionText.setText(numberOne + " + " + numbe + " = ? ");

                correctOptionIndex = random.nextInt(3);
                correctAnswer = num1 + num2 ;
                wrongChoiceOne = random.nextInt(20) + correctAnswer + 1;
                wrongChoiceTwo = random.nextInt(20) + correctAnswer + 2;
                wrongChoiceThree = random.nextInt(20) + correctAnswer + 3;

            }


            // Exactly one block runs, because the index holds a single value. The correct answer
            // takes the indexed button and the wrong choices fill the rest; for index 2 that is
            // A=wrongChoiceTwo, B=wrongChoiceOne, C=correct, D=wrongChoiceThree.
            if (correctOptionIndex == 0){
                optionAButton.setText(String.valueOf(correctAnswer));
                optionBButton.setText(String.valueOf(wrongChoiceOne));
                optionCButton.setText(String.valueOf(wrongChoiceTwo));
                optionDButton.setText(String.valueOf(wrongChoiceThree));

            }
            if (correctOptionIndex == 1){
                optionAButton.setText(String.valueOf(wrongChoiceOne));
                optionBButton.setText(String.valueOf(correctAnswer));
                optionCButton.setText(String.valueOf(wrongChoiceTwo));
                optionDButton.setText(String.valueOf(wrongChoiceThree));

            }
            if (correctOptionIndex == 2){
                optionAButton.setText(String.valueOf(wrongChoiceTwo));
                optionBButton.setText(String.valueOf(wrongChoiceOne));
                optionCButton.setText(String.valueOf(correctAnswer));
                optionDButton.setText(String.valueOf(wrongChoiceThree));

            }
            if (correctOptionIndex == 3){
                optionAButton.setText(String.valueOf(wrongChoiceThree));
                optionBButton.setText(String.valueOf(wrongChoiceOne));
                optionCButton.setText(String.valueOf(wrongChoiceTwo));
                optionDButton.setText(String.valueOf(correctAnswer));
            }

            // end the quiz once the target is reached
            if (userSession.getCompletedQuiz() >= appConfig.quizTarget) {
                // Runs after the question is drawn, so the buttons show a problem while canAnswer
                // is false.
                onQuizComplete();
            }

        } else {
            // With no quizzes left, answering stays blocked until the get-more timer or a new
            // activity restores it.
            canAnswer = false;
            showGetMoreQuizDialog();
        }
    }

    /**
     * The doubleid button is the only path forward. closeid just dismisses, leaving the current
     * question and canAnswer as they were, so the same question can be answered again.
     */
    public void showWinDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.win_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.doubleid).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // Started first so canAnswer turns false before the network call and session
                // updates.
                startQuizTimer(appConfig.quizTimerSeconds);
                submitScore(userSession.getPoints(), "quiz_play");
                userSession.addCompletedQuiz(1);
                userSession.addAvailableQuiz(-1);

                // A three-step rotation kept in preferences under "save_math_quiz", default "A". A
                // shows StartApp and stores B; B calls reloadAd and stores C; any other value
                // shows StartApp and stores A. Three wins in a row give StartApp, reloadAd,
                // StartApp, and the order continues across restarts.
                if (userSession.getPreferences().getString("save_math_quiz", "A").equals("A")) {
                    userSession.saveString("save_math_quiz", "B");
                    showInterstitialAd();
                }
                else if (userSession.getPreferences().getString("save_math_quiz", "A").equals("B")) {
                    userSession.saveString("save_math_quiz", "C");
                    reloadAd();
                } else {
                    userSession.saveString("save_math_quiz", "A");
                    showInterstitialAd();
                }
            }
        });
        dialog.findViewById(R.id.closeid).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Posts email, points, way, location and password. A reply with error false calls
     * loadQuizData, so every successful report refreshes the coin text and may raise the wait
     * dialog.
     */
    public final void submitScore(final String points, final String way) {


        Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    // Dismissed before parsing, as in loadQuizData.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    boolean isForbidden = jsonObject.getBoolean("error");
                    if (!isForbidden) {
                        loadQuizData();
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
                showToast("Network error, please try again");
            }
        };

        StringRequest loadQuiz = new StringRequest(Request.Method.POST, "https://rewards.example/app55/api/v1/updratescor.php", responseListener, errorListener) {
            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("email", userSession.getEmail());
                params.put("points", points);
                params.put("way", way);
                params.put("locationa", userSession.getLocation());
                params.put("FCM_APP_ID", "YOUR_FCM_APP_ID");
                params.put("password", userSession.getPassword());

                return params;
            }
        };

        // Uses the same per-call queue and two-attempt timeout policy as loadQuizData.
        RequestQueue queue = Volley.newRequestQueue(Addition_Math.this);

        // request timeout 50 seconds
        int socketTimeout = 50000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        loadQuiz.setRetryPolicy(retryPolicy);

        queue.add(loadQuiz);

    }


    /**
     * Blocks both answering and back until the countdown ends. intervel is in seconds and is
     * multiplied as an int; 30 becomes 30000 ms, and values above about 2147483 would overflow.
     */
    public void startQuizTimer(int intervel) {

        canAnswer = false;
        backPressAllowed = false;

        // Stored in quizTimer, so back, up or generateQuestion can cancel it; if cancelled, the
        // flags stay false until another timer restores them.
        quizTimer = new CountDownTimer(intervel * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates, so 29999 ms remaining shows as 29.
                timerText.setText("" + l / 1000);
            }

            @Override
            public void onFinish() {
                canAnswer = true;
                backPressAllowed = true;
                showInfoToast("Start quiz Play");
                timerText.setText("00");
                // canAnswer is restored before the new question is drawn, unless generateQuestion
                // finds no quizzes left and clears it again.
                generateQuestion();

            }
        }.start();
    }

}
