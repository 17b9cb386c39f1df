// Stand-in for the AppLovin ad SDK: no real ad; a shown ad is reported displayed (posted, so a listener set after showAndRender hears it).
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;

    public void showAndRender(final AppLovinAd ad) {
        // Only adDisplayed, while AppLovin also calls adHidden on close.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (displayListener != null) {
                displayListener.adDisplayed(ad);
            }
        });
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
    }
}
