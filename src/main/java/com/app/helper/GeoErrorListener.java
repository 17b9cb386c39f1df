/*
 * Volley error callback for the geolocation request. It only logs the error at verbose level under
 * the tag "tag" and leaves the session unchanged.
 */
package com.app.helper;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class GeoErrorListener implements Response.ErrorListener {
    public GeoErrorListener(Activity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.v("tag", "err" + error);
    }
}
