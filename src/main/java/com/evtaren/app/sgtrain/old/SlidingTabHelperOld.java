/*
 * An empty final class in this package that declares no members.
 */
package com.evtaren.app.sgtrain.old;

public final class SlidingTabHelperOld {
}
