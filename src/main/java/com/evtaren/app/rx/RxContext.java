package com.evtaren.app.rx;

import com.evtaren.app.rx.function.Consumer;
import com.evtaren.app.rx.function.Function;
import com.evtaren.app.rx.scheduler.Scheduler;

/**
 * Shared state of one Single: where the callable runs, where results go, and the callbacks. Mapped
 * contexts share one disposable, so disposing any stage stops the whole chain.
 */
public class RxContext<T> {
    public Scheduler onSubscribeScheduler; // Thread the callable runs on
    public Scheduler onObserverScheduler; // Thread for result and error
    public Consumer<T> onComplete;
    public Consumer<Throwable> onError;
    public Disposable disposable = new SimpleDisposable();

    public static <T,R> RxContext<R> map(RxContext<T> rxContext, Function<T, R> function) {
        // only the schedulers and the disposable are carried over to the mapped context; the function itself is not used here.
        RxContext<R> newContext = new RxContext<>();
        newContext.onSubscribeScheduler = rxContext.onSubscribeScheduler;
        newContext.onObserverScheduler = rxContext.onObserverScheduler;
        newContext.disposable = rxContext.disposable;
        return newContext;
    }
}
