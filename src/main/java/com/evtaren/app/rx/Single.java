package com.evtaren.app.rx;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evtaren.app.rx.function.Consumer;
import com.evtaren.app.rx.function.Function;
import com.evtaren.app.rx.scheduler.Scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A one-shot value producer. Chains made by map are linked backwards through previous. Subscribing
 * on the last Single starts the root, and each stage starts the next from its onComplete.
 */
public class Single<T> implements ObservableSource<T> {
    public Callable<T> callable;
    public Single previous;
    /**
     * Volatile because scheduler threads read this reference while the subscribing thread sets it
     * up.
     */
    public volatile RxContext<T> context;

    public Single(RxContext<T> context) {
        this.context = context;
    }

    public static <T> Single<T> fromCallable(RxContext<T> context, Callable<T> callable) {
        Single<T> single = new Single<>(context);
        single.callable = callable;
        return single;
    }
    public static <T> Single<T> fromCallable(Callable<T> callable) {
        return fromCallable(new RxContext<>(), callable);
    }

    public static <T>  Single<T> just(T value) {
        return fromCallable(new JustCallable(value));
    }

    public static <T> Single<T> error(Exception e) {
        return fromCallable(new ErrorCallable(e));
    }

    public static <T> Single<T> fromFuture(Future<T> future) {
        return fromCallable(future::get);
    }

    public static <T> Single<T> fromFuture(Future<T> future, long timeout, TimeUnit unit) {
        return fromCallable(() -> future.get(timeout, unit));
    }

    /**
     * The observer scheduler is only filled in when none is set yet. An earlier observeOn keeps
     * its choice, and a later observeOn overrides this default.
     */
    public Single<T> subscribeOn(Scheduler scheduler) {
        context.onSubscribeScheduler = scheduler;
        if(context.onObserverScheduler == null) {
            context.onObserverScheduler = scheduler;
        }
        return this;
    }

    public Single<T> observeOn(Scheduler scheduler) {
        context.onObserverScheduler = scheduler;
        return this;
    }


    /**
     * To generate a new Single from mapping-function, we need a way to make sure the latter Single
     * run after its previous single completes.
     * As a result, the latter Single keeps a pointer to the previous Single.
     * When the current Single (previous Single) finishes, it should call `start()` to trigger the next Single.
     */
    public final <R> Single<R> map(Function<T, R> mapFunction) {
        RxContext<R> newContext = RxContext.map(context, mapFunction);
        AtomicReference<T> previousSingleResultRef = new AtomicReference<>();
        Single<R> transformedThis = Single.fromCallable(newContext, () -> mapFunction.apply(previousSingleResultRef.get()));

        // set `previous`, so when `subscribe` is trigger,
        // we can track back to the first single and start from it
        transformedThis.previous = this;

        // This replaces any earlier onComplete on this stage, so a Single feeds only one mapped
        // successor. Mapping it twice links only the last one.
        this.context.onComplete = mappedValue -> {
            previousSingleResultRef.set(mappedValue);
            transformedThis.start();
        };

        return transformedThis;
    }

    /**
     * Recursive. Each step copies the caller's onError one level back, so every stage up to the
     * root ends up with the last stage's error handler.
     */
    public final Single findRoot() {
        if(this.previous == null) {
            return this;
        } else {
            // move error handler to the root of the chain,
            // so the error handler is always the one of the last single
            this.previous.context.onError = this.context.onError;
            return this.previous.findRoot();
        }
    }

    /**
     * used to run this Single on its subscribe scheduler
     */
    public final Disposable start() {
        // subscribeOn must have been called first, because a new context has no subscribe
        // scheduler.
        context.onSubscribeScheduler.submit(this::runCallable);
        return context.disposable;
    }

    /**
     * To subscribe the final Single in chain. The responsibility of this method is to figure out
     * the first Single in chain and trigger it.
     */
    @Override
    public Disposable subscribe(Consumer<T> onComplete, Consumer<Throwable> onError) {
        // The callbacks must be in place before the root starts, or an early stage could complete
        // before they exist.
        context.onComplete = onComplete;
        context.onError = onError;
        Single first = this.findRoot();
        first.start();
        return context.disposable;
    }

    public static Object identity(Object object) { return object; }

    /**
     * Returns Object so it can be used where an expression is needed. It never returns normally.
     */
    public static Object throwUnchecked(Exception e) {
        throw Single.<RuntimeException>sneakyThrow(e);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    private void runCallable() {
        try {
            // Checked before and after the call, so disposing during a long callable suppresses
            // delivery. The callable itself still runs to the end.
            if (this.context.disposable.isDisposed()) {
                return;
            }
            T result = this.callable.call();
            if (this.context.disposable.isDisposed()) {
                return;
            }
            this.notifyResult(context.onComplete, context.onError, result);
        } catch (Throwable e) {
            // Errors from the callable go to onError on the subscribe thread, not through the
            // observer scheduler.
            handleError(e, this.context.onError);
        }
    }

    /**
     * If the error consumer throws, or is missing, the original error is recorded rather than the
     * consumer's.
     */
    public final void handleError(Throwable e, Consumer<Throwable> errorConsumer) {
        try {
            errorConsumer.accept(e);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void notifyResult(Consumer<T> resultConsumer, Consumer<Throwable> errorConsumer, T value) {
        this.context.onObserverScheduler.submit(() -> safeAccept(resultConsumer, value, errorConsumer));
    }

    /**
     * A throwing result consumer is reported to the error consumer on the observer thread.
     */
    private void safeAccept(Consumer<T> consumer, T value, Consumer<Throwable> errorConsumer) {
        try {
            consumer.accept(value);
        } catch (Throwable e) {
            handleError(e, errorConsumer);
        }
    }
}
