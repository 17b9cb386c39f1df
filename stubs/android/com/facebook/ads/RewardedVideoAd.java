// Stand-in for the Facebook Audience Network SDK: no network, no real video; loaded at once (posted).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    /**
     * Shows nothing, so onRewardedVideoClosed never comes; the SDK calls it.
     */
    public void show() {
    }

    public void destroy() {
    }
}
