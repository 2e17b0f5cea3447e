/*
 * Hosts the editor for one day of a plan, passing the "P_ID" plan id and the "day" number to a
 * PlanDayEditFragment. While started it listens on EventBus, and an EventPoster with code 400
 * opens a bottom sheet for one food entry that offers to view its recipe or delete the entry.
 * Deleting goes through a confirmation dialog that removes the PlanItem, stores in AppPrefs
 * whether the day still has items, and posts code 101 through EventPoster2. The bottomSheetShowing
 * flag tracks the sheet so that back closes it before leaving the screen.
 */
package com.valberen.dietplan.common.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.valberen.dietplan.common.db.dao.FoodDao;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.event.EventPoster;
import com.valberen.dietplan.common.ui.event.EventPoster2;
import com.valberen.dietplan.common.ui.fragment.PlanDayEditFragment;
import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.pro.b07cnpff4x.R;

public class PlanDayEditActivity extends BaseActivity {

    private AlertDialog deleteDialog;
    // Item the (reused) delete dialog acts on
    private long pendingDeleteId;
    private BottomSheetMenuDialog bottomSheetDialog;
    /**
     * Set just before the sheet is shown and cleared on item click and on cancel. onBackPressed
     * relies on it to decide whether back should only close the sheet.
     */
    private boolean bottomSheetShowing;
    private AppBarLayout appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar_dialog);

        long planId = getLongParam("P_ID");
        int day = getIntParam("day");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getDayTitle(day));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        appBarLayout = findViewById(R.id.appbar);

        PlanDayEditFragment fragment = new PlanDayEditFragment();
        fragment.setPlanId(planId);
        fragment.setDay(day);

        // commitNow attaches the fragment synchronously, so it is in place when onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        // While the sheet is open, back only dismisses it, and a second back leaves the screen.
        if (bottomSheetDialog != null && bottomSheetShowing) {
            bottomSheetDialog.dismiss();
            bottomSheetShowing = false;
            return;
        }
        super.onBackPressed();
    }

    private String getDayTitle(int day) {
        // Days 1 to 30 get a plain label, e.g. day 7 gives "DAY 7", while day 31 and above take
        // their label from AppPrefs.getDayLabel.
        return day > 30 ? AppPrefs.getDayLabel(day) : "DAY " + day;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so events posted while the screen is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * EventBus calls this on the main thread because of the method name. Code 400 carries the
     * entry id under "P_ID", the food number under "P_FOOD_NO" and the recipe under
     * "P_FOOD_RECIPE", and other codes are ignored.
     */
    public void onEventMainThread(EventPoster event) {
        if (event.getCode() == 400) {
            Long id = (Long) event.getData().get("P_ID");
            String foodNo = (String) event.getData().get("P_FOOD_NO");
            String foodRecipe = (String) event.getData().get("P_FOOD_RECIPE");
            showRecipeSheet(foodRecipe, id, foodNo);

        }
    }

    public void showRecipeSheet(final String recipe, final long planId, final String foodNo) {

        // Only one sheet exists at a time, so an earlier sheet is dismissed before the new one
        // replaces it.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }

        bottomSheetDialog = new BottomSheetBuilder(this, R.style.AppTheme_BottomSheetDialog_Custom)
                .setMode(0)
                .setAppBarLayout(appBarLayout)
                .setMenu(R.menu.menu_bottom_headers_sheet)
                .expandOnStart(true)
                .setItemClickListener(new BottomSheetItemClickListener() {
                    @Override
                    public void onBottomSheetItemClick(MenuItem item) {

                        bottomSheetShowing = false;
                        if (item.getItemId() == R.id.delete) {
                            // The id this method receives as planId is the one handed to the
                            // delete confirmation.
                            confirmDelete(planId);

                        } else if (item.getItemId() == R.id.view) {

                            // Viewing does nothing when the food number has no matching food
                            // record.
                            if (FoodDao.findById(foodNo) == null) {
                                return;
                            }

                            Intent intent = new Intent(PlanDayEditActivity.this, FoodRecipeDetailActivity.class);
                            intent.putExtra("P_FOOD_RECIPE", recipe);
                            intent.putExtra("P_ID", foodNo);
                            startActivity(intent);
                        }

                    }
                })
                .createDialog();

        bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                bottomSheetShowing = false;
            }
        });
        bottomSheetShowing = true;
        bottomSheetDialog.show();
    }

    private void confirmDelete(long id) {

        pendingDeleteId = id;
        // The dialog is built once and reused, so its button reads pendingDeleteId instead of
        // capturing the id.
        if (deleteDialog == null) {

            deleteDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.label_delete)
                    .setMessage(R.string.msg_confirm_delete)
                    .setPositiveButton(R.string.label_delete, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The item is loaded before it is deleted so its plan id and day are
                            // still known for the count below.
                            PlanItem planItem = PlanItem.load(pendingDeleteId);
                            PlanItem.delete(pendingDeleteId);
                            int itemsLeft = PlanItemDao.findByDay(planItem.getPlanId(), planItem.getDay()).size();

                            // Stores whether the day still has entries, e.g. removing the last of
                            // three entries leaves 0 and stores false.
                            AppPrefs.setDayHasItems(PlanDayEditActivity.this, planItem.getPlanId(), planItem.getDay(), itemsLeft > 0);
                            EventPoster2.post(101);
                        }
                    })
                    .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }

        deleteDialog.show();
    }
}
