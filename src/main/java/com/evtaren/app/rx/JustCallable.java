/*
 * A Callable that always returns the value given at construction, doing no work in call.
 */
package com.evtaren.app.rx;

import java.util.concurrent.Callable;

public class JustCallable<T> implements Callable<T> {
    public final T value;

    public JustCallable(T value) {
        this.value = value;
    }

    @Override
    public T call() {
        return value;
    }
}
