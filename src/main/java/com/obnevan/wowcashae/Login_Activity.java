/*
 * Signs a user in with email and password and, on success, hands over to MainActivity.
 * attemptLogin trims and checks the two fields, then login queues a Volley POST and the progress
 * dialog is shown. The response callback either stores the credentials in SessionManager and calls
 * openMainActivity, or shows the server's message in an alert. Other click handlers open sign-up
 * or compose a support email.
 */
package com.obnevan.wowcashae;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.helper.ApiConfig;
import app.common.support.OkClickListener;
import com.app.helper.SessionManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_Activity extends AppCompatActivity {


      public EditText emailField, passwordField;

        public ApiConfig config;

        /**
         * One builder serves the whole activity and is reconfigured before each show. Every failed
         * login therefore sets the icon, message, title and button again instead of relying on
         * earlier values.
         */
        public AlertDialog.Builder alertBuilder;
        public SessionManager session;
        public ProgressDialog progressDialog;

        /**
         * Only queues the request and returns. The caller shows the progress dialog afterwards;
         * that order works because Volley delivers the response on the main thread after the
         * current call stack finishes.
         */
        public void login(final String email, final String password) {
            StringRequest request = new StringRequest(Request.Method.POST, "https://rewards-api.example/service/api/v1/userLogin.php", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        JSONObject obj = new JSONObject(response);

                        // Credentials are written to the session only on a successful reply, using
                        // the trimmed values attemptLogin passed in, so a failed attempt never
                        // overwrites a stored login.
                        if (!obj.getBoolean("error")) {
                            session.setEmail(email);
                            session.setPassword(password);

                            openMainActivity();

                        } else {

                            alertBuilder.setIcon(R.drawable.worning3);
                            // Shows the server's message text as sent; a missing message key
                            // throws into the catch, and no alert appears.
                            alertBuilder.setMessage(obj.getString("message"));
                            alertBuilder.setTitle(" Oops... !");

                            alertBuilder.setCancelable(false);
                            alertBuilder.setPositiveButton( "ok", new OkClickListener());
                            alertBuilder.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    // Shows the string form of the VolleyError itself rather than a fixed message.
                    Toast.makeText(Login_Activity.this, "" + error, Toast.LENGTH_SHORT).show();
                }
            }) {

                @Override
                public Map<String, String> getParams() {

                    HashMap<String, String> params = new HashMap<>();

                    params.put("email", email);
                    params.put("password", password);

                    return params;
                }
            };

            // No retry policy is set here, so Volley's default applies, unlike the 50000 ms policy
            // used on the other screens.
            Volley.newRequestQueue(Login_Activity.this).add(request);
        }

        public void emailsend(View view) {
            sendSupportEmail();
        }

        public void newacc(View view) {
            startActivity(new Intent(Login_Activity.this, Singup_Activity.class));
            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        }

    @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);

            session = new SessionManager(this);
            config = new ApiConfig();
            progressDialog = new ProgressDialog(Login_Activity.this, R.style.Theme_MyDialog);
            // Cancelable, so back can close the spinner while the request is still running; the
            // callbacks still run and call dismiss again.
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Loading...");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            alertBuilder = new AlertDialog.Builder(Login_Activity.this);

            emailField = (EditText) findViewById(R.id.loginemailtextid);
            passwordField = (EditText) findViewById(R.id.loginpasswordtextid);
            findViewById(R.id.logingobutttonid).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attemptLogin();
                }
            });

        }



       /**
        * Sets the logged-in flag before leaving and finishes this activity, so back from
        * MainActivity does not return to the login form.
        */
       public void  openMainActivity() {
           session.setLogin(true);
           startActivity(new Intent(Login_Activity.this, MainActivity.class));
           overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
           finish();
        }




    public void sendSupportEmail() {
        Log.i("Send email", "");

        String[] TO = {"support@mail.example"};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");


        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject here for pollmax");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Email message goes here");

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            // finish is reached only if starting the chooser does not throw, which closes the
            // login screen. On ActivityNotFoundException the toast appears and this screen stays.
            finish();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(Login_Activity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }

    }
    public void attemptLogin() {
        // Both values are trimmed, so ' abc ' is sent as 'abc', and a password made only of spaces
        // counts as empty.
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();

                // The email check runs first, so with both fields empty only the email field gets
                // the error and the focus.
                if (email.isEmpty()) {

                    emailField.setError(" Entry your Email ");
                    emailField.requestFocus();
                }

                else if (password.isEmpty()) {

                    passwordField.setError("Entry your Password");
                    passwordField.requestFocus();
                }
                else {
                    login(email, password);
                    // Shown after the request is queued; login explains why this order still
                    // covers the whole request.
                    progressDialog.show();
                }

            }

}
