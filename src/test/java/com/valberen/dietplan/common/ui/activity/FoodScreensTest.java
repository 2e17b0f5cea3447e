/*
 * Drives the food screens as a user would: the recipe list with its category filters and search,
 * the food and recipe detail pages, and planning a food from the search screen. Activities start
 * with extras, and every tap is followed by idle. Where a screen opens another, the test reads the
 * started intent instead of running the next screen. The exception is the plan detail, which is
 * built by hand from that intent.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valberen.dietplan.RobolectricBase;
import com.valberen.dietplan.common.db.dao.FoodDao;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.ui.widget.HorizontalListView;
import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.pro.b07cnpff4x.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FoodScreensTest extends RobolectricBase {
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void recipeListOpensRecipesAndFoodsFiltersAndSearches() {
        RecipeActivity activity = start(RecipeActivity.class);
        ListView list = activity.findViewById(R.id.listview);
        // The six rows match the six seeded foods. Position 5 opens r001 in recipe mode, and
        // position 0 opens an item in food mode.
        assertEquals(6, list.getAdapter().getCount());
        list.performItemClick(null, 5, 0);
        Intent intent = started(activity);
        assertEquals(FoodRecipeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("r001", intent.getStringExtra("P_ID"));
        assertEquals("recipe", intent.getStringExtra("P_FOOD_RECIPE"));
        list.performItemClick(null, 0, 0);
        assertEquals("food", started(activity).getStringExtra("P_FOOD_RECIPE"));

        HorizontalListView filters = activity.findViewById(R.id.item_list);
        // Filter chips are found by their label. "fruit" narrows the list to two rows and "All"
        // brings back six.
        click(find(filters, TextView.class, "fruit"));
        assertEquals(2, list.getAdapter().getCount());
        click(find(filters, TextView.class, "All"));
        assertEquals(6, list.getAdapter().getCount());
        ((EditText) activity.findViewById(R.id.searchText)).setText("OIL");
        // The upper-case query OIL is expected to match one row regardless of case.
        click(activity.findViewById(R.id.btn_search));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void foodDetailShowsNameServingCaloriesAndMacros() {
        ActivityController<FoodRecipeDetailActivity> controller = launch(FoodRecipeDetailActivity.class, "P_ID", "f003", "P_FOOD_RECIPE", "food");
        // Recreating the activity checks that the detail is rebuilt from the intent extras after a
        // configuration change.
        controller.recreate();
        idle();
        View root = controller.get().getWindow().getDecorView();
        assertEquals("Chicken breast", text(root, R.id.fa_title));
        assertEquals("100 g", text(root, R.id.fa_serving_value));
        // Calories keep one decimal place, while the macros show whole grams with a g suffix.
        assertEquals("165.0", text(root, R.id.fa_cal_value));
        assertEquals("31g", text(root, R.id.fa_protein_value));
        assertEquals("0g", text(root, R.id.fa_carb_value));
        assertEquals("3g", text(root, R.id.fa_fat_value));
    }

    @Test
    public void recipeDetailMasksShowsFavouritesAndStartsItsActions() {
        FoodRecipeDetailActivity activity = start(FoodRecipeDetailActivity.class, "P_ID", "r001", "P_FOOD_RECIPE", "recipe");
        // A locked recipe is covered by the mask. Its HTML is loaded with a base URL so the page
        // can refer to font_styles.css.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recipe_mask).getVisibility());
        String html = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h1>Overnight oats</h1>") && html.contains("font_styles.css"));

        click(activity.findViewById(R.id.ad_action));
        // With no ad ready, the unlock action answers with this toast.
        assertEquals("Failed to load ads to unlock recipe!", ShadowToast.getTextOfLatestToast());

        ImageButton favorite = activity.findViewById(R.id.favorite);
        click(favorite);
        assertEquals("favorite", FoodDao.findById("r001").getTag());
        // The icon is checked by the resource it was created from. A second tap clears the tag to
        // an empty string, not null.
        assertEquals(R.drawable.ic_favorite_red_600_24dp, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        click(favorite);
        assertEquals("", FoodDao.findById("r001").getTag());

        click(activity.findViewById(R.id.note));
        assertEquals("r001", started(activity).getStringExtra("P_ID"));
        click(activity.findViewById(R.id.shopping));
        assertEquals(99999999L, started(activity).getLongExtra("P_ID", 0));
        click(activity.findViewById(R.id.calendar));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months also count from zero. Confirming passes the chosen day to the plan
        // screen as a yyyyMMdd int extra.
        picker.updateDate(2026, 11, 17);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent plan = started(activity);
        assertEquals(FoodPlanDetailActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(20261217, plan.getIntExtra("day", 0));

        // A saved unlock for r001, or the "recipe" flag for r002, hides the mask on a freshly
        // started detail.
        AppPrefs.saveRecipeUnlock(activity, "r001", AppPrefs.now());
        activity = start(FoodRecipeDetailActivity.class, "P_ID", "r001", "P_FOOD_RECIPE", "recipe");
        assertEquals(View.GONE, activity.findViewById(R.id.recipe_mask).getVisibility());
        AppPrefs.putBoolean(activity, "recipe", true);
        activity = start(FoodRecipeDetailActivity.class, "P_ID", "r002", "P_FOOD_RECIPE", "recipe");
        assertEquals(View.GONE, activity.findViewById(R.id.recipe_mask).getVisibility());
    }

    @Test
    public void foodSearchPlansAFoodThroughItsDetailOrAtOnce() {
        // Plan 7, day 3 and period 2 arrive as long, int and int extras, and position 2 is food
        // f003.
        FoodSearchActivity activity = start(FoodSearchActivity.class, "P_PLAN_ID", 7L, "day", 3, "P_PERIOD", 2);
        ListView list = activity.findViewById(R.id.listview);
        list.performItemClick(null, 2, 0);
        Intent intent = started(activity);
        assertEquals("f003", intent.getStringExtra("P_ID"));
        // The detail is built from the captured intent, so the plan id, day and period reach it.
        FoodPlanDetailActivity detail = Robolectric.buildActivity(FoodPlanDetailActivity.class, intent).setup().get();
        idle();
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(android.view.Menu.FIRST, 0);
        // The first menu item saves the item and finishes the detail. The stored item carries
        // period 2, and the day is then marked as having items.
        assertTrue(detail.isFinishing());
        assertEquals(2, PlanItemDao.findByDay(7, 3).get(0).getPeriod());
        assertTrue(AppPrefs.hasDayItems(activity, 7, 3));

        // Position 4 plans f004 at once, with no detail page. It is appended as the second item of
        // the day, and the search screen finishes.
        list.performItemClick(null, 4, 0);
        assertEquals("f004", PlanItemDao.findByDay(7, 3).get(1).getFoodNo());
        assertTrue(activity.isFinishing());
    }
}
