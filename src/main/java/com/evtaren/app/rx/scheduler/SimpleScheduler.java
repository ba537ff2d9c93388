/*
 * Runs submitted tasks on a scheduled thread pool with one thread per available processor, with
 * threads built by an RxThreadFactory given this scheduler's name.
 */
package com.evtaren.app.rx.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class SimpleScheduler implements Scheduler {
    public final String name;

    public static final int availableProcessors = Runtime.getRuntime().availableProcessors();
    public final ScheduledExecutorService executor;

    public SimpleScheduler(String name) {
        this.name = name;
        ThreadFactory factory = new RxThreadFactory(name);
        executor = Executors.newScheduledThreadPool(availableProcessors, factory);
    }

    @Override
    public void submit(Runnable runnable) {
        // The Future from submit is dropped, so an exception thrown by the task stays inside that
        // Future and is not rethrown to the caller.
        executor.submit(runnable);
    }

    @Override
    public String toString() {
        return name + "-" + super.toString();
    }
}
