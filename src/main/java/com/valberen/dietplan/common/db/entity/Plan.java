/*
 * A row of the plan table. A new plan has a null id until save inserts it, and after that save
 * updates the same row. from and load read rows, and both delete methods remove a row by id.
 */
package com.valberen.dietplan.common.db.entity;

import android.content.ContentValues;
import android.database.Cursor;

import com.valberen.dietplan.common.db.Database;

/**
 * A plan: a diet plan of numbered days (tag "book" for a read-only one), or a favourite meal plan
 * page with its url and image.
 */
public class Plan {
    /**
     * A Long, so that null marks a plan not yet saved.
     */
    private Long id;
    private String title;
    private String tag;
    private String image;
    private String url;

    public Plan(String title, String image, String url) {
        this.title = title;
        this.image = image;
        this.url = url;
    }

    public static Plan from(Cursor c) {
        Plan plan = new Plan(c.getString(c.getColumnIndexOrThrow("title")),
                c.getString(c.getColumnIndexOrThrow("image")), c.getString(c.getColumnIndexOrThrow("url")));
        plan.id = c.getLong(c.getColumnIndexOrThrow("id"));
        plan.tag = c.getString(c.getColumnIndexOrThrow("tag"));
        return plan;
    }

    public static Plan load(Class<Plan> type, long id) {
        // Null when no plan has that id.
        return Database.load("plan", id, Plan::from);
    }

    public static void delete(Class<Plan> type, long id) {
        // Removes only the plan row; plan_item rows with that plan_id stay.
        Database.get().delete("plan", "id = ?", new String[]{String.valueOf(id)});
    }

    public void save() {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("tag", tag);
        values.put("image", image);
        values.put("url", url);
        if (id == null) {
            // insertOrThrow returns the new row id. Storing it here makes the next save update
            // that row instead of inserting another.
            id = Database.get().insertOrThrow("plan", null, values);
        } else {
            Database.get().update("plan", values, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    public void delete() {
        // On an unsaved plan the id is null, and unboxing it throws NullPointerException.
        delete(Plan.class, id);
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }
}
