/*
 * Static reads of the food table, each row mapped by Food.from, with lists sorted by name.
 */
package com.valberen.dietplan.common.db.dao;

import com.valberen.dietplan.common.db.Database;
import com.valberen.dietplan.common.db.entity.Food;

import java.util.List;

/**
 * Reads the foods and recipes.
 */
public class FoodDao {
    public static Food findById(String no) {
        // Null when no food has that number.
        return Database.first("food", "no = ?", new String[]{no}, Food::from);
    }

    public static List<Food> findAll() {
        return Database.query("food", null, null, "name", Food::from);
    }

    public static List<Food> findByTag(String tag) {
        // An exact match on the tag, such as "favorite"; foods with a null tag never match.
        return Database.query("food", "tag = ?", new String[]{tag}, "name", Food::from);
    }
}
