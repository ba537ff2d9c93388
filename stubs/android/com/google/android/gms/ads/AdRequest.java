/*
 * Stand-in for Google Mobile Ads' AdRequest (the ad SDK is not served here): a request with no
 * options.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
