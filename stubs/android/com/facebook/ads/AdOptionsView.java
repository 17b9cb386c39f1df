// Stand-in for the Facebook Audience Network SDK: an empty ad-choices view.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws nothing, whereas the SDK shows the AdChoices icon here.
     */
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) {
        super(context);
    }
}
