/*
 * Fills the main activity's ViewPager with one fragment page per tab title and keeps every page
 * alive, so each tab's fragment exists without being visited. The first finished pager update
 * posts an event on the main thread; later the activity calls onDataInitialized to push stations
 * and favourites into activity-scoped view models, and filter forwards search text to every
 * Filterable fragment.
 */
package com.evtaren.app.sgtrain.util;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.evtaren.app.commons.AppHelper;
import com.evtaren.app.sgtrain.Filterable;
import com.evtaren.app.sgtrain.R;
import com.evtaren.app.sgtrain.SgTrainActivity;
import com.evtaren.app.sgtrain.entity.FavouriteStationManager;
import com.evtaren.app.sgtrain.event.TabsInitializedEvent;
import com.evtaren.app.sgtrain.mrt.FavouriteFragment;
import com.evtaren.app.sgtrain.mrt.MapFragment;
import com.evtaren.app.sgtrain.mrt.MrtFragment;
import com.evtaren.app.sgtrain.viewmodel.FavouriteStationViewModel;
import com.evtaren.app.sgtrain.viewmodel.MrtStationViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen's tabs: MRT, Favourites and Map. TabsInitializedEvent is posted once the pager
 * has made all three.
 */
public class SgTrainTabHelper {
    /**
     * Position of the Favourites page; getItem and onDataInitialized both rely on it, so
     * reordering the tabs must change it here.
     */
    public static final int FAVOURITE_TAB = 1;

    public final SgTrainActivity activity;
    public final ViewPager viewPager;
    public boolean tabsInitialized;

    public SgTrainTabHelper(SgTrainActivity activity) {
        this.activity = activity;
        // The titles array decides the page count; getItem maps positions 0 and 1 and gives a
        // MapFragment for every other position.
        final String[] titles = activity.getResources().getStringArray(R.array.tab_titles);
        viewPager = activity.findViewById(R.id.pager);
        // A limit of count − 1 keeps every other page alive beside the current one; with three
        // titles it is 2, so all three fragments are made up front.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new MrtFragment();
                    case FAVOURITE_TAB:
                        return new FavouriteFragment();
                    default:
                        return new MapFragment();
                }
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                // finishUpdate runs after every batch of page changes; the flag makes the event
                // fire only after the first batch, when the initial pages have been added.
                super.finishUpdate(container);
                if (!tabsInitialized) {
                    tabsInitialized = true;
                    // Posting defers the event until this pager update returns, so subscribers run
                    // after the pager is done, not inside its update.
                    AppHelper.runOnMainThread(activity, () -> EventBus.getDefault().post(new TabsInitializedEvent()));
                }
            }
        });
    }

    /**
     * Hands the loaded stations and favourites to the tabs, and opens the Favourites tab when
     * there are any.
     */
    public void onDataInitialized(boolean hasFavourites) {
        // ViewModelProviders.of(activity) scopes the view models to the activity, so every caller
        // asking with the same activity gets these instances.
        ViewModelProvider provider = ViewModelProviders.of(activity);
        // setValue must run on the main thread; observers of the LiveData then get the new list.
        provider.get(MrtStationViewModel.class).getInput().setValue(activity.getMrtStops());
        provider.get(FavouriteStationViewModel.class).getInput().setValue(FavouriteStationManager.get().getFavourites());
        if (hasFavourites) {
            viewPager.setCurrentItem(FAVOURITE_TAB);
        }
    }

    public void filter(String text) {
        // getFragments lists the fragments the manager holds now, so any Filterable among them is
        // filtered, the pager's pages included.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Filterable) {
                ((Filterable) fragment).filter(text);
            }
        }
    }
}
