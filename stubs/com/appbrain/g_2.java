// Stand-in for the AppBrain SDK's interstitial builder (an ad service, not rebuilt): no ad is ever
// shown.
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public class g_2 {
    public static g_2 a() { return new g_2(); }

    /** Sets the ad id. */
    public g_2 a(a_2 adId) { return this; }

    /** Sets the activity to finish on exit. */
    public g_2 a(Activity activity) { return this; }

    /** Preloads the ad. */
    public g_2 a(Context context) { return this; }

    /** Shows the ad: none is shown. */
    public boolean b(Context context) { return false; }
}
