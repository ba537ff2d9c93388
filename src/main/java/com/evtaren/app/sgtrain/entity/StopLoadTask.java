/*
 * Wraps one call to MrtListManager.forEachLine with a line consumer as a Callable, so the load can
 * be handed to an executor; forEachLine's result becomes call's result, and its exceptions pass
 * through.
 */
package com.evtaren.app.sgtrain.entity;

import com.evtaren.app.commons.functional.Consumer;

import java.util.concurrent.Callable;

/**
 * Reads the station file line by line into the manager's consumer.
 */
public class StopLoadTask implements Callable<Object> {
    public final MrtListManager manager;
    public final Consumer<String> saveStopFromLine;

    public StopLoadTask(MrtListManager manager, Consumer<String> saveStopFromLine) {
        this.manager = manager;
        this.saveStopFromLine = saveStopFromLine;
    }

    @Override
    public Object call() throws Exception {
        return manager.forEachLine(saveStopFromLine);
    }
}
