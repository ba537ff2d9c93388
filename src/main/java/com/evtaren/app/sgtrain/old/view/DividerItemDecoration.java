/*
 * Passes the context and orientation straight to the library's decoration and adds nothing of its
 * own.
 */
package com.evtaren.app.sgtrain.old.view;

import android.content.Context;

/**
 * The list divider; the recyclerview library's decoration draws it.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
