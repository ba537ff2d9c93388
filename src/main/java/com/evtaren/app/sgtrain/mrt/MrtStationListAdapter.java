/*
 * Binds stations to rows showing the name, the station code, an optional favourite star and
 * arrival timings. stations is the full list and visibleStations is the filtered view. A row tap
 * runs activity.showInterstitial, and its callback calls fetchArrivals, which shows the fragment's
 * progress and starts an asynchronous request. The result returns through the fragment's onEvent
 * to setTrainArrival, which keeps that one station's arrivals and refreshes every row. A star tap
 * updates the favourites set and FavouriteStationManager and then posts a FavouriteChangedEvent.
 */
package com.evtaren.app.sgtrain.mrt;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtaren.app.commons.AppHelper;
import com.evtaren.app.commons.CompatHelper;
import com.evtaren.app.sgtrain.R;
import com.evtaren.app.sgtrain.SgTrainActivity;
import com.evtaren.app.sgtrain.entity.FavouriteStationManager;
import com.evtaren.app.sgtrain.entity.Station;
import com.evtaren.app.sgtrain.entity.TrainArrival;
import com.evtaren.app.sgtrain.event.FavouriteChangedEvent;
import com.evtaren.app.sgtrain.web.LoadArrivalTiming;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class MrtStationListAdapter extends RecyclerView.Adapter<MrtStationListAdapter.ViewHolder> {
    public List<Station> stations;
    /**
     * Holds the same reference as stations until filter builds a new list. Adapter positions index
     * this list, not stations.
     */
    public List<Station> visibleStations;
    /**
     * Null for the favourites-list adapter, which turns off the star controls.
     */
    public Set<Station> favourites;
    /**
     * Keyed by station ID. setTrainArrival clears it first, so it holds at most one entry.
     */
    public HashMap<String, TrainArrival[]> arrivalsByStation = new HashMap<String, TrainArrival[]>();
    public SgTrainActivity activity;
    public AbstractMrtFragment fragment;
    public int accentColor;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup row;
        public TextView name;
        public TextView stationCode;
        public TextView star;
        public LinearLayout timeGroup;

        public ViewHolder(View v) {
            super(v);
            row = (ViewGroup) AppHelper.findById(v, R.id.row);
            name = (TextView) AppHelper.findById(v, R.id.station_name);
            stationCode = (TextView) AppHelper.findById(v, R.id.station_code);
            star = (TextView) AppHelper.findById(v, R.id.star);
            timeGroup = (LinearLayout) AppHelper.findById(v, R.id.time_section);
        }
    }

    public MrtStationListAdapter(SgTrainActivity activity, AbstractMrtFragment fragment, List<Station> stations, Set<Station> favourites) {
        this.activity = activity;
        this.fragment = fragment;
        this.stations = stations;
        this.visibleStations = stations;
        this.favourites = favourites;
        accentColor = CompatHelper.getColor(activity, R.color.accent);
    }

    public static MrtStationListAdapter createFavouriteAdapter(SgTrainActivity activity, AbstractMrtFragment fragment, List<Station> favourites) {
        return new MrtStationListAdapter(activity, fragment, favourites, null);
    }

    public static MrtStationListAdapter createMrtAdapter(SgTrainActivity activity, AbstractMrtFragment fragment, List<Station> stations, Set<Station> favourites) {
        return new MrtStationListAdapter(activity, fragment, stations, favourites);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.station_list_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * A full-width horizontal row. The weighted labels placed in it share its width.
     */
    public LinearLayout createRowLayout() {
        LinearLayout row = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(params);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    public final TextView createLabel(String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        label.setSelected(false);
        label.setPadding(0, 5, 0, 5);
        label.setTypeface(null, Typeface.BOLD);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.small_label));
        // A zero width with weight 1 splits the row evenly, so two labels each take half.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        label.setLayoutParams(params);
        return label;
    }

    public final TextView createLineLabel(TrainArrival arrival) {
        String line = arrival.line;
        TextView result = createLabel(line);
        int bgResId;
        int textColorResId;
        // The line code's prefix picks the colours. For example, a line starting with "CE" gets
        // the CC colours, and any unmatched prefix falls through to the ts colours.
        if (line.startsWith("NS")) {
            bgResId = R.color.ns_bg;
            textColorResId = R.color.ns_fg;
        } else if (line.startsWith("EW")) {
            bgResId = R.color.ew_bg;
            textColorResId = R.color.ew_fg;
        } else if (line.startsWith("NE")) {
            bgResId = R.color.ne_bg;
            textColorResId = R.color.ne_fg;
        } else if (line.startsWith("CC") || line.startsWith("CE")) {
            bgResId = R.color.cc_bg;
            textColorResId = R.color.cc_fg;
        } else if (line.startsWith("DT")) {
            bgResId = R.color.dt_bg;
            textColorResId = R.color.dt_fg;
        } else {
            bgResId = R.color.ts_bg;
            textColorResId = R.color.ts_fg;
        }
        result.setBackgroundResource(bgResId);
        result.setTextColor(activity.getResources().getColor(textColorResId));
        return result;
    }

    /**
     * Adds a destination and time row unless the arrival is exactly "N/A". It returns the
     * destination it was given whether or not a row was added.
     */
    public final String addArrivalRow(ViewHolder holder, String destination, String arrival, String lastDestination) {
        if (!"N/A".equals(arrival)) {
            LinearLayout row = createRowLayout();
            row.addView(createLabel(destination));
            row.addView(createLabel(arrival));
            holder.timeGroup.addView(row);
        }
        return destination;
    }

    public void bindFavouriteSection(ViewHolder holder, int position, Station station) {
        if (favourites == null) {
            return;
        }
        // The copy is used both for the lookup and for the click listener, and set membership
        // relies on Station's equals and hashCode.
        final Station copy = Station.copy(station);
        final boolean favorited = favourites.contains(copy);
        holder.star.setText(favorited ? "★" : "☆");
        // Unfavourited stars use a fixed ARGB colour instead of the accent colour.
        holder.star.setTextColor(favorited ? accentColor : 0xFF616161);
        // The listener captures the favourite state at bind time. notifyItemChanged rebinds the
        // row, so the next tap sees the new state.
        holder.star.setOnClickListener(view -> toggleFavourite(favorited, copy, position, view));
    }

    private void onStationSelected(Station station) {
        fetchArrivals(station);
    }

    private void onRowClicked(Station station, View view) {
        // The arrival fetch runs only inside the callback handed to showInterstitial.
        activity.showInterstitial(() -> {
                onStationSelected(station);
            }
        );
    }

    private void toggleFavourite(boolean isFavorite, Station station, int position, View view) {
        // Flips the state captured at bind time to get the new state. For example, a star that was
        // on is turned off and the station is removed from the set.
        isFavorite = !isFavorite;
        if (isFavorite) {
            favourites.add(station);
        } else {
            favourites.remove(station);
        }
        // Persists the change through the manager, then rebinds the row at the position captured
        // when it was bound.
        FavouriteStationManager.get().updateFavouriteStatus(station, isFavorite);
        notifyItemChanged(position);
        EventBus.getDefault().post(new FavouriteChangedEvent());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Station station = visibleStations.get(position);
        holder.name.setText(station.getName());
        holder.stationCode.setText(station.getStationCode());
        holder.row.setOnClickListener(view ->
            onRowClicked(station, view));
        // Holders are recycled, so timing rows left over from a previously bound station must be
        // cleared.
        if ( holder.timeGroup.getChildCount() > 0 ) {
            holder.timeGroup.removeAllViews();
        }
        bindFavouriteSection(holder, position, station);
        TrainArrival[] arrivals = arrivalsByStation.get(station.getID());
        if (arrivals != null) {
            // Only the first arrival of each distinct line gets a coloured header. For example,
            // arrivals for NS, NS and EW give an NS header, rows for both NS entries, then an EW
            // header and its rows. Each arrival adds at most two rows.
            Set<String> lines = new HashSet<String>();
            String lastDestination = "";
            for (TrainArrival arrival : arrivals) {
                if (!lines.contains(arrival.line)) {
                    lines.add(arrival.line);
                    LinearLayout row = createRowLayout();
                    row.addView(createLineLabel(arrival));
                    holder.timeGroup.addView(row);
                }
                lastDestination = addArrivalRow(holder, arrival.destination1, arrival.arrival1, lastDestination);
                lastDestination = addArrivalRow(holder, arrival.destination2, arrival.arrival2, lastDestination);
            }
        }
    }

    public void filter(String query) {
        // A null or empty query restores the full list.
        if (query == null || query.length() == 0) {
            visibleStations = stations;
        } else {
            ArrayList<Station> matches = new ArrayList<Station>();
            for (Station station : stations) {
                // Case-insensitive substring match on the name only, so "park" matches any name
                // containing "Park" or "PARK".
                if (station.getName().toUpperCase().contains(query.toUpperCase())) {
                    matches.add(station);
                }
            }
            visibleStations = matches;
        }
        // A full refresh is needed because filtering shifts every position.
        notifyDataSetChanged();
    }

    public Station getItem(int position) {
        return visibleStations.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list, as before the data arrives, counts as zero rows.
        if (visibleStations == null) {
            return 0;
        }
        return visibleStations.size();
    }

    public final void fetchArrivals(Station station) {
        // The fragment hides these progress dots when its result or failure event arrives.
        fragment.showProgress();
        LoadArrivalTiming.get().getTrainArrivalTimingAsync(station.getID());
    }

    public void setTrainArrival(String stationId, TrainArrival[] arrivals) {
        // Clearing first means only the most recent station shows timings. A full refresh is
        // needed because the previously shown station's row must lose its timings too.
        arrivalsByStation.clear();
        arrivalsByStation.put(stationId, arrivals);
        notifyDataSetChanged();
    }

    /**
     * Replacing the list also drops any active filter, since visibleStations is reset to the full
     * list.
     */
    public void updateData(List<Station> stations) {
        this.stations = stations;
        this.visibleStations = stations;
        notifyDataSetChanged();
    }
}
