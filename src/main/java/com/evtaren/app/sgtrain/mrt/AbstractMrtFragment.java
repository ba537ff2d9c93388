/*
 * Base for the station-list fragments, built on the station_list layout and its RecyclerView.
 * Search text is passed on to the adapter's filter. While the fragment is resumed it listens on
 * the default EventBus for arrival results and load failures, and either one hides the progress
 * dots. reload rebuilds the list by calling setupData, then showData, then refreshing the adapter.
 * Subclasses supply the data and the adapter through setupData and createAdapter.
 */
package com.evtaren.app.sgtrain.mrt;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtaren.app.commons.AppHelper;
import com.evtaren.app.commons.view.AbstractRecyclerViewFragment;
import com.evtaren.app.sgtrain.Filterable;
import com.evtaren.app.sgtrain.R;
import com.evtaren.app.sgtrain.Reloadable;
import com.evtaren.app.sgtrain.SgTrainActivity;
import com.evtaren.app.sgtrain.event.LoadArrivalTimingFailedEvent;
import com.evtaren.app.sgtrain.event.TrainArrivalInfoAvailableEvent;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class AbstractMrtFragment extends AbstractRecyclerViewFragment<SgTrainActivity, MrtStationListAdapter> implements Filterable, Reloadable {
    public static final String TAG = AbstractMrtFragment.class.getSimpleName();
    /**
     * Stays null until initView finds it, so every use checks for null first.
     */
    public DilatingDotsProgressBar progressBar;

    @Override
    public void doRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void doSaveState(Bundle outState) {

    }

    @Override
    public int getViewInt() {
        return R.layout.station_list;
    }

    @Override
    public int getRecyclerViewRes() {
        return R.id.recycler_view;
    }

    @Override
    public void filter(String s) {
        // A null query leaves the current list unchanged, while an empty string reaches the
        // adapter and restores the full list.
        if ( s == null ) {
            return;
        }
        if ( adapter != null ) {
            adapter.filter(s);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        progressBar = (DilatingDotsProgressBar) AppHelper.findById(view, R.id.progress);
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, matching the register call in onResume, so no events
        // arrive while the fragment is not resumed and results posted in that time are lost.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(TrainArrivalInfoAvailableEvent event) {
        if ( adapter != null ) {
            // The adapter replaces any earlier station's timings with these ones. The progress
            // dots are hidden only when an adapter exists to take the timings.
            adapter.setTrainArrival(event.stationId, event.arrivals);
            if ( progressBar != null ) {
                progressBar.hideNow();
            }
        }
    }

    @Subscribe
    public void onEvent(LoadArrivalTimingFailedEvent event) {
        // A failure only hides the dots and leaves any timings already shown in place.
        if ( progressBar != null ) {
            progressBar.hideNow();
        }
    }

    @Override
    public void reload() {
        // setupData must run first so that showData and the adapter refresh work from the
        // subclass's newly read fields.
        setupData();
        showData();
        if ( adapter != null ) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter calls this just before it starts an asynchronous arrival request.
     */
    public void showProgress() {
        if ( progressBar != null ) {
            progressBar.showNow();
        }
    }
}
