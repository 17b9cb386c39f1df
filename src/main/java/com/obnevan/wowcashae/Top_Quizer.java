package com.obnevan.wowcashae;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.l_2;

import c.a.a.n;
import c.b.c.q;
import c.b.c.u;
import c.b.c.w.k_2;
import com.app.helpers.ApiConfig;
import com.app.helpers.RankAdapter;
import com.app.helpers.RankItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Top_Quizer extends l_2 {

    public RankAdapter rankAdapter;
    public RecyclerView joinRankList;
    public RecyclerView pointsRankList;
    public List<RankItem> rankItems;
    public ApiConfig apiHelper;
    public ProgressDialog loadingDialog;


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
        BackPressHelper.handle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top__quizer);


        apiHelper = new ApiConfig();

        joinRankList = findViewById(R.id.recylerviewid22);
        joinRankList.setHasFixedSize(true);
        joinRankList.setLayoutManager(new LinearLayoutManager(1, false));
        joinRankList.setVisibility(View.VISIBLE);

        pointsRankList = findViewById(R.id.recylerviewid33);
        pointsRankList.setHasFixedSize(true);
        pointsRankList.setLayoutManager(new LinearLayoutManager(1, false));
        pointsRankList.setVisibility(View.GONE);


        rankItems = new ArrayList<>();
        loadingDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();


        loadPointsRanking();


    }


    public void loadJoinRanking() {


        q.b_2 joinReponse = new q.b_2() {
            @Override
            public void a(Object response) {

                String lord = ((String) response);

                try {
                    loadingDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(lord);
                    JSONArray jsonArray = jsonObject.getJSONArray("topuser");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObjPlayer = jsonArray.getJSONObject(i);
                        int rank = i + 1;

                        rankItems.add(new RankItem("Rank: #" + String.valueOf(rank),
                                jObjPlayer.getString("name"),
                                jObjPlayer.getString("poin")+" ৳"));
                    }

                    rankAdapter = new RankAdapter(rankItems, getApplicationContext());
                    pointsRankList.setAdapter(rankAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };


        q.a_2 joinError = new q.a_2() {
            @Override
            public void a(u error) {

            }

        };

        // 1 = POST
        k_2 postRequest = new k_2(1,
                "https://service.example/app/api/v1/topuserlist.php",
                joinReponse, joinError) {
            @Override
            public Map<String, String> d() {
                HashMap<String, String> params = new HashMap<>();
                params.put("join", "join");

                return params;
            }
        };
        n.e(this).a(postRequest);
    }

    public void loadPointsRanking() {


        q.b_2 pointReponse = new q.b_2() {
            @Override
            public void a(Object response) {

                String points = ((String) response);
                try {
                    loadingDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(points);
                    JSONArray jsonArray = jsonObject.getJSONArray("topuser");



                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObjPlayer = jsonArray.getJSONObject(i);
                        int rank = i + 1;

                        rankItems.add(new RankItem("Rank: #" + String.valueOf(rank), jObjPlayer.getString("name"),
                                jObjPlayer.getString("poin") + " ৳"));
                    }

                    rankAdapter = new RankAdapter(rankItems, getApplicationContext());
                    joinRankList.setAdapter(rankAdapter);

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

        };

        q.a_2 errorJoin = new q.a_2() {
            @Override
            public void a(u error) {

            }
        };

        // 1 = POST
        k_2 postRequest1 = new k_2(1,
                "https://service.example/app/api/v1/topuserlist.php",
                pointReponse, errorJoin) {
            @Override
            public Map<String, String> d() {
                HashMap<String, String> param = new HashMap<>();
                param.put("point", "point");
                return param;
            }
        };
        n.e(this).a(postRequest1);
    }


    public void topjoin(View view) {
        loadJoinRanking();
        loadingDialog.show();
        joinRankList.setVisibility(View.GONE);
        pointsRankList.setVisibility(View.VISIBLE);
        rankItems.clear();
    }

    public void topoints(View view) {

        joinRankList.setVisibility(View.VISIBLE);
        pointsRankList.setVisibility(View.GONE);
        loadPointsRanking();
        rankItems.clear();
        loadingDialog.show();

    }
}
