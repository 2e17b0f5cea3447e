package com.valberen.dietplan.common.db.dao;

import com.valberen.dietplan.common.db.Database;
import com.valberen.dietplan.common.db.entity.PlanItem;

import java.util.List;

/**
 * Reads the items planned on a day of a plan.
 */
public class PlanItemDao {
    public static List<PlanItem> findByDay(long planId, int day) {
        return Database.query("plan_item", "plan_id = ? AND day = ?",
                new String[]{String.valueOf(planId), String.valueOf(day)}, "period, id", PlanItem::from);
    }
}
