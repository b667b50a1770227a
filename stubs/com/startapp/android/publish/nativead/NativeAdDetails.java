// Stand-in for the ad service's SDK: one native ad (none is ever served).
package com.startapp.android.publish.nativead;

import android.content.Context;

public interface NativeAdDetails {
    void sendImpression(Context context);
}
