// Stand-in for the AppBrain SDK's interstitial builder (an ad service, not rebuilt): no ad is ever
// shown.
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public class InterstitialBuilder {
    public static InterstitialBuilder create() { return new InterstitialBuilder(); }

    public InterstitialBuilder setAdId(AdId adId) { return this; }

    public InterstitialBuilder setFinishOnExit(Activity activity) { return this; }

    public InterstitialBuilder preload(Context context) { return this; }

    /** Shows the ad: none is shown. */
    public boolean show(Context context) { return false; }
}
