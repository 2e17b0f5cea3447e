/*
 * Offers the distinct, non-empty tags of one shopping list's items as selectable labels drawn by
 * FoodFilterAdapter.filterView. The tags are read once, in the constructor, and later ones arrive
 * only through addTag. A selected index of -1 means no tag, and getSelectedTag maps the index to a
 * tag or to null.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.dietplan.common.db.entity.ShopItem;

import java.util.List;

/**
 * The distinct tags of a shopping list's items; at most one is selected.
 */
public class TagFilterAdapter extends ItemListAdapter<String> {
    /**
     * Index into items, or -1 for none. toggle, select and clearSelection keep it in that range.
     */
    private int selected = -1;

    public TagFilterAdapter(Context context, long listId) {
        super(context);
        // A null tag here asks for all of the list's items. Each tag is kept once, in the order it
        // is first met.
        for (ShopItem item : ShopItem.findByList(listId, null)) {
            if (!TextUtils.isEmpty(item.getTag()) && !items.contains(item.getTag())) items.add(item.getTag());
        }
    }

    /** Selects the tag, or clears the selection when it is the selected one. */
    public void toggle(int position) {
        // With tag 2 selected, toggle(2) gives -1 and toggle(1) gives 1.
        selected = selected == position ? -1 : position;
        notifyDataSetChanged();
    }

    public void select(String tag) {
        // indexOf gives -1 for a tag that is not in the list, which clears the selection.
        selected = items.indexOf(tag);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected = -1;
    }

    /** The selected tag, or null. */
    public String getSelectedTag() {
        return selected < 0 ? null : items.get(selected);
    }

    public String getTag(int position) {
        return items.get(position);
    }

    public boolean containsTag(String tag) {
        return items.contains(tag);
    }

    public void addTag(String tag) {
        // There is no duplicate check here; containsTag lets the caller test first.
        items.add(tag);
        notifyDataSetChanged();
    }

    public List<String> getTags() {
        // Returns the adapter's own list, not a copy, so changes to it change the rows.
        return items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return FoodFilterAdapter.filterView(context, items.get(position), position == selected);
    }
}
