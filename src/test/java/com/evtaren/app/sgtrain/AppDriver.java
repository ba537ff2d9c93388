/*
 * Helpers that the Robolectric tests share. launch gives each test a new EventBus default, builds
 * SgTrainActivity and waits until its loading flags are set. idleUntil alternates between draining
 * the main looper and short sleeps, so the app's worker threads can finish and post their results.
 * row and tab then fetch views from the running activity.
 */
package com.evtaren.app.sgtrain;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.evtaren.app.sgtrain.mrt.MrtFragment;
import com.evtaren.app.sgtrain.mrt.MrtStationListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric as a phone would: launches SgTrainActivity and lets the main looper
 * run while the app's own threads work.
 */
public final class AppDriver {

    public static void idleUntil(BooleanSupplier condition) {
        // The 10-second deadline turns a condition that never becomes true into a test failure
        // instead of a hang.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each turn runs the tasks queued on the main looper, then sleeps so that background
            // threads can post more.
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // A last idle runs whatever was posted as the condition became true. So idleUntil(() ->
        // true) simply drains the looper once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A fresh event bus for each launch, as a new process of the app would have.
     */
    public static SgTrainActivity launch() throws ReflectiveOperationException {
        // Setting EventBus's static defaultInstance to null makes getDefault create a new bus.
        // Otherwise subscribers registered by an earlier test's activity would still receive
        // events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        SgTrainActivity activity = Robolectric.buildActivity(SgTrainActivity.class).setup().get();
        // Returns only after stops, favourites and tabs have all loaded, so callers can read lists
        // without waiting.
        idleUntil(() -> activity.stopsLoaded && activity.favouritesLoaded && activity.tabHelper.tabsInitialized);
        return activity;
    }

    public static MrtStationListAdapter.ViewHolder row(MrtFragment tab, int position) {
        // Returns null while the row is not laid out, which is why callers wrap it in idleUntil.
        return (MrtStationListAdapter.ViewHolder) tab.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F tab(SgTrainActivity activity, Class<F> type) {
        // Returns the first fragment of the requested type and fails the test if there is none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (F) fragment;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }
}
