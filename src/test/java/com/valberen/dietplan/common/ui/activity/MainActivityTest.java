/*
 * Checks the main screen. Each boom-menu button starts its screen in order, and back on the first
 * page leaves without starting anything. It also covers the billing error toast against the recipe
 * flag, and the bus events posted by the purchase and permission callbacks. Those callbacks are
 * invoked directly on the activity's listener fields. A Recorder created after start collects the
 * posted event codes.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.nightonke.boommenu.BoomMenuButton;
import com.valberen.dietplan.RobolectricBase;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Inventory;
import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.pro.b07cnpff4x.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MainActivityTest extends RobolectricBase {
    @Test
    public void boomMenuButtonsStartTheirScreens() {
        MainActivity activity = start(MainActivity.class);
        BoomMenuButton menu = activity.findViewById(R.id.bmb_layout);
        // The buttons are the children of the menu's first child, one per screen and in the same
        // order.
        ViewGroup buttons = (ViewGroup) menu.getChildAt(0);
        Class<?>[] screens = {RecipeActivity.class, FavoriteFoodsActivity.class, CalendarActivity.class,
                ShopListActivity.class, MealPlanWebActivity.class};
        assertEquals(screens.length, buttons.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            // Each menu tap must open the menu, and each button tap close it, before the started
            // screen is checked.
            menu.performClick();
            assertTrue(menu.isBoomed());
            buttons.getChildAt(i).performClick();
            assertFalse(menu.isBoomed());
            assertEquals(screens[i].getName(), started(activity).getComponent().getClassName());
        }
    }

    @Test
    public void backFromTheFirstPageLeavesWithoutAnAd() {
        MainActivity activity = start(MainActivity.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(started(activity));
    }

    @Test
    public void unavailableBillingShowsTheErrorUntilTheRecipeFlagIsSet() {
        // The expected text fills the app name into the string's %1$s slot. It shows at start, and
        // again on buy while the recipe flag is unset.
        MainActivity activity = start(MainActivity.class);
        String error = activity.getString(R.string.common_google_play_services_unknown_issue)
                .replace("%1$s", activity.getString(R.string.app_name));
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.buy).performClick();
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        AppPrefs.putBoolean(activity, "recipe", true);
        // Once the flag is set, startPurchase shows no toast.
        activity.startPurchase();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void paidResultStoresTheFlagAndAnInventoryWithoutItClearsIt() {
        MainActivity activity = start(MainActivity.class);
        Recorder recorder = new Recorder();
        // A successful purchase sets premium and posts only code 102. An inventory without the
        // item then clears premium.
        activity.purchaseListener.onIabPurchaseFinished(new BillingResult(0, "Purchased"), null);
        assertTrue(AppPrefs.isPremium(activity));
        assertEquals(Arrays.asList(102), recorder.codes);
        activity.inventoryListener.onQueryInventoryFinished(new BillingResult(0, "OK"), new Inventory());
        assertFalse(AppPrefs.isPremium(activity));
    }

    @Test
    public void grantedPermission8002PostsDataEvent101() {
        MainActivity activity = start(MainActivity.class);
        Recorder recorder = new Recorder();
        String[] permissions = {"android.permission.CAMERA"};
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // Only request code 8002 leads to a recorded event; 8001 adds none.
        activity.onRequestPermissionsResult(8001, permissions, granted);
        activity.onRequestPermissionsResult(8002, permissions, granted);
        assertEquals(Arrays.asList(101), recorder.codes);
    }
}
