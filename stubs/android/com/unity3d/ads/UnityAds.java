// Stand-in for the Unity Ads SDK: no network, no real ad; an ad is ready once the SDK is initialised.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public class UnityAds {
    private static boolean initialized;

    public static void initialize(Context context, String gameId) {
        initialized = true;
    }

    public static boolean isReady() {
        return initialized;
    }

    /**
     * Shows nothing, unlike UnityAds.show.
     */
    public static void show(Activity activity) {
    }
}
