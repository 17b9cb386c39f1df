// Stand-in for the Facebook Audience Network SDK: no network; a native ad with plain texts, loaded at once (posted).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    public void unregisterView() {
    }

    public void destroy() {
    }

    /**
     * Registers nothing, so onAdClicked and onLoggingImpression never fire here; the SDK calls
     * them on clicks and impressions.
     */
    public void registerViewForInteraction(View view, MediaView media, AdIconView icon, List<View> clickableViews) {
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdBodyText() {
        return "An advertisement.";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
