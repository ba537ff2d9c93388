/*
 * Lets a component receive a text string through its one filter method.
 */
package com.evtaren.app.sgtrain;

public interface Filterable {

    void filter(String text);
}
