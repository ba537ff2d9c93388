package com.evtaren.app.sgtrain.event;

/**
 * Event when all favourite stations have been loaded.
 *
 */
public class FavouritesLoadedEvent {
}
