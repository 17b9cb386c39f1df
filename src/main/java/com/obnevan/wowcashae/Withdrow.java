/*
 * Sends a payout request for the signed-in user and shows the account balance and payout status.
 * onCreate wires a spinner of payment methods and the input fields, then loadUserData fetches the
 * balance and sets the pay button's text and clickability. The spinner callback stores the chosen
 * method in selectedMethod and adjusts field hints; payment checks the fields, shows a progress
 * dialog and calls requestPayment. requestPayment posts the session's stored email and password
 * with the entries, and its callbacks dismiss the dialog and report the result through one shared
 * alert builder.
 */
package com.obnevan.wowcashae;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.helper.ApiConfig;
import app.common.support.OkClickListener;
import com.app.helper.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Withdrow extends AppCompatActivity implements AdapterView.OnItemSelectedListener {


    /**
     * Position 0 is a prompt, not a method; spinner positions index straight into this array
     * because the adapter is built from it.
     */
    public String[] paymentMethods = {"choose payment method", "Paypal", "paytm", "Bitcoin", "Bkash"};

    /**
     * Overwritten by onItemSelected with the array entry at the chosen position; payment() sends
     * whatever value this holds at that moment.
     */
    public String selectedMethod = "Not Selected";
    public TextView coinText;
    public EditText numberField, amountField;

    public ApiConfig apiHelper;
    public SessionManager session;
    /**
     * One builder reused for every alert; each use sets icon, message, title, cancelability and
     * button again before show, so an earlier alert's settings are overwritten.
     */
    public AlertDialog.Builder alertBuilder;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrow_activity);

        apiHelper = new ApiConfig();
        session = new SessionManager(this);
        alertBuilder = new AlertDialog.Builder(this);
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Spinner selectPayment = (Spinner) findViewById(R.id.spinner);
        selectPayment.setOnItemSelectedListener(this);

        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, paymentMethods);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectPayment.setAdapter(adapter);

        numberField = (EditText) findViewById(R.id.paymentnumberid);
        amountField = (EditText) findViewById(R.id.howmychpaymentid);
        coinText = (TextView) findViewById(R.id.cointextid);

        // Fetches balance and payout status at start; its response dismisses the progress dialog
        // if it is showing.
        loadUserData();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedMethod = paymentMethods[position];

        // Comparisons are exact and case-sensitive against the array entries, e.g. "paytm" in
        // lower case; the prompt at position 0 matches no branch, so the hints keep their previous
        // values.
        if (selectedMethod.equals("Paypal")) {
            numberField.setHint("Email");
            amountField.setHint("Amount");
        } else if (selectedMethod.equals("paytm")) {
            numberField.setHint("Paytm Number");
            amountField.setHint("Amount");
        } else if (selectedMethod.equals("Bitcoin")) {
            numberField.setHint("Coinbase Email ");
            amountField.setHint("Amount");
        } else if (selectedMethod.equals("Bkash")) {
            numberField.setHint("Bkash Number");
            amountField.setHint("Amount");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void payment(View view) {

        String paymentNumber = numberField.getText().toString().trim();
        String amount = amountField.getText().toString().trim();

        // Only emptiness is checked, and the number field is checked first; the amount goes to the
        // server as the typed text.
        if (paymentNumber.isEmpty()) {
            numberField.setError(" Entr your Number।");
            numberField.requestFocus();
        } else if (amount.isEmpty()) {
            amountField.setError("How Much । ");
            amountField.requestFocus();
        } else {

            // Shown before the request so it covers the wait; every callback path of
            // requestPayment dismisses it.
            progressDialog.show();
            requestPayment(paymentNumber, amount, selectedMethod);
        }

    }

    /**
     * The amount arrives here as points and is posted under the "points" key.
     */
    public void requestPayment(final String paymentAccount,
                               final String points,
                               final String method) {

        Response.Listener<String> response = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects a boolean "error" and a "message" string; a missing key throws
                    // JSONException and ends in the toast below.
                    boolean isError = jsonObject.getBoolean("error");

                    // The two branches differ only in icon and title; the server's message is
                    // shown either way.
                    if (!isError) {
                        progressDialog.dismiss();
                        alertBuilder.setIcon(R.drawable.bell_ic);
                        alertBuilder.setMessage(jsonObject.getString("message"));
                        alertBuilder.setTitle(" Thanks... !");
                        alertBuilder.setCancelable(false);
                        alertBuilder.setPositiveButton("ok", new OkClickListener());
                        alertBuilder.show();
                    } else {
                        progressDialog.dismiss();
                        alertBuilder.setIcon(R.drawable.worning3);
                        alertBuilder.setMessage(jsonObject.getString("message"));
                        alertBuilder.setTitle(" Sorry... !");
                        alertBuilder.setCancelable(false);
                        alertBuilder.setPositiveButton("ok", new OkClickListener());
                        alertBuilder.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Dismissed here too, otherwise the non-cancelable dialog would stay up after
                    // a malformed reply.
                    progressDialog.dismiss();
                    Toast.makeText(Withdrow.this, "Server error, please try again", Toast.LENGTH_LONG).show();
                }
            }
        };

        // A network failure shows the error text, and tapping ok closes the whole screen.
        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                alertBuilder.setIcon(R.drawable.worning3);
                alertBuilder.setMessage(error.toString());
                alertBuilder.setTitle(" Oops... !");
                alertBuilder.setCancelable(false);
                alertBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                });
                alertBuilder.show();
            }
        };

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://service.example/app/api/v1/paymentrequest.php", response, error) {
            @Override
            public Map<String, String> getParams() {
                // Credentials come from the session on each send, not from the fields on this
                // screen.
                Map<String, String> params = new HashMap<>();
                params.put("email", session.getEmail());
                params.put("password", session.getPassword());
                params.put("paying_account", paymentAccount);
                params.put("points", points);
                params.put("method", method);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // 50 s timeout, 1 retry, backoff multiplier 1.0
        postRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        50000,
                        1,
                        1.0F));
        requestQueue.add(postRequest);

    }


    public void loadUserData() {

        Response.Listener<String> responseLord = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing so that a malformed reply still clears the dialog.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    boolean isError = jsonObject.getBoolean("error");
                    // When "error" is true nothing on screen changes.
                    if (!isError) {

                        // Balance is read from the "bdt" key and shown with a " $" suffix.
                        coinText.setText(jsonObject.getString("bdt")+" $");

                        Button payNow = findViewById(R.id.payment);
                        // "Claim" means a payout is allowed: the button shows 00:00:00 and is
                        // clickable; any other value is displayed as the button text and the
                        // button is made non-clickable.
                        if (jsonObject.getString("last_payment1").equals("Claim")){
                            payNow.setText("00:00:00");
                            payNow.setClickable(true);
                        } else {
                            payNow.setClickable(false);
                            payNow.setText(jsonObject.getString("last_payment1"));
                        }



                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        };

        // Only a toast; the balance and button keep their layout defaults.
        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Withdrow.this, "Network error, please try again", Toast.LENGTH_LONG).show();
            }
        };

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://service.example/app/api/v1/getuserdata.php", responseLord, error) {
            @Override
            public Map<String, String> getParams() {
                // Same session credentials as the payment request, so both calls identify the same
                // account.
                Map<String, String> param = new HashMap<>();
                param.put("email", session.getEmail());
                param.put("password", session.getPassword());
                return param;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // 50 s timeout, 1 retry, backoff multiplier 1.0
        postRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        50000,
                        1,
                        1.0F));
        requestQueue.add(postRequest);
    }
}
