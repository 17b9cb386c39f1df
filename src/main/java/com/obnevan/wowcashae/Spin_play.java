/*
 * Each tap on the spin button spends one stored spin locally and posts the payout to the rewards
 * server. If the server accepts it, the screen shows the win and reloads the point balance. Every
 * resume also refreshes the local spin count and the balance, so returning from Free_Spin shows
 * current numbers. All requests go through send, which applies one retry policy, and through the
 * shared errorListener, which shows a toast on network failure.
 */
package com.obnevan.wowcashae;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.app.helper.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Where the spins that Free_Spin gives are played: each spin pays the spin win rate that Splash saved
public class Spin_play extends AppCompatActivity {
    public SessionManager session;
    public TextView spinsText, coinText, winText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_play);
        session = new SessionManager(this);

        spinsText = findViewById(R.id.spinsid);
        coinText = findViewById(R.id.cointextid);
        winText = findViewById(R.id.winid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on resume rather than in onCreate, so spins added on Free_Spin show after returning.
        spinsText.setText("Spins : " + session.getSpins());
        loadUserData();
    }

    public void spin(View view) {
        // A zero or negative count stops here, so this screen never takes the stored count below
        // zero.
        if (session.getSpins() <= 0) {
            Toast.makeText(this, "You have no spins left. Get More Spin.", Toast.LENGTH_LONG).show();
            return;
        }
        // The spin is spent before the server replies, so it is not returned if the request fails
        // or is refused.
        session.addSpins(-1);
        spinsText.setText("Spins : " + session.getSpins());
        // The payout comes from save_spin_win_rate, or "0" when unset, and is sent as text without
        // parsing.
        sendScore(session.getPreferences().getString("save_spin_win_rate", "0"));
    }

    public void getmorespin(View view) {
        startActivity(new Intent(Spin_play.this, Free_Spin.class));
        // Custom slide animations replace the default transition into Free_Spin.
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    /**
     * points is captured by both the reply listener and getParams, so the shown win and the posted
     * value are the same string.
     */
    public void sendScore(final String points) {
        String url = "https://rewards.example/api/v1/updratescor.php";
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The reply must hold a boolean error field. A missing field or a non-JSON
                    // body throws and is only printed, so the user sees nothing.
                    if (!object.getBoolean("error")) {
                        winText.setText("You won " + points + " points");
                        // The balance is reloaded from the server instead of being added locally,
                        // so coinText shows what the server recorded.
                        loadUserData();
                    } else {
                        Toast.makeText(Spin_play.this, "" + object.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", session.getEmail());
                params.put("password", session.getPassword());
                params.put("points", points);
                // way tags the source as spin_play, and locationa carries the country that
                // GeoResponseListener saved.
                params.put("way", "spin_play");
                params.put("locationa", session.getLocation());
                return params;
            }
        };
        send(request);
    }

    public void loadUserData() {
        String url = "https://rewards.example/api/v1/getuserdata.php";
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (!object.getBoolean("error")) {
                        // poin is shown exactly as received; a reply with error set to true leaves
                        // the previous text in place.
                        coinText.setText(object.getString("poin"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", session.getEmail());
                params.put("password", session.getPassword());
                return params;
            }
        };
        send(request);
    }

    /**
     * Shared by both requests: any Volley failure, including a timeout after the retry, only
     * produces this toast.
     */
    public final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(Spin_play.this, "Network error, please try again", Toast.LENGTH_LONG).show();
        }
    };

    public void send(StringRequest request) {
        // A new queue is made for each request, with a 50000 ms timeout and one retry.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(request);
    }
}
