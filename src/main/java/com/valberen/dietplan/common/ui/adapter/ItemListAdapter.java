/*
 * Base for the list adapters here. It holds the items in a protected list, which subclasses
 * replace or edit before calling notifyDataSetChanged. It answers the count and the item by
 * position, and it offers a one-line text row.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items, by position.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected List<T> items = new ArrayList<>();

    ItemListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is the position itself, so an id names a different item once the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /** A one-line row showing the text. */
    View textRow(View view, ViewGroup parent, CharSequence text) {
        // Reuses the recycled view when one is given. The cast relies on the root of
        // simple_list_item_1 being a TextView.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view).setText(text);
        return view;
    }
}
