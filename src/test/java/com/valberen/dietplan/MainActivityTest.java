package com.valberen.dietplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.nightonke.boommenu.BoomMenuButton;
import com.valberen.dietplan.common.ui.activity.CalendarActivity;
import com.valberen.dietplan.common.ui.activity.FavoriteFoodsActivity;
import com.valberen.dietplan.common.ui.activity.MainActivity;
import com.valberen.dietplan.common.ui.activity.MealPlanWebActivity;
import com.valberen.dietplan.common.ui.activity.RecipeActivity;
import com.valberen.dietplan.common.ui.activity.ShopListActivity;
import com.valberen.dietplan.pro.b07cnpff4x.R;

import org.junit.Test;

public class MainActivityTest extends RobolectricBase {
    @Test
    public void boomMenuButtonsStartTheirScreens() {
        MainActivity activity = start(MainActivity.class);
        BoomMenuButton menu = activity.findViewById(R.id.bmb_layout);
        ViewGroup buttons = (ViewGroup) menu.getChildAt(0);
        Class<?>[] screens = {RecipeActivity.class, FavoriteFoodsActivity.class, CalendarActivity.class,
                ShopListActivity.class, MealPlanWebActivity.class};
        assertEquals(screens.length, buttons.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            menu.performClick();
            assertTrue(menu.b());
            buttons.getChildAt(i).performClick();
            assertFalse(menu.b());
            assertEquals(screens[i].getName(), started(activity).getComponent().getClassName());
        }
    }

    @Test
    public void backFromTheFirstPageLeavesWithoutAnAd() {
        MainActivity activity = start(MainActivity.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
