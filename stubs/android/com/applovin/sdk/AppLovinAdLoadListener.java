// Stand-in for the AppLovin ad SDK: the load listener of an ad.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
