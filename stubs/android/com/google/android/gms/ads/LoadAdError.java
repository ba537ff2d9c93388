/*
 * Stand-in for Google Mobile Ads' LoadAdError (the ad SDK is not served here); the stand-in ads
 * never fail to load.
 */
package com.google.android.gms.ads;

/**
 * Empty here, while the real LoadAdError carries an error code and message.
 */
public class LoadAdError {
}
