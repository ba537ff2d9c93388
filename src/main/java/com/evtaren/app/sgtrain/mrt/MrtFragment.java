/*
 * Lists all stations from the LiveData of MrtStationViewModel, which is scoped to the activity,
 * with favourite stars. Each emission calls reload. setupData then takes the current list and
 * copies the favourites from FavouriteStationManager into a new set, which is handed to the
 * adapter. Star taps in the adapter add to or remove from that set. Until the list arrives, the
 * no-data text reads as a loading message.
 */
package com.evtaren.app.sgtrain.mrt;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evtaren.app.sgtrain.R;
import com.evtaren.app.sgtrain.entity.FavouriteStationManager;
import com.evtaren.app.sgtrain.entity.Station;
import com.evtaren.app.sgtrain.viewmodel.MrtStationViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MrtFragment extends AbstractMrtFragment {
	public static final String LOG_TAG = MrtFragment.class.getSimpleName();
	public ArrayList<Station> stations;
	public Set<Station> favouriteStationSet;
	public LiveData<ArrayList<Station>> stationsLiveData;

	public MrtFragment() {
		// Logs the instance hash so separate fragment instances can be told apart in the log.
		Log.i(LOG_TAG, "123456: MrtFragment hashCode: "  + hashCode());
	}

	@Override
	public String getNoDataText() {
		return getLifecycleActivity().getString(R.string.loading);
	}

	@Override
	public boolean hasData() {
		// A null list and an empty list both count as no data, which covers the time before the
		// LiveData first emits.
		return stations != null && stations.size() > 0;
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		super.initView(rootView, savedInstanceState);
		MrtStationViewModel viewModel = ViewModelProviders.of(getLifecycleActivity()).get(MrtStationViewModel.class);
		stationsLiveData = viewModel.getInput();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Every emission rebuilds the list through reload. The observer is bound to the view's
		// lifecycle, so it goes with the view.
		stationsLiveData.observe(getViewLifecycleOwner(), new Observer<ArrayList<Station>>() {
			@Override
			public void onChanged(@Nullable ArrayList<Station> stations) {
				// Logs the emitting instance and the list size, then rebuilds through reload.
				Log.i(LOG_TAG, "123456: " + hashCode() + " updates: " + stations.size());
				reload();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setupData() {
		stations = stationsLiveData.getValue();
		// A fresh HashSet is built on each setup, and membership checks depend on Station's equals
		// and hashCode.
		favouriteStationSet = new HashSet<Station>(FavouriteStationManager.get().getFavourites());
	}

	@Override
	public MrtStationListAdapter createAdapter() {
		// Passing a non-null favourites set is what turns on the star controls in each row.
		adapter = MrtStationListAdapter.createMrtAdapter(activity, this, stations, favouriteStationSet);
		return adapter;
	}
}
