/*
 * A one-argument callback that returns nothing and throws no checked exception.
 */
package com.evtaren.app.commons.functional;

public interface Consumer<T> {
    void accept(T t);
}
