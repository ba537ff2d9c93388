/*
 * A one-argument mapping whose apply may throw any checked exception.
 */
package com.evtaren.app.rx.function;

public interface Function<T, R> {
    R apply(T t) throws Exception;
}
