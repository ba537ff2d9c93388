/*
 * An empty class with no fields or methods.
 */
package com.evtaren.app.sgtrain;

public class StationChecker {
}
