package com.evtaren.app.sgtrain.event;

/**
 * Event when all tabs in the UI have been initialized.
 *
 */
public class TabsInitializedEvent {
}
