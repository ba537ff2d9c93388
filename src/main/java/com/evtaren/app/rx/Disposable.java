/*
 * A handle to stop a subscription and to ask whether it was stopped.
 */
package com.evtaren.app.rx;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
