/*
 * Signs a user in with a Google account, then logs them in or registers them through a remote HTTP
 * API. Tapping the sign-in button launches the Google sign-in screen with request code 1 and shows
 * the shared progress dialog. onActivityResult then passes the account's e-mail and ID to
 * loginUser, with the ID serving as the password. If the login response reports an error,
 * showReferDialog asks for a referral code and calls registerUser. Success in either request
 * stores the e-mail and ID in SessionManager, and openMainActivity marks the session as logged in
 * and closes this screen.
 */
package com.obnevan.wowcashae;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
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

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate takes this activity
 * as its failure listener.
 */
public class Google_Sigin extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

/**
 * Built in onCreate with the Google Sign-In API and auto-managed by this activity, so it follows
 * the activity's lifecycle; the sign-in intent is taken from it.
 */
public GoogleApiClient googleApiClient;

public ApiConfig apiHelper;

public SessionManager sessionManager;

/**
 * One spinner shared by the whole flow: it is shown on the sign-in tap and on referral submit, and
 * dismissed by a failed sign-in, a server response or a Volley error.
 */
public ProgressDialog progressDialog;
/**
 * A single builder reused for every registration error, so each show() builds a new dialog from
 * the last message set on it.
 */
public AlertDialog.Builder alertDialog;
public SignInButton signInButton;

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_google__sigin);

apiHelper = new ApiConfig();

sessionManager = new SessionManager(this);
alertDialog = new AlertDialog.Builder(this);

progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
// Not cancelable, so the spinner stays until a server response, a network error or a failed
// sign-in result dismisses it.
progressDialog.setCancelable(false);
progressDialog.setMessage("Loading...");
progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



// DEFAULT_SIGN_IN includes the account ID, which loginUser later sends as the password.
GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
// request the e-mail scope as well
gsoBuilder.requestEmail();
GoogleSignInOptions gso = gsoBuilder.build();

GoogleApiClient.Builder builder = new GoogleApiClient.Builder(Google_Sigin.this);

// let this activity manage the client and receive its connection failures
builder.enableAutoManage(this, this);

// The sign-in intent in the click handler can only be built from a client that has this API added.
builder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);

googleApiClient = builder.build();

signInButton=(SignInButton) findViewById(R.id.sign_in_button);

signInButton.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
// Request code 1 must match the check in onActivityResult, or the result is ignored.
startActivityForResult(intent , 1);
// Dismissed only by a failed sign-in result, a server response or a network error.
progressDialog.show();
}
});
}

/**
 * enableAutoManage requires this callback, but the body is empty, so a failed connection shows no
 * message and leaves the spinner as it is.
 */
@Override
public void onConnectionFailed(ConnectionResult connectionResult) {

}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
super.onActivityResult(requestCode, resultCode, data);

// Only the sign-in request is handled; any other request code just goes to super.
if (requestCode == 1) {
GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
// A failed result, including the user backing out, dismisses the spinner and shows the result's
// toString in a toast.
if (result.isSuccess()) {
GoogleSignInAccount account = result.getSignInAccount();
String name = account.getDisplayName();
String email = account.getEmail();


// String.valueOf turns a missing photo Uri into the text "null", which is what registerUser would
// then send as photourl.
loginUser(email , account.getId(), name , String.valueOf(account.getPhotoUrl()));
} else {
progressDialog.dismiss();
Toast.makeText(getApplicationContext(), "Sign in cancel" + result, Toast.LENGTH_LONG).show();
}
}
}

/**
 * POSTs only email and password as form fields; name and photourl are carried along for
 * showReferDialog. The reply must be JSON with a boolean "error": false means an existing user,
 * true means the user needs registering.
 */
public void loginUser(String email, String password, String name , String photourl) {
StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://service.example/app/api/v1/userLogin.php", new Response.Listener<String>() {
@Override
public void onResponse(String response) {
try {
progressDialog.dismiss();
JSONObject jsonObject = new JSONObject(response);

// A missing or non-boolean "error" key throws JSONException, which is handled by the catch below.
boolean error = jsonObject.getBoolean("error");
if (!error) {


sessionManager.setEmail(email);
sessionManager.setPassword(password);
openMainActivity();

} else {
// The login failure is taken to mean no account exists yet, so the user is asked for a referral
// code before registering.
showReferDialog( name , email,  password , photourl);

}


} catch (JSONException e) {
// A malformed body is logged and told to the user, after the spinner has already been dismissed.
e.printStackTrace();
Toast.makeText(Google_Sigin.this, "Server error, please try again", Toast.LENGTH_SHORT).show();
}

}
}, new Response.ErrorListener() {


@Override
public void onErrorResponse(VolleyError error) {
progressDialog.dismiss();
// The toast shows the VolleyError's own string, for example a timeout or no-connection error.
Toast.makeText(Google_Sigin.this, "" + error, Toast.LENGTH_SHORT).show();
}
}) {
@Override
public Map<String, String> getParams() {
Map<String, String> params = new HashMap<>();
params.put("email", email);
params.put("password", password);

return params;
}
};

// A new request queue is created for every login call.
RequestQueue requestQueue = Volley.newRequestQueue(this);

requestQueue.add(stringRequest);

}
/**
 * Registers the account with the e-mail, the account ID as password, the device's ANDROID_ID under
 * "fcmee", the name, the referral code, the photo URL and the stored "save_ip" preference. The
 * reply is handled like login: no error opens the main screen, otherwise the server's "message" is
 * shown.
 */
public void registerUser(final String email, final String password, final String name, String refer, String photourl) {
final String androidId = Settings.Secure.getString(Google_Sigin.this.getContentResolver(), Settings.Secure.ANDROID_ID);

Request<String> stringRequest = new StringRequest(Request.Method.POST, "https://service.example/app/api/v1/userRegister.php", new Response.Listener<String>() {
@Override
public void onResponse(String response) {
try {
progressDialog.dismiss();
JSONObject jsonObject = new JSONObject(response);
boolean error = jsonObject.getBoolean("error");
if (!error) {


sessionManager.setEmail(email);
sessionManager.setPassword(password);
openMainActivity();

} else {
// Registration errors show the server's "message" in a cancelable alert, leaving the user on this
// screen to try again.
alertDialog.setIcon(R.drawable.bell_ic);
alertDialog.setMessage(jsonObject.getString("message"));
alertDialog.setTitle(" Oops... !");
alertDialog.setCancelable(true);
alertDialog.setPositiveButton("ok", (dialog, which) -> {
dialog.cancel();
});
alertDialog.show();
}


} catch (JSONException e) {
// A parse failure is only printed; the spinner was already dismissed above, so the user gets no
// further feedback.
e.printStackTrace();
}
}
}, new Response.ErrorListener() {
@Override
public void onErrorResponse(VolleyError error) {
progressDialog.dismiss();
Toast.makeText(Google_Sigin.this, "" + error, Toast.LENGTH_SHORT).show();


}
}) {
@Override
public Map<String, String> getParams() {
Map<String, String> params = new HashMap<>();
params.put("email", email);
params.put("password", password);
params.put("fcmee", androidId);
params.put("fname", name);
params.put("refer", refer);
params.put("photourl", photourl);
// Falls back to the literal "BD" when no "save_ip" preference has been stored.
params.put("ip", sessionManager.getPreferences().getString("save_ip", "BD"));
return params;
}
};

RequestQueue requestQueue = Volley.newRequestQueue(Google_Sigin.this);
// The timeout is 50000 ms with 1 retry and a backoff multiplier of 1.0, so Volley retries once
// with the timeout grown to 50000 + 50000 × 1.0 = 100000 ms.
stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
requestQueue.add(stringRequest);
}

/**
 * The dialog cannot be cancelled by back or an outside tap. Only submit or the close button leave
 * it, and closing stores no session.
 */
public void showReferDialog(final String name ,  String email, String password , String photourl) {

    final Dialog dialog = new Dialog(Google_Sigin.this);
    dialog.setContentView(R.layout.refer_input);
    dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;

    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    final EditText referinput = dialog.findViewById(R.id.referinput);
    View submitbtn = dialog.findViewById(R.id.submitid);

    submitbtn.setOnClickListener(v -> {
        String referinputrst = referinput.getText().toString().trim();

        // Whitespace-only input trims to empty and is rejected in place, so the dialog stays open.
        if (referinputrst.isEmpty()) {
            referinput.setError(" Entre your Refer Code  ");
            referinput.requestFocus();
        } else {
            // The request runs asynchronously, so showing the spinner after queuing it still comes
            // before the reply is handled.
            registerUser(email , password ,name,referinputrst , photourl);
            progressDialog.show();
            dialog.dismiss();

        }


    });


    View closid = dialog.findViewById(R.id.closid);
    closid.setOnClickListener(v -> dialog.dismiss());
    dialog.setCancelable(false);
    dialog.show();
}
/**
 * Takes a View so it can serve as a click handler; the view itself is not used.
 */
public void emailsend(View view) {
    sendEmail();
}

public void sendEmail() {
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
        // The activity closes as soon as the chooser is launched. If no app can handle the intent,
        // the exception below is caught and the activity stays open.
        finish();

    } catch (android.content.ActivityNotFoundException ex) {
        Toast.makeText(this,
                "There is no email client installed.", Toast.LENGTH_SHORT).show();

    }
}




/**
 * The login flag is set before leaving, and finish() removes the sign-in screen from the back
 * stack.
 */
public void openMainActivity() {
sessionManager.setLogin(true);
startActivity(new Intent(this, MainActivity.class));
overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
finish();
}

}
