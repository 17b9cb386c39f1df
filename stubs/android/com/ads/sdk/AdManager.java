// Stand-in for the com.ads.sdk ad manager: no network; a load is ready at once (posted).
package com.ads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdManager {
    public static void init(Context context, String appId, String placement) {
    }

    public static void load(String placement, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdReady(new AdObject()));
    }
}
