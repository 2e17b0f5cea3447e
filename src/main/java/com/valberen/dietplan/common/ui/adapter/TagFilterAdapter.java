package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valberen.dietplan.common.db.entity.ShopItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The distinct tags of a shopping list's items; at most one is selected.
 */
public class TagFilterAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> tags = new ArrayList<>();
    private int selected = -1;

    public TagFilterAdapter(Context context, long listId) {
        this.context = context;
        for (ShopItem item : ShopItem.findByList(listId, null)) {
            if (!TextUtils.isEmpty(item.getTag()) && !tags.contains(item.getTag())) tags.add(item.getTag());
        }
    }

    /** Selects the tag, or clears the selection when it is the selected one. */
    public void toggle(int position) {
        selected = selected == position ? -1 : position;
        notifyDataSetChanged();
    }

    public void select(String tag) {
        selected = tags.indexOf(tag);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected = -1;
    }

    /** The selected tag, or null. */
    public String getSelectedTag() {
        return selected < 0 ? null : tags.get(selected);
    }

    public String getTag(int position) {
        return tags.get(position);
    }

    public boolean containsTag(String tag) {
        return tags.contains(tag);
    }

    public void addTag(String tag) {
        tags.add(tag);
        notifyDataSetChanged();
    }

    public List<String> getTags() {
        return tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return getTag(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return FoodFilterAdapter.filterView(context, tags.get(position), position == selected);
    }
}
