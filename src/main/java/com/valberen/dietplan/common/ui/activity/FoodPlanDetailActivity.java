/*
 * Shows FoodDetailFragment for the food number in P_ID. The Add action reads the P_PLAN_ID, day
 * and P_PERIOD extras, inserts a plan item, marks the day in AppPrefs and closes the screen.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.valberen.dietplan.common.db.dao.FoodDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.fragment.FoodDetailFragment;
import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.pro.b07cnpff4x.R;

/**
 * A food's nutrition, with an Add action that plans it on the day and meal period of the extras.
 */
public class FoodPlanDetailActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Add to plan");
        setSupportActionBar(toolbar);

        FoodDetailFragment fragment = new FoodDetailFragment();
        // The food is loaded before the fragment is attached.
        fragment.loadFood(getStringParam("P_ID"));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem add = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "Add");
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        add.setOnMenuItemClickListener(item -> {
            // getLongParam returns null when P_PLAN_ID is absent, and unboxing it to long then
            // throws NullPointerException.
            long planId = getLongParam("P_PLAN_ID");
            // A missing day or period reads as 0.
            int day = getIntParam("day");
            PlanItem.doPlan(planId, day, getIntParam("P_PERIOD"), FoodDao.findById(getStringParam("P_ID")));
            // Marks the day as having items, keyed by plan and day.
            AppPrefs.setDayHasItems(this, planId, day, true);
            // Closes the screen and returns to the one that started it.
            finish();
            return true;
        });
        return true;
    }
}
