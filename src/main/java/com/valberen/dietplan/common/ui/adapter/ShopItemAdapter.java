/*
 * Binds a shopping list's items to editable rows and keeps the store in step with them. load reads
 * the items of one list, optionally limited to a tag, and remembers the list id that addItem
 * stamps on new items. Each removal deletes the item from the store as it leaves the list. Rows
 * write check and name edits straight back through save. Tag and delete taps go to whoever listens
 * on the event bus, identified only by row position.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.ui.event.ShopItemEvent;
import com.valberen.dietplan.common.util.AppConstants;
import com.valberen.dietplan.pro.b07cnpff4x.R;

import java.util.Iterator;

/**
 * The items of a shopping list with a tag, or all of them. A row saves its check box and its name
 * as they change; its tag and delete buttons post ShopItemEvent 103 and 101 with its position.
 */
public class ShopItemAdapter extends ItemListAdapter<ShopItem> {
    /**
     * Set by load and used by addItem. It is zero until load is called.
     */
    private long listId;

    public ShopItemAdapter(Context context) {
        super(context);
    }

    public void load(long listId, String tag) {
        this.listId = listId;
        items = ShopItem.findByList(listId, tag);
        notifyDataSetChanged();
    }

    /**
     * Saves the new item before showing it, so the row edits that follow update an item that is
     * already stored.
     */
    public void addItem(String tag) {
        ShopItem item = new ShopItem(listId, tag);
        item.save();
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // List.remove returns the dropped item, which is then deleted from the store.
        items.remove(position).delete();
        notifyDataSetChanged();
    }

    public void removeChecked() {
        // Walks the list through its iterator so that items can be removed during the walk without
        // a ConcurrentModificationException. Each checked item is deleted from the store before it
        // leaves the list.
        for (Iterator<ShopItem> it = items.iterator(); it.hasNext(); ) {
            ShopItem item = it.next();
            if (item.isChecked()) {
                item.delete();
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    public ShopItem getShopItem(int position) {
        return getItem(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Inflates a new row each time instead of reusing the recycled one. This way the listeners
        // added below never pile up on an old row that was bound to another item.
        View row = LayoutInflater.from(context).inflate(R.layout.row_shop_item, parent, false);
        final ShopItem item = getShopItem(position);
        CheckBox checked = row.findViewById(R.id.checked);
        // The stored state is set before the listener is attached, so showing it does not trigger
        // a save.
        checked.setChecked(item.isChecked());
        checked.setOnCheckedChangeListener((box, isChecked) -> {
            item.setChecked(isChecked);
            item.save();
        });
        EditText name = row.findViewById(R.id.name);
        // The name is likewise filled in before the watcher is added. From then on, every edit
        // saves the item.
        name.setText(item.getName());
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setName(s.toString());
                item.save();
            }
        });
        Button tag = row.findViewById(R.id.tag);
        // An empty or null tag shows the NO_TAG label instead.
        tag.setText(TextUtils.isEmpty(item.getTag()) ? AppConstants.NO_TAG : item.getTag());
        // The position is fixed when the row is bound. Receivers use it as an index into this
        // adapter's items.
        tag.setOnClickListener(v -> ShopItemEvent.post(103, position));
        row.findViewById(R.id.delete).setOnClickListener(v -> ShopItemEvent.post(101, position));
        return row;
    }
}
