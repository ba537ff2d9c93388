/*
 * A ThreadFactory that numbers the threads it makes after a fixed prefix.
 */
package com.evtaren.app.rx.scheduler;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread after its scheduler. The threads are daemons, so they never keep the process alive.
 */
public class RxThreadFactory implements ThreadFactory {
    public final String prefix;
    public final AtomicInteger count = new AtomicInteger();

    public RxThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet is atomic, so threads made at the same time still get distinct numbers
        // starting at 1; the prefix io gives io-1, io-2 and so on.
        Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
