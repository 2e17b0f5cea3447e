package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.PlanRepository;
import com.valberen.dietplan.common.db.entity.Plan;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored meal plans, by title.
 */
public class FavoriteMealPlanAdapter extends BaseAdapter {
    private final Context context;
    private List<Plan> plans = new ArrayList<>();

    public FavoriteMealPlanAdapter(Context context) {
        this.context = context;
    }

    public void reload() {
        plans = PlanRepository.findAll();
        notifyDataSetChanged();
    }

    public Plan getMealPlan(int index) {
        return plans.get(index);
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return getMealPlan(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view).setText(getMealPlan(position).getTitle());
        return view;
    }
}
