package org.fendezo.mycity.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a SpinnerAdapter so that row 0 shows a not-selected layout and rows 1.. are the wrapped
 * adapter's rows 0.., so a Spinner starts with no real choice selected.
 */
public class NoDefaultSpinner implements SpinnerAdapter, ListAdapter {
    private static final int EXTRA = 1;
    private final SpinnerAdapter adapter;
    private final int notSelectedLayout;
    private final Context context;

    public NoDefaultSpinner(SpinnerAdapter adapter, int notSelectedLayout, Context context) {
        this.adapter = adapter;
        this.notSelectedLayout = notSelectedLayout;
        this.context = context;
    }

    @Override
    public int getCount() {
        return adapter.getCount() + EXTRA;
    }

    @Override
    public Object getItem(int position) {
        return position < EXTRA ? null : adapter.getItem(position - EXTRA);
    }

    @Override
    public long getItemId(int position) {
        return position < EXTRA ? -1 : adapter.getItemId(position - EXTRA);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not handed on: it may be the not-selected row, which the wrapped adapter
        // can't reuse.
        if (position < EXTRA) {
            return LayoutInflater.from(context).inflate(notSelectedLayout, parent, false);
        }
        return adapter.getView(position - EXTRA, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The not-selected row is left out of the drop-down list as an empty view.
        if (position < EXTRA) {
            return new View(context);
        }
        return adapter.getDropDownView(position - EXTRA, null, parent);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position >= EXTRA;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
