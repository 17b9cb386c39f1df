// Stand-in for the com.ads.sdk ad manager: the ad listener.
package com.ads.sdk;

public interface AdListener {
    void onAdReady(AdObject ad);

    void onAdFailed(AdError error);

    void onAdClosed(AdObject ad);

    void onAdHidden(AdObject ad);
}
