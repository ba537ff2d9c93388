/*
 * A Disposable that only sets a volatile flag, so isDisposed on any thread sees a dispose that
 * happened before it.
 */
package com.evtaren.app.rx;

public class SimpleDisposable implements Disposable {
    public volatile boolean disposed;

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
