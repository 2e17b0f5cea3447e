/*
 * Lists the foods tagged "favorite", one text row each showing the name; the list changes only
 * when reload runs.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.dietplan.common.db.dao.FoodDao;
import com.valberen.dietplan.common.db.entity.Food;

/**
 * The foods tagged "favorite".
 */
public class FavoriteFoodsAdapter extends ItemListAdapter<Food> {
    public FavoriteFoodsAdapter(Context context) {
        super(context);
    }

    public void reload() {
        // Reads the database again on each call and replaces the items; notifyDataSetChanged then
        // redraws the rows.
        items = FoodDao.findByTag("favorite");
        notifyDataSetChanged();
    }

    public Food getFood(int index) {
        return getItem(index);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return textRow(view, parent, getFood(position).getName());
    }
}
