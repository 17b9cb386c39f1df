// Stand-in for the AppLovin ad SDK: the ad size asked for.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
