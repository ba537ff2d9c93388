/*
 * Holds two shared schedulers: IO, a SimpleScheduler made with the name io, and MAIN, which posts
 * each task to the main looper.
 */
package com.evtaren.app.rx.scheduler;

import android.os.Handler;
import android.os.Looper;

public final class Schedulers {
    public static final Scheduler IO = new SimpleScheduler("io");

    /**
     * Runs each task on Android's main looper.
     */
    public static final Scheduler MAIN = runnable -> new Handler(Looper.getMainLooper()).post(runnable);
}
