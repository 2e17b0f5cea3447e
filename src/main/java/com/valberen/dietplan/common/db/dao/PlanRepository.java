/*
 * Static access to the plan table through Database and Plan: finds plans by title, lists them all
 * by title and adds new ones.
 */
package com.valberen.dietplan.common.db.dao;

import com.valberen.dietplan.common.db.Database;
import com.valberen.dietplan.common.db.entity.Plan;

import java.util.List;

/**
 * Stores and finds plans; favourite meal plan pages are found by their title.
 */
public class PlanRepository {
    public static Plan findByTitle(String title) {
        // "= ?" never matches NULL, so a null title needs IS NULL to find untitled plans. When
        // titles repeat, the first row read is returned.
        return title == null
                ? Database.first("plan", "title IS NULL", null, Plan::from)
                : Database.first("plan", "title = ?", new String[]{title}, Plan::from);
    }

    public static void addPlan(String title, String imageUrl, String url) {
        // Saving inserts because a new Plan has no id; the tag is left null.
        new Plan(title, imageUrl, url).save();
    }

    public static List<Plan> findAll() {
        return Database.query("plan", null, null, "title", Plan::from);
    }
}
