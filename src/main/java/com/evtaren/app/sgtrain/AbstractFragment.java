/*
 * Base fragment for list screens that show either a RecyclerView or an empty-state TextView, both
 * found in the layout that getViewInt names. When the view is created, it calls the subclass's
 * init and then hasData to decide which of the two to show. When data exists, showData sets up the
 * list's layout, divider, adapter and row-click forwarding to onRowClicked.
 */
package com.evtaren.app.sgtrain;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtaren.app.sgtrain.old.view.DividerItemDecoration;
import com.evtaren.app.sgtrain.old.view.RecyclerItemClickListener;

public abstract class AbstractFragment extends Fragment {

    public TextView emptyView;
    public RecyclerView recyclerView;
    public SgTrainActivity activity;

    public abstract boolean hasData();
    public abstract RecyclerView.Adapter createAdapter();
    public abstract void init();
    public abstract void onRowClicked(View view, int position);
    public abstract int getViewInt();
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity is not an SgTrainActivity, so
        // these fragments can only be added to that activity.
        this.activity = (SgTrainActivity)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container there is nothing to attach to, so no view is created and init
        // is not called.
        if(container == null) {
            return null;
        }
        ViewGroup myView = (ViewGroup)inflater.inflate(getViewInt(), container, false);
        // The layout must hold views with the ids recycler_view and android.R.id.empty, or later
        // calls on these fields throw NullPointerException.
        recyclerView = myView.findViewById(R.id.recycler_view);
        emptyView = myView.findViewById(android.R.id.empty);
        // init runs before hasData so a subclass can load or prepare its data there and let the
        // check see the result.
        init();
        if(!hasData()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            showData();
        }
        return myView;
    }

    public void showData() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Uses the attached activity as context, so showData relies on onAttach having run first.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.scrollToPosition(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration decorator = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
        // Each call to showData adds one more divider decoration and one more touch listener to
        // the same RecyclerView.
        recyclerView.addItemDecoration(decorator);
        recyclerView.setAdapter(createAdapter());
        // Taps are mapped to adapter positions by RecyclerItemClickListener and passed to the
        // subclass's onRowClicked.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, this::onRowClicked));
    }
}
