/*
 * Exercises the data layer on the seeded database: plans added, found by title, renamed and
 * deleted; plan items grouped by two numbers and read back per group; the favourite tag on foods;
 * seeding on a repeated init; and the preference helpers for recipe unlocks and date keys. Several
 * assertions count on exactly the six seeded foods.
 */
package com.valberen.dietplan.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valberen.dietplan.RobolectricBase;
import com.valberen.dietplan.common.db.dao.FoodDao;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.dao.PlanRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.util.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

public class DataTest extends RobolectricBase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void planIsStoredFoundRenamedAndDeleted() {
        PlanRepository.addPlan("Keto week", "https://cookbook.example/keto.png", "https://cookbook.example/keto.html");
        Plan plan = PlanRepository.findByTitle("Keto week");
        assertEquals("https://cookbook.example/keto.html", plan.getUrl());
        plan.setTitle("Keto month");
        plan.save();
        // After the rename the old title no longer matches, while loading by id still finds the
        // same row under its new title.
        assertNull(PlanRepository.findByTitle("Keto week"));
        assertEquals("Keto month", Plan.load(Plan.class, plan.getId()).getTitle());
        plan.delete();
        assertNull(Plan.load(Plan.class, plan.getId()));
    }

    @Test
    public void planItemsOfADayAreAddedCountedAndDeleted() {
        // Of the four items, only the two whose first two arguments are 7 and 3 fall in the group
        // findByDay(7, 3) reads. The one added first comes back first.
        PlanItem.doPlan(7, 3, 1, FoodDao.findById("f001"));
        PlanItem.doPlan(7, 3, 2, FoodDao.findById("f002"));
        PlanItem.doPlan(7, 4, 1, FoodDao.findById("f002"));
        PlanItem.doPlan(8, 3, 1, FoodDao.findById("f002"));
        assertEquals(2, PlanItemDao.findByDay(7, 3).size());
        PlanItem first = PlanItemDao.findByDay(7, 3).get(0);
        assertEquals("f001", first.getFoodNo());
        PlanItem.delete(first.getId());
        assertNull(PlanItem.load(first.getId()));
        assertEquals(1, PlanItemDao.findByDay(7, 3).size());
    }

    @Test
    public void favouriteTagSurvivesSaveAndReload() {
        Food food = FoodDao.findById("r001");
        food.setTag("favorite");
        food.save();
        assertEquals("favorite", FoodDao.findById("r001").getTag());
        assertEquals(1, FoodDao.findByTag("favorite").size());
    }

    @Test
    public void seedDataLoadsOnce() {
        assertEquals(6, FoodDao.findAll().size());
        // A second init must not seed again, so the count stays at six.
        Database.init(context);
        assertEquals(6, FoodDao.findAll().size());
        Food apple = FoodDao.findById("f001");
        assertEquals("fruit", apple.getCate());
        // A delta of 0 demands the exact calorie value.
        assertEquals(95, apple.getCalories(), 0);
    }

    @Test
    public void recipeIsUnlockedByPremiumOrItsOwnUnlock() {
        assertFalse(AppPrefs.isRecipeUnlocked(context, "r001"));
        // An unlock covers only its own recipe. Setting the "recipe" boolean then opens r002 as
        // well.
        AppPrefs.saveRecipeUnlock(context, "r001", AppPrefs.now());
        assertTrue(AppPrefs.isRecipeUnlocked(context, "r001"));
        assertFalse(AppPrefs.isRecipeUnlocked(context, "r002"));
        AppPrefs.putBoolean(context, "recipe", true);
        assertTrue(AppPrefs.isRecipeUnlocked(context, "r002"));
    }

    @Test
    public void dateKeyAndDayLabelAgree() {
        // GregorianCalendar months count from zero, so 11 is December. The key packs year, month
        // and day as decimal digits in yyyyMMdd order, and the label is derived back from that
        // same int.
        long key = AppPrefs.toDateKey(new GregorianCalendar(2026, 11, 17).getTime());
        assertEquals(20261217L, key);
        assertEquals("Thu, Dec 17", AppPrefs.getDayLabel((int) key));
    }
}
