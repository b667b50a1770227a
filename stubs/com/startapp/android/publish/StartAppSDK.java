// Stand-in for the ad service's SDK: initialising it does nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    /**
     * Does nothing; the SDK initialises here.
     */
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
