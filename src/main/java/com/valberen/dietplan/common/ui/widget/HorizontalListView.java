/*
 * Lays an adapter's views side by side in a LinearLayout inside a horizontal scroll view.
 * setAdapter registers a data observer, so each change the adapter reports rebuilds the whole row
 * through fill. fill also wires each child's click to the item listener.
 */
package com.valberen.dietplan.common.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of the adapter's views, rebuilt when its data changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener listener;
    /**
     * Rebuilds the row on every change notice instead of updating single views.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        // The divider goes only between children, not before the first or after the last.
        row.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    public void setDivider(Drawable divider) {
        row.setDividerDrawable(divider);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    private void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Passing null as the recycled view makes the adapter build a new view each time.
            View view = adapter.getView(i, null, row);
            view.setOnClickListener(v -> {
                // The listener is read at click time, so it may be set after setAdapter. The
                // parent argument is null because this widget is not an AdapterView.
                if (listener != null) listener.onItemClick(null, v, position, adapter.getItemId(position));
            });
            row.addView(view);
        }
    }
}
