/*
 * Covers the list and web screens: notes, favourites, the meal-plan page, the shopping list and
 * its tag filter, the guide, online recipes, and the BaseActivity extra helpers. Several tests
 * restart or rebuild screens to check what is kept. A note is reloaded from storage, a web page
 * loads again after recreation, and a tag filter survives a stop and restart but is cleared when
 * its fragment is detached and attached.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.valberen.dietplan.RobolectricBase;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.db.dao.FoodDao;
import com.valberen.dietplan.common.db.dao.PlanRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.pro.b07cnpff4x.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ListScreensTest extends RobolectricBase {
    /**
     * Builds a new row from the adapter without a recycled view. The tests expect edits and taps
     * on such a row to reach the list's data.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The tag chips are the children of the first child of item_list.
     */
    private static ViewGroup tags(ShopListActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.item_list)).getChildAt(0);
    }

    @Test
    public void noteIsSavedAndShownAgainAndNeedsAnId() {
        NoteActivity activity = start(NoteActivity.class, "P_ID", "r001");
        ((EditText) activity.findViewById(R.id.note)).setText("Less honey");
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(Menu.FIRST, 0);
        // Starting again with the same id shows the note saved through the first menu item.
        // Without an id the screen finishes at once.
        activity = start(NoteActivity.class, "P_ID", "r001");
        assertEquals("Less honey", ((EditText) activity.findViewById(R.id.note)).getText().toString());
        assertTrue(start(NoteActivity.class).isFinishing());
    }

    @Test
    public void favouritesListFoodsAndOpenMealPlans() throws Exception {
        FavoriteFoodsActivity activity = start(FavoriteFoodsActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.placeholder).getVisibility());
        Food oats = FoodDao.findById("r001");
        oats.setTag("favorite");
        oats.save();
        PlanRepository.addPlan("Green week", null, "https://cookbook.example/green.html");
        // settle idles and unregisters every bus subscriber, the first activity included, before
        // the screen starts again.
        settle();
        activity = start(FavoriteFoodsActivity.class);
        ListView foods = activity.findViewById(R.id.listview);
        // With one favourite the placeholder is gone. Tapping a food only shows a toast, while a
        // plan tile opens the web page with its url and title.
        assertEquals(View.GONE, activity.findViewById(R.id.placeholder).getVisibility());
        assertEquals(1, foods.getCount());
        ShadowToast.reset();
        foods.performItemClick(null, 0, 0);
        assertEquals(1, ShadowToast.shownToastCount());
        GridView plans = activity.findViewById(R.id.grid_view);
        plans.performItemClick(null, 0, 0);
        Intent intent = started(activity);
        assertEquals(MealPlanWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://cookbook.example/green.html", intent.getStringExtra("url"));
        assertEquals("Green week", intent.getStringExtra("P_TITLE"));
    }

    @Test
    public void mealPlanPageLoadsTogglesItsFavouriteAndShares() {
        String url = "https://cookbook.example/green.html";
        ActivityController<MealPlanWebActivity> controller = launch(MealPlanWebActivity.class, "url", url, "P_TITLE", "Green week");
        MealPlanWebActivity activity = controller.get();
        // The WebView sits somewhere under container, so it is found by type rather than by id.
        WebView web = find(activity.findViewById(R.id.container), WebView.class, null);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        click(activity.findViewById(R.id.btn_favorite));
        assertEquals(url, PlanRepository.findByTitle("Green week").getUrl());
        // The button toggles: the first tap stores the plan under its title, and the second
        // removes it.
        click(activity.findViewById(R.id.btn_favorite));
        assertNull(PlanRepository.findByTitle("Green week"));
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);
        // Menu item 1 shares through a chooser, so the real share intent is read from
        // EXTRA_INTENT.
        Intent share = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Green week", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(url));
        controller.recreate();
        idle();
        // After recreate exactly one fragment must exist, so the restored fragment is not added
        // twice, and it loads the same url again.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        web = find(controller.get().findViewById(R.id.container), WebView.class, null);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void shoppingListAddsNamesChecksRemovesAndTags() {
        ShopListActivity activity = start(ShopListActivity.class, "P_ID", 5L);
        ListView list = activity.findViewById(R.id.list_view);
        // Two taps add two rows. Checking the second row and then tapping the placeholder drops
        // it, leaving Milk as the only stored item of list 5.
        click(activity.findViewById(R.id.btn_add));
        click(activity.findViewById(R.id.btn_add));
        ((EditText) row(list, 0).findViewById(R.id.name)).setText("Milk");
        ((EditText) row(list, 1).findViewById(R.id.name)).setText("Eggs");
        click(row(list, 1).findViewById(R.id.checked));
        click(activity.findViewById(R.id.placeholder));
        assertEquals(1, list.getCount());
        assertEquals("Milk", ShopItem.findByList(5, null).get(0).getName());

        click(row(list, 0).findViewById(R.id.tag));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the first entry opens a second dialog, where the new tag name is typed and
        // confirmed.
        picker.getListView().performItemClick(null, 0, 0);
        idle();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        find(edit.getWindow().getDecorView(), EditText.class, null).setText("dairy");
        click(edit.getButton(AlertDialog.BUTTON_POSITIVE));
        click(activity.findViewById(R.id.btn_add));
        assertEquals("dairy", ShopItem.findByList(5, null).get(1).getTag());
        assertEquals("dairy", ((Button) row(list, 0).findViewById(R.id.tag)).getText().toString());
    }

    @Test
    public void shoppingTagFilterAndRowDeleteReachTheList() {
        // Two items go to list 5 and one to list 6. List 5 shows a single chip, because neither
        // the untagged item nor the other list adds one.
        new ShopItem(5, "dairy").save();
        new ShopItem(5, null).save();
        new ShopItem(6, "fruit").save();
        ActivityController<ShopListActivity> controller = launch(ShopListActivity.class, "P_ID", 5L);
        ShopListActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(1, tags(activity).getChildCount());
        click(tags(activity).getChildAt(0));
        assertEquals(1, list.getCount());
        assertEquals("dairy", ((ShopItem) list.getItemAtPosition(0)).getTag());
        // A full stop and restart must keep the filter applied. The next tap on the chip clears
        // it, and both items show.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(1, list.getCount());
        click(tags(activity).getChildAt(0));
        assertEquals(2, list.getCount());

        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment shop = fragments.findFragmentById(R.id.container);
        // Detaching and reattaching rebuilds the fragment's views, so the list is looked up again
        // and its filter starts cleared. Tapping the chip filters it back to one row.
        fragments.beginTransaction().detach(shop).commitNow();
        fragments.beginTransaction().attach(shop).commitNow();
        list = activity.findViewById(R.id.list_view);
        click(tags(activity).getChildAt(0));
        assertEquals(1, list.getCount());
        // Deleting the filtered row removes it from both the view and storage. With a null tag,
        // findByList then still finds the untagged item.
        click(row(list, 0).findViewById(R.id.delete));
        assertEquals(0, list.getCount());
        assertEquals(1, ShopItem.findByList(5, null).size());
    }

    @Test
    public void guideShowsItsDataAndNeedsSome() {
        GuideWebActivity activity = start(GuideWebActivity.class, "data", "<p>Drink water</p>");
        WebView web = find(activity.findViewById(R.id.container), WebView.class, null);
        assertEquals("<p>Drink water</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // Without a data extra, the guide finishes straight away.
        assertTrue(start(GuideWebActivity.class).isFinishing());
    }

    @Test
    public void onlineRecipesAskToBuyThenLoadOnceBought() {
        RecipeOnlineActivity activity = start(RecipeOnlineActivity.class,
                "P_ID", "slow-cooker", "P_TITLE", "Slow cooker", "description", "20 dishes");
        ShadowToast.reset();
        // The button asks to buy and only toasts here. The purchase callback is then driven by
        // hand with response 0.
        click(find(activity.findViewById(R.id.container), Button.class, null));
        assertEquals(1, ShadowToast.shownToastCount());
        activity.purchaseListener.onIabPurchaseFinished(new BillingResult(0, "Purchased"), null);
        // Success stores the title and description, joined by three dashes, under the recipe id,
        // and loads that id's page.
        assertEquals("Slow cooker---20 dishes", AppPrefs.getString(activity, "slow-cooker"));
        WebView web = find(activity.findViewById(R.id.container), WebView.class, null);
        assertEquals("https://cookbook.example/slow-cooker.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void extrasAnswerNullOrZeroWhenAbsentAndQueriesComeFromTheUri() {
        Intent intent = new Intent().putExtra("P_ID", 5L).setData(Uri.parse("dietplan://plan?id=7"));
        // get() only creates the activity without running its lifecycle, which is enough for the
        // extra helpers.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).get();
        assertEquals(Long.valueOf(5), activity.getLongParam("P_ID"));
        // An absent long gives null, but an absent int gives 0. getQueryParam reads the data URI's
        // query and gives null when there is none.
        assertNull(activity.getLongParam("day"));
        assertEquals(0, activity.getIntParam("day"));
        assertNull(activity.getStringParam("P_TITLE"));
        assertEquals("7", activity.getQueryParam("id"));
        assertNull(Robolectric.buildActivity(BaseActivity.class, new Intent()).get().getQueryParam("id"));
    }
}
