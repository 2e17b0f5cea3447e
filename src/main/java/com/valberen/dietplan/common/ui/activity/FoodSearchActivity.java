/*
 * Hosts a FoodListFragment in plan mode, passing the plan id, day and meal period from the intent
 * so the list targets that slot of the plan, and adds it synchronously with commitNow.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.view.Menu;

import com.valberen.dietplan.common.ui.fragment.FoodListFragment;
import com.valberen.dietplan.pro.b07cnpff4x.R;

public class FoodSearchActivity extends BaseActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.food_list_layout);

      int meal = getIntParam("P_PERIOD");
      FoodListFragment foodListFragment = new FoodListFragment();
      foodListFragment.setPlanMode(getLongParam("P_PLAN_ID"), getIntParam("day"), meal);
      getSupportFragmentManager().beginTransaction().replace(R.id.container, foodListFragment)
              .commitNow();
   }

   /**
    * Returns true without adding any items.
    */
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      return true;
   }
}
