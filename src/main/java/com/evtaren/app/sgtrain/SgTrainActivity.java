/*
 * Hosts the main train screen: onCreate sets up the toolbar and tab helper, registers with
 * EventBus, then runs ad setup and data loading through AppHelper.runOnMainThread. Station stops
 * and favourites load separately and report back through events. Each handler records its part and
 * calls notifyIfReady, which passes control to the tab helper only once both parts are in. Text
 * typed in the toolbar SearchView is stored and forwarded to the tab helper as a filter. Pause and
 * destroy are forwarded to the ads helper, and destroy also unregisters from the bus.
 */
package com.evtaren.app.sgtrain;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.evtaren.app.commons.AppHelper;
import com.evtaren.app.commons.ads.AdmobExitDialog;
import com.evtaren.app.commons.ads.AdsHelper;
import com.evtaren.app.commons.ads.BannerAdsContainer;
import com.evtaren.app.commons.ads.IntervalInterstitial;
import com.evtaren.app.sgtrain.entity.FavouriteStationManager;
import com.evtaren.app.sgtrain.entity.MrtListManager;
import com.evtaren.app.sgtrain.entity.Station;
import com.evtaren.app.sgtrain.event.FavouritesLoadedEvent;
import com.evtaren.app.sgtrain.event.MrtStopsLoadedEvent;
import com.evtaren.app.sgtrain.event.TabsInitializedEvent;
import com.evtaren.app.sgtrain.util.SgTrainTabHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SgTrainActivity extends AppCompatActivity implements
        SearchView.OnQueryTextListener {

    public final static String TAG = SgTrainActivity.class.getSimpleName();

    public SgTrainPreferences preferences;
    public String queryText;
    public SearchView searchView;
    public AdsHelper adsHelper;
    public IntervalInterstitial interstitial;
    public SgTrainTabHelper tabHelper;
    /**
     * Set by the stops-loaded and favourites-loaded events; both must be true before the tabs are
     * told that data is ready.
     */
    public boolean stopsLoaded;
    public boolean favouritesLoaded;

    /**
     * A LinkedHashMap keeps insertion order, so getMrtStops lists stations in the order they were
     * stored; the stops event replaces the whole map.
     */
    public Map<String, Station> mrtStops = new LinkedHashMap<>();

    @Override
    @TargetApi(14)
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_Light);
        // Relies on SgTrainApp having called SgTrainPreferences.init; otherwise this is null and
        // initAds passes null on to the ad helpers.
        this.preferences = SgTrainPreferences.get();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sgtrain);
        SgTrainUtil.setSupportToolbar(this);
        this.tabHelper = new SgTrainTabHelper(this);
        // Registered before loading starts, so the load events cannot arrive before this activity
        // is listening.
        EventBus.getDefault().register(this);
        AppHelper.runOnMainThread(this, this::initLater);
    }

    private void initLater() {
        initAds();
        loadData();
    }

    public void showInterstitial(Runnable runnable) {
        // interstitial is only set in initAds, so this must not be called before initLater has
        // run.
        interstitial.show(runnable);
    }

    @Override
    public void onBackPressed() {
        // Back-press handling is given to the ads helper, and super.onBackPressed is not called
        // here.
        if (!isFinishing()) {
            adsHelper.showAdsBeforeExit();
        }
    }

    public void clearSearchView() {
        if (searchView != null) {
            // Resets the stored text and calls onQueryTextChange directly with an empty string, so
            // the tabs drop any active filter.
            queryText = "";
            searchView.setQuery("", false);
            searchView.clearFocus();
            onQueryTextChange("");
        }
    }

    public ArrayList<Station> getMrtStops() {
        // Returns a new list, so callers can change it without touching the map.
        return new ArrayList<>(mrtStops.values());
    }

    /**
     * Does nothing here.
     */
    public void setRefreshing(boolean refreshing) {
    }

// ========== Event Bus ==========

    @Subscribe
    public void onEvent(TabsInitializedEvent event) {
        // The tabs may become ready before or after the data does, so each of the three events
        // rechecks readiness.
        notifyIfReady();
    }

    @Subscribe
    public void onEvent(MrtStopsLoadedEvent event) {
        this.mrtStops = event.mrtStops;
        this.stopsLoaded = true;
        notifyIfReady();
    }

    @Subscribe
    public void onEvent(FavouritesLoadedEvent event) {
        this.favouritesLoaded = true;
        notifyIfReady();
    }

    /**
     * Whichever load event arrives second triggers onDataInitialized; a TabsInitializedEvent that
     * comes after both loads triggers it again.
     */
    public final void notifyIfReady() {
        if (this.favouritesLoaded && this.stopsLoaded) {
            final boolean hasFavourites = FavouriteStationManager.get().hasFavourites();
            tabHelper.onDataInitialized(hasFavourites);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_menu, menu);
        super.onCreateOptionsMenu(menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The action view can be absent, so configureSearchView checks for null before using it.
        searchView = (SearchView) searchItem.getActionView();
        configureSearchView(searchView);
        return true;
    }

    public final void configureSearchView(final SearchView searchView) {
        if (searchView == null) {
            return;
        }
        // This activity receives every query change, which keeps queryText and the tab filter in
        // step with the typed text.
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setIconifiedByDefault(true);
    }

    @Override
    public boolean onQueryTextChange(String s) {
        queryText = s;
        tabHelper.filter(s);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra, because filtering already follows each keystroke in
        // onQueryTextChange.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        final int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_more_apps:
                AppHelper.gotoMyApps(this);
                return true;
            case R.id.action_privacy_statement:
                AppHelper.showPrivacyStatement(this);
                return true;
            case R.id.action_news:
                AppHelper.startActivity(this, NewsUpdateActivity.class);
                return true;
            case R.id.action_first_last_train:
                AppHelper.startActivity(this, FirstLastTrainActivity.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // searchView stays null until the options menu is created, and configureSearchView returns
        // early in that case.
        configureSearchView(searchView);
    }

    @Override
    public void onPause() {
        adsHelper.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        adsHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The query is cleared after the state is saved, and clearing it also removes any filter
        // from the tabs.
        clearSearchView();
    }

    public final void initAds() {
        // The interval interstitial and exit dialog share the app's preferences through the ads
        // helper built next.
        this.interstitial = new IntervalInterstitial(this, preferences, true);
        AdmobExitDialog dialog = AdmobExitDialog.create(
                this, true, "ca-app-pub-0000000000000000/0000000000");
        this.adsHelper = AdsHelper.create(this, preferences, true, false, dialog);
        final BannerAdsContainer adsContainer = findViewById(R.id.ads_container);
        // Needs the BannerAdsContainer with the id ads_container from the sgtrain layout to be
        // present.
        adsHelper.init2(adsContainer, getInterstitialAdUnitId());
    }

    public static String getInterstitialAdUnitId() {
        return "ca-app-pub-0000000000000000/1111111111";
    }

    public final void loadData() {
        // Stops load through MrtListManager, and favourites are initialized on a new plain thread;
        // both report completion through events, not return values.
        MrtListManager.init(this).load();
        new Thread(() -> FavouriteStationManager.get().init()).start();
    }
}
