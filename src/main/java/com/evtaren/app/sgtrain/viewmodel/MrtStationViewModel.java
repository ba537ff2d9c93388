/*
 * Holds the full station list as LiveData with no logic of its own;
 * SgTrainTabHelper.onDataInitialized fills it.
 */
package com.evtaren.app.sgtrain.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtaren.app.sgtrain.entity.Station;

import java.util.ArrayList;

/**
 * All MRT stations, once loaded.
 */
public class MrtStationViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<Station>> input = new MutableLiveData<>();

    public MutableLiveData<ArrayList<Station>> getInput() {
        return input;
    }
}
