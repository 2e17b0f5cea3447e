/*
 * Feeds a row of filter labels: a fixed "All" entry at position 0, then each distinct food
 * category in the order the foods come back. select marks one position, and getFilter turns a
 * position into the category to filter by. filterView draws each label, and TagFilterAdapter uses
 * it as well.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.FoodDao;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.pro.b07cnpff4x.R;

/**
 * The food filters: "All", then each category; the chosen one is marked.
 */
public class FoodFilterAdapter extends ItemListAdapter<String> {
    /**
     * Position of the marked label. It starts at 0, so "All" is marked until select is called.
     */
    private int selected;

    public FoodFilterAdapter(Context context) {
        super(context);
    }

    /**
     * Rebuilds from scratch so that repeated calls don't stack entries. Foods without a category
     * are skipped, and a category seen twice is added once.
     */
    public void reload() {
        items.clear();
        items.add("All");
        for (Food food : FoodDao.findAll()) {
            if (food.getCate() != null && !items.contains(food.getCate())) items.add(food.getCate());
        }
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /** The category of a filter, null for "All". */
    public String getFilter(int position) {
        return position == 0 ? null : items.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Builds a fresh label on every call and ignores the recycled view, because filterView
        // takes no view to reuse.
        return filterView(context, items.get(position), position == selected);
    }

    /** A filter's label, white on the app's colour when chosen. */
    static TextView filterView(Context context, String text, boolean selected) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(32, 16, 32, 16);
        view.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        view.setBackgroundColor(selected
                ? ContextCompat.getColor(context, R.color.primary) : Color.TRANSPARENT);
        return view;
    }
}
