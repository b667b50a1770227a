// Stand-in for the ad service's SDK, which is not served here: it serves no ads and shows nothing.
package com.startapp.android.publish;

public class Ad {
}
