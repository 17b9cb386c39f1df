// Stand-in for the AppLovin ad SDK: the display listener of an ad.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
