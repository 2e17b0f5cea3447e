package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.FoodDao;
import com.valberen.dietplan.common.db.entity.Food;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The foods of the chosen category (all when none is chosen) whose names contain the search text,
 * ignoring case.
 */
public class FoodListAdapter extends ItemListAdapter<Food> {
    private List<Food> foods = new ArrayList<>();
    private String category;
    private String query = "";

    public FoodListAdapter(Context context) {
        super(context);
    }

    public void reload() {
        foods = FoodDao.findAll();
        refreshSelection();
    }

    /** Chooses a category, or all with null; the next reload applies it. */
    public void filter(String category) {
        this.category = category;
    }

    public void search(String query) {
        this.query = query.toLowerCase(Locale.ROOT);
        refreshSelection();
    }

    /** Shows the loaded foods that match the category and the search, without reading them again. */
    public void refreshSelection() {
        items = new ArrayList<>();
        for (Food food : foods) {
            if ((category == null || category.equals(food.getCate()))
                    && food.getName().toLowerCase(Locale.ROOT).contains(query)) {
                items.add(food);
            }
        }
        notifyDataSetChanged();
    }

    public Food getFood(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Food food = getFood(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(food.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(
                food.getCate() + " · " + Math.round(food.getCalories()) + " kcal");
        return view;
    }
}
