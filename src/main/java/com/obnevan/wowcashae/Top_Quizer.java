/*
 * Shows two ranked player lists fetched from one server endpoint, each in its own RecyclerView,
 * and switches which list is visible. onCreate sets up both lists with the points list shown,
 * opens a blocking loading dialog and requests the points ranking. topjoin and topoints swap
 * visibility, fire the matching request and re-show the dialog, which each response or error
 * callback dismisses. Each response parses a "topuser" array into numbered RankItem rows and
 * installs a fresh RankAdapter on its own list. rankItems and rankAdapter are shared fields that
 * whichever callback runs last overwrites.
 */
package com.obnevan.wowcashae;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.helper.ApiConfig;
import com.app.helpers.RankAdapter;
import com.app.helpers.RankItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Top_Quizer extends AppCompatActivity {

    /**
     * Holds the adapter built by the most recent response of either request, so it may belong to
     * the hidden list rather than the visible one.
     */
    public RankAdapter rankAdapter;
    public RecyclerView joinRankList;
    public RecyclerView pointsRankList;
    public List<RankItem> rankItems;
    public ApiConfig apiHelper;
    public ProgressDialog loadingDialog;


    /**
     * Requests the slide animations and closes the screen; backbutton1 closes it with the default
     * transition.
     */
    public void backbutton(View view) {
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        finish();
    }

    public void backbutton1(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top__quizer);


        apiHelper = new ApiConfig();

        pointsRankList = findViewById(R.id.recylerviewid22);
        pointsRankList.setHasFixedSize(true);
        pointsRankList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        pointsRankList.setVisibility(View.VISIBLE);

        joinRankList = findViewById(R.id.recylerviewid33);
        joinRankList.setHasFixedSize(true);
        joinRankList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        joinRankList.setVisibility(View.GONE);


        rankItems = new ArrayList<>();
        loadingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        // Not cancelable, so the user cannot dismiss it; only the response and error callbacks
        // below close it.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();


        // Only the points list is filled at start; the join list stays empty until topjoin is
        // pressed.
        loadPointsRanking();


    }


    public void loadJoinRanking() {


        Response.Listener<String> joinReponse = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    // Dismissed before parsing so that a malformed reply still removes the dialog;
                    // on a JSONException the list keeps whatever adapter it had.
                    loadingDialog.dismiss();
                    // a list of its own: an answer to the other tab must not mix in or change this adapter's rows
                    rankItems = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects a reply like {"topuser":[{"name":...,"poin":...}]}; a missing key
                    // throws JSONException and no rows are shown.
                    JSONArray jsonArray = jsonObject.getJSONArray("topuser");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObjPlayer = jsonArray.getJSONObject(i);
                        // Rank comes only from array position, so the server's order decides it:
                        // the third element, i = 2, becomes "Rank: #3".
                        int rank = i + 1;

                        rankItems.add(new RankItem("Rank: #" + String.valueOf(rank),
                                jObjPlayer.getString("name"),
                                jObjPlayer.getString("poin")+" ৳"));
                    }

                    // A new adapter is attached on every reply instead of updating the old one, so
                    // repeated taps replace the rows rather than appending to them.
                    rankAdapter = new RankAdapter(rankItems, getApplicationContext());
                    joinRankList.setAdapter(rankAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };


        Response.ErrorListener joinError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list keeps its previous rows, or stays empty if it never loaded.
                loadingDialog.dismiss();
                Toast.makeText(Top_Quizer.this, "Network error, please try again", Toast.LENGTH_LONG).show();
            }

        };

        // Same URL as the points request; only the "join" form field tells the server which
        // ranking to return.
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://service.example/app/api/v1/topuserlist.php",
                joinReponse, joinError) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("join", "join");

                return params;
            }
        };
        // Creates a new request queue on every call rather than sharing one.
        Volley.newRequestQueue(this).add(postRequest);
    }

    public void loadPointsRanking() {


        Response.Listener<String> pointReponse = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    loadingDialog.dismiss();
                    // Fresh list so that rows from an earlier points or join reply are not carried
                    // into this adapter.
                    rankItems = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("topuser");



                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObjPlayer = jsonArray.getJSONObject(i);
                        int rank = i + 1;

                        rankItems.add(new RankItem("Rank: #" + String.valueOf(rank), jObjPlayer.getString("name"),
                                jObjPlayer.getString("poin") + " ৳"));
                    }

                    rankAdapter = new RankAdapter(rankItems, getApplicationContext());
                    pointsRankList.setAdapter(rankAdapter);

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

        };

        Response.ErrorListener pointError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(Top_Quizer.this, "Network error, please try again", Toast.LENGTH_LONG).show();
            }
        };

        // The "point" form field selects the points ranking from the shared endpoint.
        StringRequest postRequest1 = new StringRequest(Request.Method.POST,
                "https://service.example/app/api/v1/topuserlist.php",
                pointReponse, pointError) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> param = new HashMap<>();
                param.put("point", "point");
                return param;
            }
        };
        Volley.newRequestQueue(this).add(postRequest1);
    }


    public void topjoin(View view) {
        // Safe to queue before show(): Volley delivers the reply on the main thread only after
        // this method returns, so dismiss always follows show.
        loadJoinRanking();
        loadingDialog.show();
        pointsRankList.setVisibility(View.GONE);
        joinRankList.setVisibility(View.VISIBLE);
        // Reassigning the field does not touch the list the attached adapter already holds; the
        // response builds its own list anyway.
        rankItems = new ArrayList<>();
    }

    public void topoints(View view) {

        pointsRankList.setVisibility(View.VISIBLE);
        joinRankList.setVisibility(View.GONE);
        // Same ordering as topjoin: the request is queued first, and the dialog shown below is
        // still dismissed by the later callback.
        loadPointsRanking();
        rankItems = new ArrayList<>();
        loadingDialog.show();

    }
}
