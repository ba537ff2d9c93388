/*
 * Turns a color resource id into its ARGB int through ContextCompat, so callers need no platform
 * version check.
 */
package com.evtaren.app.commons;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class CompatHelper {

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
