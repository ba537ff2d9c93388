/*
 * Lists the user's favourite stations from the LiveData of FavouriteStationViewModel, which is
 * scoped to the activity. Each emission calls reload, and setupData copies the LiveData's current
 * value into favouriteList. The adapter is built with no favourites set, so its rows show no star
 * controls. favouriteStations is assigned in initView and read in onActivityCreated, so it must be
 * set by then.
 */
package com.evtaren.app.sgtrain.mrt;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.evtaren.app.sgtrain.R;
import com.evtaren.app.sgtrain.entity.Station;
import com.evtaren.app.sgtrain.viewmodel.FavouriteStationViewModel;

import java.util.ArrayList;

public class FavouriteFragment extends AbstractMrtFragment {

    public ArrayList<Station> favouriteList;
    public LiveData<ArrayList<Station>> favouriteStations;

    /**
     * The emitted list is ignored because setupData reads the LiveData's current value again.
     */
    private void onStationsChanged(ArrayList<Station> favouriteStations) {
        reload();
    }

    @Override
    public String getNoDataText() {
        return getLifecycleActivity().getString(R.string.no_favourite_station);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Scoping the model to the activity means every fragment of that activity shares the same
        // instance and LiveData.
        FavouriteStationViewModel viewModel = ViewModelProviders.of(getLifecycleActivity()).get(FavouriteStationViewModel.class);
        favouriteStations = viewModel.getInput();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The observer follows the view's lifecycle, so it goes with the view.
        favouriteStations.observe(getViewLifecycleOwner(), stations -> onStationsChanged(stations));
    }

    @Override
    public boolean hasData() {
        // A null list and an empty list both count as no data.
        return favouriteList != null && favouriteList.size() > 0;
    }

    @Override
    public void setupData() {
        favouriteList = favouriteStations.getValue();
    }

    @Override
    public MrtStationListAdapter createAdapter() {
        // The favourites adapter gets a null set, so bindFavouriteSection returns early and no
        // stars are bound.
        adapter = MrtStationListAdapter.createFavouriteAdapter(activity, this, favouriteList);
        return adapter;
    }
}
