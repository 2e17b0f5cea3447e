/*
 * Robolectric tests drive the plan screens through their views and toolbar menus. They seed data
 * through PlanRepository, PlanItem, AppPrefs or a raw database insert. Then they check the intents
 * each screen starts, the toolbar titles and what is left in storage. The screens covered are the
 * calendar strip opening a day, the plan preview (list, rename, menu actions, delete, opening by
 * id or URI, book plans) and the day editor deleting an item through a bottom sheet.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.valberen.dietplan.RobolectricBase;
import com.valberen.dietplan.common.db.Database;
import com.valberen.dietplan.common.db.dao.FoodDao;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.dao.PlanRepository;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.pro.b07cnpff4x.R;

import devs.mulham.horizontalcalendar.HorizontalCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class PlanScreensTest extends RobolectricBase {
    /**
     * The screens put their actions in the toolbar's menu, so the tests fire menu items by id
     * through it.
     */
    private static Menu menu(BaseActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Presses the positive button of the most recently shown dialog, which must be an AlertDialog
     * or the cast fails.
     */
    private static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void calendarDateOpensThatDayTitledWithItsLabel() {
        CalendarActivity activity = start(CalendarActivity.class);
        HorizontalCalendarView strip = activity.findViewById(R.id.calendarView);
        // The strip's first child is the row of day cells and that row's first child is the
        // earliest day.
        click(((android.view.ViewGroup) strip.getChildAt(0)).getChildAt(0));
        // The test expects the strip to begin one month before today, so that date's key is what
        // the first cell must carry.
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, -1);
        int key = (int) AppPrefs.toDateKey(first.getTime());
        Intent intent = started(activity);
        assertEquals(PlanDayEditActivity.class.getName(), intent.getComponent().getClassName());
        // The test expects this fixed plan id from the calendar, not the id of any stored plan.
        assertEquals(99999999L, intent.getLongExtra("P_ID", 0));
        assertEquals(key, intent.getIntExtra("day", 0));
        // Builds the day screen from the very intent the calendar started, so the title check
        // proves the day key round-trips to AppPrefs.getDayLabel.
        PlanDayEditActivity day = Robolectric.buildActivity(PlanDayEditActivity.class, intent).setup().get();
        assertEquals(AppPrefs.getDayLabel(key), ((Toolbar) day.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void planPreviewListsRenamesShopsAndDeletes() {
        PlanRepository.addPlan("Slim", null, null);
        long id = PlanRepository.findByTitle("Slim").getId();
        // Day 2 is flagged for this plan and day 3 only for the next id, so only row 1 gets
        // "(planned)" and "DAY 3" stays plain, which shows the flags are kept per plan.
        AppPrefs.setDayHasItems(RuntimeEnvironment.getApplication(), id, 2, true);
        AppPrefs.setDayHasItems(RuntimeEnvironment.getApplication(), id + 1, 3, true);
        PlanPreviewActivity activity = start(PlanPreviewActivity.class, "P_ID", id, "P_TITLE", "Slim");
        ListView days = find(activity.findViewById(R.id.container), ListView.class, null);
        assertEquals(30, days.getCount());
        assertEquals("DAY 1", days.getItemAtPosition(0));
        assertEquals("DAY 2  (planned)", days.getItemAtPosition(1));
        assertEquals("DAY 3", days.getItemAtPosition(2));
        // Position 3 is "DAY 4": the started intent's day is the position plus one.
        days.performItemClick(null, 3, 0);
        assertEquals(4, started(activity).getIntExtra("day", 0));

        // Menu.FIRST + 2 opens the rename dialog, whose confirmed text must reach both the stored
        // plan and the toolbar title.
        menu(activity).performIdentifierAction(Menu.FIRST + 2, 0);
        idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        find(rename.getWindow().getDecorView(), EditText.class, null).setText("Slim fast");
        confirm();
        assertEquals("Slim fast", Plan.load(Plan.class, id).getTitle());
        assertEquals("Slim fast", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());

        menu(activity).performIdentifierAction(Menu.FIRST, 0);
        assertEquals(id, started(activity).getLongExtra("P_ID", 0));
        // Menu.FIRST + 1 asks for confirmation before deleting the plan and finishing the screen.
        menu(activity).performIdentifierAction(Menu.FIRST + 1, 0);
        idle();
        confirm();
        assertNull(Plan.load(Plan.class, id));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void planPreviewOpensByIdOrDataUriAndLocksBookPlans() {
        // With no plan id, or an id no plan has, the preview finishes at once.
        assertTrue(start(PlanPreviewActivity.class).isFinishing());
        assertTrue(start(PlanPreviewActivity.class, "P_ID", 404L).isFinishing());
        // The row goes straight into the plan table so it can carry the "book" tag.
        ContentValues book = new ContentValues();
        book.put("title", "Guide book");
        book.put("tag", "book");
        long id = Database.get().insert("plan", null, book);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dietplan://plan?id=" + id));
        assertEquals(PlanPreviewActivity.class.getName(), intent.resolveActivity(
                RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        PlanPreviewActivity activity = Robolectric.buildActivity(PlanPreviewActivity.class, intent).setup().get();
        idle();
        assertFalse(activity.isFinishing());
        // For a book plan the Menu.FIRST and Menu.FIRST + 2 (rename) items are hidden.
        assertFalse(menu(activity).findItem(Menu.FIRST).isVisible());
        assertFalse(menu(activity).findItem(Menu.FIRST + 2).isVisible());
    }

    @Test
    public void planDayListsItemsByPeriodAndDeletesThroughTheSheet() {
        PlanItem.doPlan(7, 3, 2, FoodDao.findById("f001"));
        // The flag is set by hand so the later check shows that deleting the day's last item
        // clears it.
        AppPrefs.setDayHasItems(RuntimeEnvironment.getApplication(), 7, 3, true);
        PlanDayEditActivity activity = start(PlanDayEditActivity.class, "P_ID", 7L, "day", 3);
        android.view.View list = activity.findViewById(R.id.container);
        assertEquals("DAY 3", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TextView apple = find(list, TextView.class, "Apple");
        android.view.ViewGroup rows = (android.view.ViewGroup) apple.getParent();
        // The test pins the Apple row at index 2 of its parent layout.
        assertEquals(2, rows.indexOfChild(apple));
        // The first Add button found starts the food search for period 1.
        click(find(list, Button.class, "Add"));
        Intent search = started(activity);
        assertEquals(FoodSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("P_PERIOD", 0));

        click(apple);
        // Each sheet entry is a TextView with the menu item's title, which is how "Delete" is
        // found by its text.
        BottomSheetMenuDialog sheet = (BottomSheetMenuDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        click(find(sheet.getWindow().getDecorView(), TextView.class, "Delete"));
        confirm();
        // After the confirmation, the day has no items, its flag is cleared and the Apple row is
        // gone from the list.
        assertEquals(0, PlanItemDao.findByDay(7, 3).size());
        assertFalse(AppPrefs.hasDayItems(activity, 7, 3));
        assertNull(find(list, TextView.class, "Apple"));
    }
}
