/*
 * Holds one process-wide preferences instance, created by init and returned by get.
 */
package com.evtaren.app.sgtrain;

import android.content.Context;

import com.evtaren.app.commons.AbstractPreferences;

public class SgTrainPreferences extends AbstractPreferences {

    public static SgTrainPreferences instance;

    public SgTrainPreferences(Context context) {
        super(context);
    }

    public static SgTrainPreferences get() {
        // Returns null until init has been called, which SgTrainApp.onCreate does.
        return instance;
    }

    public static void init(Context context) {
        SgTrainPreferences.instance = new SgTrainPreferences(context);
    }


}
