// Stand-in for the AdColony ad SDK: no network; an interstitial request is filled at once (posted).
package com.adcolony.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    public static void configure(Context context, String appId, String zoneId) {
    }

    public static void requestInterstitial(String zoneId, final AdColonyInterstitialListener listener) {
        // Always filled, while AdColony can call onRequestNotFilled.
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestFilled(new AdColonyInterstitial()));
    }
}
