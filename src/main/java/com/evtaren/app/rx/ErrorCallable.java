/*
 * A Callable that always throws the exception given at construction, the failing counterpart of
 * JustCallable.
 */
package com.evtaren.app.rx;

import java.util.concurrent.Callable;

public class ErrorCallable<T> implements Callable<T> {
    public final Exception error;

    public ErrorCallable(Exception error) {
        this.error = error;
    }

    @Override
    public T call() throws Exception {
        throw error;
    }
}
