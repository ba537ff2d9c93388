/*
 * Base fragment for a list tab. onCreateView inflates the subclass's layout and runs fixed steps:
 * initView finds the RecyclerView and the empty TextView and gives the list a vertical linear
 * layout with dividers, doRestoreState runs when there is saved state, setupData reads the data,
 * and showData shows a fresh adapter or the no-data text. Subclasses supply the layout and list
 * ids, the data check, the adapter and the state saving, and showData can be called again after
 * the data changes.
 */
package com.evtaren.app.commons.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A tab that shows a list, or a text in its place while there is nothing to list. The layout
 * holds the recycler view and a TextView with the id android.R.id.empty.
 */
public abstract class AbstractRecyclerViewFragment<A extends FragmentActivity, ADAPTER extends RecyclerView.Adapter<?>> extends Fragment {
    /**
     * Set in onAttach from the host context, so it is null before attach.
     */
    public A activity;
    public ADAPTER adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;

    public abstract int getViewInt();

    public abstract int getRecyclerViewRes();

    public abstract String getNoDataText();

    public abstract boolean hasData();

    /**
     * Reads the data that hasData and createAdapter work on.
     */
    public abstract void setupData();

    public abstract ADAPTER createAdapter();

    public abstract void doSaveState(Bundle outState);

    public abstract void doRestoreState(Bundle savedInstanceState);

    public A getLifecycleActivity() {
        return activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Context context) {
        super.onAttach(context);
        // Through erasure the cast only checks FragmentActivity here; a host of another
        // FragmentActivity type fails later, where the field is used as A.
        activity = (A) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getViewInt(), container, false);
        initView(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring comes before setupData and showData, so both see the restored state.
            doRestoreState(savedInstanceState);
        }
        setupData();
        showData();
        return view;
    }

    /**
     * Finds the views and sets up the list once per view, so showData can run on every reload.
     */
    public void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(getRecyclerViewRes());
        emptyView = view.findViewById(android.R.id.empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // addItemDecoration appends, so running this again on the same RecyclerView would draw two
        // dividers per row.
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
    }

    /**
     * Shows the list with a new adapter when there is data, else the no-data text.
     */
    public void showData() {
        if (hasData()) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // createAdapter is asked only after hasData returned true, so it can assume there is
            // data.
            recyclerView.setAdapter(createAdapter());
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // getNoDataText is asked anew each time the list is empty, so its text can change
            // between calls.
            emptyView.setText(getNoDataText());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Subclass state goes into the same bundle after the fragment's own, and comes back
        // through doRestoreState in onCreateView.
        doSaveState(outState);
    }
}
