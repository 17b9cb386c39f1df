/*
 * Lists all news posts. On create it posts to the feed URL, parses the postdata array into
 * NewsItem objects, and only then sets a PostAdapter on the vertical list, so the list stays empty
 * until the reply arrives. Titles longer than 150 characters are cut and end with an ellipsis. A
 * reply that fails to parse is printed and leaves the list without an adapter.
 */
package com.obnevan.wowcashae;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.support.NewsItem;
import app.common.support.PostAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class All_Post_news extends AppCompatActivity {
    public RecyclerView postList;
    public List<NewsItem> posts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_post_news);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        postList = findViewById(R.id.recylerviewid22);
        postList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // posts is created before loadPosts, so the reply handler always has a list to append to.
        posts = new ArrayList<>();
        loadPosts();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadPosts() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://news-feed.example/fldata/api/v1/allpostdata2.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // getJSONArray throws if postdata is missing, which lands in the catch below
                    // with no adapter set.
                    JSONArray array = new JSONObject(response).getJSONArray("postdata");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        String title = o.getString("post_title");
                        // Example: a 200-character title keeps characters 0 to 149 and becomes 153
                        // characters with the dots, while a title of exactly 150 is left whole.
                        if (title.length() > 150) {
                            title = title.substring(0, 150) + "...";
                        }
                        // getString throws on a missing field, so one bad post ends the loop and
                        // no adapter is set, even for posts already parsed.
                        posts.add(new NewsItem(o.getString("thumburl"), title, o.getString("html")));
                    }
                    // PostAdapter gets the application context here, so its activity start depends
                    // on the FLAG_ACTIVITY_NEW_TASK it adds.
                    postList.setAdapter(new PostAdapter(posts, getApplicationContext()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // A 50000 ms initial timeout and at most one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        // A new request queue is built just for this request.
        Volley.newRequestQueue(this).add(request);
    }
}
