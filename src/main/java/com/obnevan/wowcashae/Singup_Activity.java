/*
 * Collects a name, an email, the password twice, a referral code and terms acceptance, checks them
 * locally and posts them to the registration endpoint. The register button calls
 * validateAndRegister, which stops at the first failing check and otherwise calls register and
 * shows the loading dialog. The reply to register either opens the login screen and finishes, or
 * shows the server's message in an alert built from the shared alertBuilder. A support action
 * opens an email chooser instead.
 */
package com.obnevan.wowcashae;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;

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

public class Singup_Activity extends AppCompatActivity {
    public EditText usernameField, emailField, passwordField,confirmPasswordField,referCodeField;
    public SessionManager session;
    public Button registerButton;
    public CheckBox termsCheckBox;
    /**
     * Shown by validateAndRegister after the request is queued and dismissed by either listener in
     * register; the user cannot cancel it.
     */
    public ProgressDialog progressDialog;
    public ApiConfig config;
    /**
     * Created once in onCreate and reused for every server error, so each use sets the icon,
     * message, title and button again.
     */
    public AlertDialog.Builder alertBuilder;

    /**
     * Sends the form values together with the device's ANDROID_ID and a stored IP value. It is
     * called only from validateAndRegister, once every check has passed.
     */
    public void register(String email, String password, String username, String refercode) {

        // Read once per call on the main thread and captured by getParams.
        String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    progressDialog.dismiss();

                    JSONObject jsonObject =new JSONObject(response);
                    Boolean error = jsonObject.getBoolean("error");

                    // On success the user is sent to Login_Activity and this screen is finished,
                    // so Back does not return to the form.
                    if (!error){
                        Toast.makeText(Singup_Activity.this," Account create Successful  ",Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(Singup_Activity.this,Login_Activity.class));
                        overridePendingTransition( R.anim.slide_left, R.anim.slide_right );
                        finish();
                    }else{

                        alertBuilder.setIcon(R.drawable.bell_ic);
                        // The alert text comes straight from the server's message field; if that
                        // field is missing, JSONException is thrown and the server error toast is
                        // shown.
                        alertBuilder.setMessage(jsonObject.getString("message"));
                        alertBuilder.setTitle(" Oops... !");
                        alertBuilder.setCancelable(false);
                        alertBuilder.setPositiveButton(
                                "ok",
                                new DialogInterface.OnClickListener(){

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                        alertBuilder.show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Singup_Activity.this,"Server error, please try again",Toast.LENGTH_SHORT).show();
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Shows the string form of the VolleyError, whose text depends on the kind of
                // failure.
                Toast.makeText(Singup_Activity.this,""+error,Toast.LENGTH_SHORT).show();
            }
        };
        StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://server.example/app/api/v1/userRegister.php",listener,errorListener){
            @Override
            public Map<String, String> getParams() {
                Map<String,String> map = new HashMap<>();
                map.put("email",email);
                map.put("password",password);
                map.put("fcmee",androidId);
                map.put("fname",username);
                map.put("refer",refercode);
                SharedPreferences getPrefs = session.getPreferences();
                // Falls back to BD when no IP has been saved under save_ip.
                map.put("ip", getPrefs.getString("save_ip", "BD"));
                return map;
            }
        };

        // A new queue is created per call, with a 50000 ms timeout and Volley's default retry
        // count and backoff.
        RequestQueue requestQueue = Volley.newRequestQueue(Singup_Activity.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Layout click handler that starts the support email chooser.
     */
    public void emailsend(View view) {
        sendSupportEmail();
    }

    public void login(View view) {
        // Going to login just finishes this screen and returns to the one below it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singup);

        config = new ApiConfig();

        session = new SessionManager(this);

        // Built once here so the error branch of register can reuse it.
        alertBuilder = new AlertDialog.Builder(Singup_Activity.this );

        usernameField = (EditText)findViewById(R.id.singupusernametextid);
        emailField = (EditText)findViewById(R.id.singupemailtextid);
        termsCheckBox = (CheckBox)findViewById(R.id.checkboxid);
        passwordField = (EditText)findViewById(R.id.password1);
        confirmPasswordField = (EditText)findViewById(R.id.password2);
        referCodeField = (EditText)findViewById(R.id.refercodetextid);

        registerButton = (Button)findViewById(R.id.registerbuttonid);

        // Configured but not shown here; validateAndRegister shows it.
        progressDialog = new ProgressDialog(this , R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndRegister();
            }
        });

    }

    /**
     * Builds a plain-text send intent to the support address and opens a chooser. The screen is
     * finished only if the chooser starts; if no app can handle it, the screen stays open and a
     * toast is shown.
     */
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
            finish();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Checks run in a fixed order and only the first failure is reported, with focus moved to that
     * field. Example: with a name and an email filled in and the password abc12 (5 characters), it
     * stops at the length check with an error on the password field, and the confirmation is not
     * examined yet.
     */
    public void validateAndRegister() {
        // Every field is trimmed, so a password made only of spaces counts as empty and
        // surrounding spaces are never sent.
        String name = usernameField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();
        String confirmPassword = confirmPasswordField.getText().toString().trim();
        String referCode = referCodeField.getText().toString().trim();

        if (name.isEmpty()){
            usernameField.setError(" Entry your name");
            usernameField.requestFocus();
        }  else if(email.isEmpty()){
            emailField.setError(" Entry your Email  ");
            emailField.requestFocus();
        }else if(password.isEmpty()){
            passwordField.setError(" Entry your password  ");
            passwordField.requestFocus();
        }else if(password.length()<6){
            passwordField.setError(" At last 6 digit password  ");
            passwordField.requestFocus();
        }else if(confirmPassword.isEmpty()){
            confirmPasswordField.setError(" Entry confrim password ");
            confirmPasswordField.requestFocus();
        }else if(confirmPassword.length()<6){
            confirmPasswordField.setError(" At last 6 digit password ");
            confirmPasswordField.requestFocus();
        }else if(!confirmPassword.equals(password)){
            confirmPasswordField.setError(" Password not match ");
            confirmPasswordField.requestFocus();
        }else if(!termsCheckBox.isChecked()){
            // The terms check reports through a toast rather than a field error and moves no
            // focus.
            Toast.makeText(Singup_Activity.this," Accept Terms And Condition.।",Toast.LENGTH_SHORT).show();
        }else if (referCode.isEmpty()){
            referCodeField.setError(" Entry your Refer Code  ");
            referCodeField.requestFocus();
        } else {
            // The dialog is shown after the request is queued. The response arrives later on the
            // main thread, so dismiss never runs before show.
            register(email,password,name,referCode);
            progressDialog.show();
        }
    }
}
