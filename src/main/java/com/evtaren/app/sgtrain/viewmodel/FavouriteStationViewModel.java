/*
 * Holds the favourite stations as LiveData and refreshes them from FavouriteStationManager on
 * every FavouriteChangedEvent. It registers with the default EventBus when made and unregisters in
 * onCleared, so it listens as long as its owner keeps it.
 */
package com.evtaren.app.sgtrain.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtaren.app.sgtrain.entity.FavouriteStationManager;
import com.evtaren.app.sgtrain.entity.Station;
import com.evtaren.app.sgtrain.event.FavouriteChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * The favourite stations by name, set when the data is ready and again on every change.
 */
public class FavouriteStationViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<Station>> input = new MutableLiveData<>();

    public FavouriteStationViewModel() {
        EventBus.getDefault().register(this);
    }

    public MutableLiveData<ArrayList<Station>> getInput() {
        return input;
    }

    @Subscribe
    public void onEvent(FavouriteChangedEvent event) {
        input.setValue(FavouriteStationManager.get().getFavourites());
    }

    @Override
    protected void onCleared() {
        EventBus.getDefault().unregister(this);
    }
}
