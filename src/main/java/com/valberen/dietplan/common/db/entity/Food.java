/*
 * A row of the food table, filled by from. save writes back only the tag, so setTag followed by
 * save is how a food gains or loses a tag. The other fields are only read here.
 */
package com.valberen.dietplan.common.db.entity;

import android.content.ContentValues;
import android.database.Cursor;

import com.valberen.dietplan.common.db.Database;

/**
 * A food or a recipe (cate "recipe", whose data is Base64 of its HTML page), with its nutrition per
 * serving. The tag "favorite" marks a favourite.
 */
public class Food {
    /**
     * Text primary key; plan items store it as food_no, and save finds the row by it.
     */
    private String no;
    private String name;
    private String cate;
    private String serving;
    private double calories;
    private double protein;
    private double carb;
    private double fat;
    private String tag;
    private String data;

    /**
     * Columns are looked up by name, so the cursor must include all ten; a missing one throws
     * IllegalArgumentException. NULL numbers read as 0.
     */
    public static Food from(Cursor c) {
        Food food = new Food();
        food.no = c.getString(c.getColumnIndexOrThrow("no"));
        food.name = c.getString(c.getColumnIndexOrThrow("name"));
        food.cate = c.getString(c.getColumnIndexOrThrow("cate"));
        food.serving = c.getString(c.getColumnIndexOrThrow("serving"));
        food.calories = c.getDouble(c.getColumnIndexOrThrow("calories"));
        food.protein = c.getDouble(c.getColumnIndexOrThrow("protein"));
        food.carb = c.getDouble(c.getColumnIndexOrThrow("carb"));
        food.fat = c.getDouble(c.getColumnIndexOrThrow("fat"));
        food.tag = c.getString(c.getColumnIndexOrThrow("tag"));
        food.data = c.getString(c.getColumnIndexOrThrow("data"));
        return food;
    }

    /** Stores the tag, the only part of a food that changes. */
    public void save() {
        ContentValues values = new ContentValues();
        values.put("tag", tag);
        // Updates the row with this number; if no row has it, nothing changes. A null tag clears
        // the column.
        Database.get().update("food", values, "no = ?", new String[]{no});
    }

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getCate() {
        return cate;
    }

    public String getServing() {
        return serving;
    }

    public double getCalories() {
        return calories;
    }

    public double getProtein() {
        return protein;
    }

    public double getCarb() {
        return carb;
    }

    public double getFat() {
        return fat;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Changes only this object; save writes it to the database.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getData() {
        return data;
    }
}
