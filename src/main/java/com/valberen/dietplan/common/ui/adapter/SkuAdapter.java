/*
 * Shows one row for the "recipe" product, with a button that follows AppPrefs.isPremium: an
 * enabled "Buy" before purchase and a disabled "Purchased" after. A tap only posts EventPoster
 * 501, and the purchase is left to the receiver of that event. refresh redraws the row once the
 * stored flag changes.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.valberen.dietplan.common.ui.event.EventPoster;
import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.pro.b07cnpff4x.R;

/**
 * The app's in-app product "recipe", which unlocks every recipe: a Buy button that posts
 * EventPoster 501, or "Purchased" once it is owned.
 */
public class SkuAdapter extends BaseAdapter {
    private final Context context;

    public SkuAdapter(Context context) {
        this.context = context;
    }

    /** Re-reads whether the product is owned. */
    public void refresh() {
        // Nothing is cached here. Notifying makes the list call getView again, which reads the
        // stored flag anew.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return "recipe";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.row_sku, parent, false);
        // Read on every bind rather than kept in a field, so the row follows the stored value.
        boolean owned = AppPrefs.isPremium(context);
        Button buy = view.findViewById(R.id.buy);
        buy.setText(owned ? "Purchased" : "Buy");
        buy.setEnabled(!owned);
        buy.setOnClickListener(v -> EventPoster.post(501, null));
        return view;
    }
}
