/*
 * Saves the ip and country_name fields of a JSON reply into the session as save_ip and
 * save_location, which getLocation reads. A missing field is stored as an empty string.
 */
package com.app.helper;

import android.app.Activity;

import com.android.volley.Response;

import org.json.JSONObject;

public class GeoResponseListener implements Response.Listener<JSONObject> {
    private final Activity activity;

    public GeoResponseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        new SessionManager(activity).edit()
                .putString("save_ip", response.optString("ip"))
                .putString("save_location", response.optString("country_name"))
                .commit();
    }
}
