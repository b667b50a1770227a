// Stand-in for the ad service's SDK: an ad that is never loaded or shown.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd extends Ad {
    /**
     * Context ignored; the SDK's ad loads.
     */
    public StartAppAd(Context context) {
    }
}
