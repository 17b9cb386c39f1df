// Stand-in for the com.ads.sdk ad manager: a loaded ad (no real ad).
package com.ads.sdk;

public class AdObject {
    public boolean isReady() {
        return true;
    }

    public void show() {
    }
}
