/*
 * Stand-in for Google Mobile Ads' MobileAds (the ad SDK is not served here): the stand-in ads
 * need no setting up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    /**
     * Does nothing here, while the real call initializes the SDK.
     */
    public static void initialize(Context context) {
    }
}
