// Stand-in for the AppBrain SDK's entry point (an ad service, not rebuilt): nothing to set up.
package com.appbrain;

import android.content.Context;

public class AppBrain {
    public static void init(Context context) {
    }
}
