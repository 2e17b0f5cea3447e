package com.valberen.dietplan.common.db.dao;

import com.valberen.dietplan.common.db.Database;
import com.valberen.dietplan.common.db.entity.Plan;

import java.util.List;

/**
 * Stores and finds plans; favourite meal plan pages are found by their title.
 */
public class PlanRepository {
    public static Plan findByTitle(String title) {
        List<Plan> plans = title == null
                ? Database.query("plan", "title IS NULL", null, null, Plan::from)
                : Database.query("plan", "title = ?", new String[]{title}, null, Plan::from);
        return plans.isEmpty() ? null : plans.get(0);
    }

    public static void addPlan(String title, String imageUrl, String url) {
        new Plan(title, imageUrl, url).save();
    }

    public static List<Plan> findAll() {
        return Database.query("plan", null, null, "title", Plan::from);
    }
}
