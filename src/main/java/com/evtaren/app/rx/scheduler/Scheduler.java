/*
 * Runs a submitted task on whatever thread or queue the implementation chooses.
 */
package com.evtaren.app.rx.scheduler;

public interface Scheduler {
    void submit(Runnable runnable);
}
