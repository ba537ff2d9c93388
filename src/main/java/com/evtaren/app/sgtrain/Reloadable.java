/*
 * Declares one reload operation with no arguments and no result.
 */
package com.evtaren.app.sgtrain;

public interface Reloadable {

    void reload();
}
