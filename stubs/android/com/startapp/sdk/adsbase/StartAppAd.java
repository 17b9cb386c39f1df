// Stand-in for the StartApp ad SDK: no network, no real ad; a shown ad reports itself displayed.
package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd() {
    }

    public void showAd() {
    }

    /**
     * adHidden never follows here, though StartApp calls it when the ad closes.
     */
    public void showAd(final AdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.adDisplayed(this));
    }

    public void onBackPressed(Activity activity) {
    }
}
