/*
 * Static operations on plan_item rows. doPlan inserts a food under a plan, day and period; load
 * and delete work by id; from maps a cursor row. A row stores only the food's number, which
 * FoodDao.findById turns back into a Food.
 */
package com.valberen.dietplan.common.db.entity;

import android.content.ContentValues;
import android.database.Cursor;

import com.valberen.dietplan.common.db.Database;

/**
 * A food planned for one meal period of one day of a plan. The day is a day number (1 to 30) or,
 * for the calendar's plan, a yyyyMMdd date key.
 */
public class PlanItem {
    private long id;
    private long planId;
    private int day;
    private int period;
    private String foodNo;

    public static PlanItem from(Cursor c) {
        PlanItem item = new PlanItem();
        item.id = c.getLong(c.getColumnIndexOrThrow("id"));
        item.planId = c.getLong(c.getColumnIndexOrThrow("plan_id"));
        item.day = c.getInt(c.getColumnIndexOrThrow("day"));
        item.period = c.getInt(c.getColumnIndexOrThrow("period"));
        item.foodNo = c.getString(c.getColumnIndexOrThrow("food_no"));
        return item;
    }

    /**
     * Always inserts, so planning the same food twice in one period gives two rows. The food must
     * not be null, or getNo throws NullPointerException.
     */
    public static void doPlan(long planId, int day, int period, Food food) {
        ContentValues values = new ContentValues();
        values.put("plan_id", planId);
        values.put("day", day);
        values.put("period", period);
        values.put("food_no", food.getNo());
        Database.get().insertOrThrow("plan_item", null, values);
    }

    public static PlanItem load(long id) {
        // Null when no row has that id.
        return Database.load("plan_item", id, PlanItem::from);
    }

    public static void delete(long id) {
        // Deleting an id that no row has changes nothing.
        Database.get().delete("plan_item", "id = ?", new String[]{String.valueOf(id)});
    }

    public long getId() {
        return id;
    }

    public long getPlanId() {
        return planId;
    }

    public int getDay() {
        return day;
    }

    public int getPeriod() {
        return period;
    }

    public String getFoodNo() {
        return foodNo;
    }
}
