package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.FoodDao;
import com.valberen.dietplan.common.db.entity.Food;

import java.util.ArrayList;
import java.util.List;

/**
 * The foods tagged "favorite".
 */
public class FavoriteFoodsAdapter extends BaseAdapter {
    private final Context context;
    private List<Food> foods = new ArrayList<>();

    public FavoriteFoodsAdapter(Context context) {
        this.context = context;
    }

    public void reload() {
        foods = FoodDao.findByTag("favorite");
        notifyDataSetChanged();
    }

    public Food getFood(int index) {
        return foods.get(index);
    }

    @Override
    public int getCount() {
        return foods.size();
    }

    @Override
    public Object getItem(int position) {
        return getFood(position);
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
        ((TextView) view).setText(getFood(position).getName());
        return view;
    }
}
