/*
 * Like the commons Consumer, except that accept may throw any checked exception.
 */
package com.evtaren.app.rx.function;

public interface Consumer<T> {
    void accept(T t) throws Exception;
}
