/*
 * Rows of shop_item grouped by list id. save inserts an item the first time and updates it
 * afterwards, and findByList reads a list in id order, which is the order of insertion.
 */
package com.valberen.dietplan.common.db.entity;

import android.content.ContentValues;
import android.database.Cursor;

import android.text.TextUtils;

import com.valberen.dietplan.common.db.Database;

import java.util.List;

/**
 * One line of a shopping list: a name, an optional tag and whether it is checked off.
 */
public class ShopItem {
    /**
     * Null until the first save, which sets it from the insert.
     */
    private Long id;
    /**
     * Fixed when the item is built; save writes it on every call.
     */
    private final long listId;
    private String name;
    private String tag;
    private boolean checked;

    /**
     * The name starts null and checked starts false until they are set.
     */
    public ShopItem(long listId, String tag) {
        this.listId = listId;
        this.tag = tag;
    }

    public static ShopItem from(Cursor c) {
        ShopItem item = new ShopItem(c.getLong(c.getColumnIndexOrThrow("list_id")),
                c.getString(c.getColumnIndexOrThrow("tag")));
        item.id = c.getLong(c.getColumnIndexOrThrow("id"));
        item.name = c.getString(c.getColumnIndexOrThrow("name"));
        // checked is stored as 1 or 0, and any non-zero value reads as true.
        item.checked = c.getInt(c.getColumnIndexOrThrow("checked")) != 0;
        return item;
    }

    /** The items of a list, only those with that tag unless the tag is empty. */
    public static List<ShopItem> findByList(long listId, String tag) {
        String list = String.valueOf(listId);
        // A null or empty tag returns every item of the list. Tag "x" returns only the items
        // tagged "x", and untagged items never match it.
        return TextUtils.isEmpty(tag)
                ? Database.query("shop_item", "list_id = ?", new String[]{list}, "id", ShopItem::from)
                : Database.query("shop_item", "list_id = ? AND tag = ?", new String[]{list, tag}, "id", ShopItem::from);
    }

    public void save() {
        ContentValues values = new ContentValues();
        values.put("list_id", listId);
        values.put("name", name);
        values.put("tag", tag);
        values.put("checked", checked ? 1 : 0);
        if (id == null) {
            id = Database.get().insertOrThrow("shop_item", null, values);
        } else {
            Database.get().update("shop_item", values, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    public void delete() {
        // On an unsaved item, String.valueOf of the null id gives "null", which matches no row, so
        // nothing is deleted.
        Database.get().delete("shop_item", "id = ?", new String[]{String.valueOf(id)});
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
