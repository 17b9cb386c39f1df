// Stand-in for the AdColony ad SDK: a filled interstitial (no real ad; never expires).
package com.adcolony.sdk;

public class AdColonyInterstitial {
    public void show() {
    }

    /**
     * Always false, while real AdColony interstitials expire.
     */
    public boolean isExpired() {
        return false;
    }
}
