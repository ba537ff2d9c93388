package com.evtaren.app.sgtrain.event;

/**
 * Event when the favourite stations have changed.
 *
 */
public class FavouriteChangedEvent {
}
