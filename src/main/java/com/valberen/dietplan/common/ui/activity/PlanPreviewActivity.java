/*
 * Shows the days of one plan in a PlanDaysFragment and offers shopping list, delete and rename
 * actions for it. The plan id comes from the "P_ID" extra or, failing that, from an "id" query
 * parameter, and the screen closes when no plan can be loaded. Plans tagged "book" are read-only,
 * and all three menu actions are hidden for them. Returning from any started activity posts a
 * delayed EventPoster2 code 101 carrying the plan id.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.event.EventPoster2;
import com.valberen.dietplan.common.ui.fragment.PlanDaysFragment;
import com.valberen.dietplan.pro.b07cnpff4x.R;

import java.util.HashMap;
import java.util.Map;

public class PlanPreviewActivity extends BaseActivity {

    /**
     * Kept so that a rename can update the title shown.
     */
    private Toolbar toolbar;
    private AlertDialog deleteDialog;
    /**
     * Boxed so that a missing parameter shows up as null and the screen can finish.
     */
    private Long planId;
    /**
     * False for plans tagged "book". onCreateOptionsMenu reads it to hide all three actions.
     */
    private boolean editable;
    private AlertDialog renameDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);
        planId = getLongParam("P_ID");

        // This fallback runs only when no extra is present, e.g. a query of id=42 gives plan 42.
        if (planId == null && !TextUtils.isEmpty(getQueryParam("id"))) {
            try {
                planId = Long.valueOf(getQueryParam("id"));
            } catch (NumberFormatException e) {
                // A non-numeric id leaves planId null, which finishes below.
            }
        }

        if (planId == null) {
            finish();
            return;
        }

        // An id with no stored plan also closes the screen.
        Plan plan = Plan.load(Plan.class, planId);
        if (plan == null) {
            finish();
            return;
        }

        // The tag comparison ignores case, so a plan tagged "Book" is read-only too.
        if ("book".equalsIgnoreCase(plan.getTag())) {
            editable = false;
        } else {
            editable = true;
        }

        String title = getStringParam("P_TITLE");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        PlanDaysFragment fragment = new PlanDaysFragment();
        fragment.setPlanId(planId);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();

    }

    /**
     * Runs for any request and result code, and posts code 101 with the plan id under "P_ID" 300
     * ms later.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("P_ID", planId);
                EventPoster2.post(101, dataMap);
            }
        }, 300);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always shown as an action icon, and opens ShopListActivity with the plan id.
        MenuItem shoping = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.label_shopping_list);
        shoping.setIcon(R.drawable.ic_shopping_cart_white_24dp);
        shoping.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        shoping.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(PlanPreviewActivity.this, ShopListActivity.class);
                intent.putExtra("P_ID", planId);
                startActivity(intent);
                // Returning false lets normal menu selection handling also run for the item.
                return false;
            }
        });
        shoping.setVisible(editable);


        // Delete has no show-as-action flag, so it stays in the overflow menu.
        MenuItem delete = menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.label_delete);
        delete.setIcon(R.drawable.ic_delete_white_24dp);
        delete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showDeleteDialog();
                return false;
            }
        });
        delete.setVisible(editable);

        final MenuItem rename = menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, R.string.label_rename);
        rename.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        rename.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showRenameDialog();
                return false;
            }
        });
        rename.setVisible(editable);

        return true;
    }

    private void showDeleteDialog() {
        // Built lazily on first use and reused for later delete requests.
        if (deleteDialog == null) {
            deleteDialog = new AlertDialog.Builder(PlanPreviewActivity.this)
                    .setTitle(R.string.label_delete)
                    .setMessage(R.string.msg_confirm_delete)
                    .setPositiveButton(R.string.label_delete, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes the plan and then closes the screen through the back path.
                            Plan.delete(Plan.class, planId);
                            dialog.dismiss();
                            onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })

                    .create();
        }

        deleteDialog.show();
    }

    private void showRenameDialog() {
        // The dialog and the Plan it edits are created on the first rename only. Reopening it
        // shows the text last left in the field and saves into that same Plan instance.
        if (renameDialog == null) {
            final Plan plan = Plan.load(Plan.class, planId);
            final EditText input = new EditText(PlanPreviewActivity.this);
            input.setText(plan.getTitle());

            AlertDialog.Builder builder = new AlertDialog.Builder(PlanPreviewActivity.this);
            builder.setTitle(R.string.label_rename);
            builder.setView(input);
            builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String text = input.getEditableText().toString();
                    // Empty input saves nothing. A non-empty title is stored and also written to
                    // the toolbar so the new name shows at once.
                    if (!TextUtils.isEmpty(text)) {
                        plan.setTitle(text);
                        plan.save();

                        toolbar.setTitle(text);
                        dialog.dismiss();
                    }
                }
            });
            builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                }
            });

            renameDialog = builder.create();
        }

        renameDialog.show();
    }

}
