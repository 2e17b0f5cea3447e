/*
 * Lists the saved meal plans as one-line rows that show each plan's title, using ItemListAdapter's
 * list of items by position.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.dietplan.common.db.dao.PlanRepository;
import com.valberen.dietplan.common.db.entity.Plan;

/**
 * The stored meal plans, by title.
 */
public class FavoriteMealPlanAdapter extends ItemListAdapter<Plan> {
    public FavoriteMealPlanAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the whole list with what PlanRepository returns, then redraws. Until the first
     * call, the list is the empty one the base class starts with.
     */
    public void reload() {
        items = PlanRepository.findAll();
        notifyDataSetChanged();
    }

    public Plan getMealPlan(int index) {
        return getItem(index);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return textRow(view, parent, getMealPlan(position).getTitle());
    }
}
