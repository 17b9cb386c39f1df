// Stand-in for the AppLovin ad SDK: no network; an ad is received at once.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }

    public AdService getAdService() {
        return new AdService();
    }

    public static class AdService {
        public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
            // Runs before loadNextAd returns, whereas the SDK calls back only after loading.
            listener.adReceived(new AppLovinAd());
        }
    }
}
