/*
 * Edits one day of a plan as a scrolling list of four meal sections, each with an Add button and
 * the day's items for that period. reload empties the list and rebuilds it from PlanItemDao. It
 * runs on every start, so returning from the food search shows new items, and it runs again on
 * EventPoster2 101 while the fragment is started. setPlanId and setDay must be called before the
 * fragment starts.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.FoodDao;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.activity.FoodSearchActivity;
import com.valberen.dietplan.common.ui.event.EventPoster;
import com.valberen.dietplan.common.ui.event.EventPoster2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The items of one day of a plan under their meal periods. A period's Add button searches a food
 * for it; tapping an item posts EventPoster 400 with it. Reloads on start and on EventPoster2 101.
 */
public class PlanDayEditFragment extends Fragment {
    /**
     * Section names by period: period p uses PERIODS[p - 1], so periods run from 1 to 4.
     */
    private static final String[] PERIODS = {"Breakfast", "Lunch", "Dinner", "Snacks"};
    private long planId;
    private int day;
    private LinearLayout list;

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        return scrollView;
    }

    private void reload() {
        // Rebuilding from empty keeps repeated reloads from duplicating sections.
        list.removeAllViews();
        List<PlanItem> items = PlanItemDao.findByDay(planId, day);
        // The day's items are read once and filtered per section. Items whose period is outside 1
        // to 4 match no section and are not shown.
        for (int period = 1; period <= PERIODS.length; period++) {
            // A final copy of the loop variable, so the click lambda can capture it.
            final int mealPeriod = period;
            LinearLayout header = new LinearLayout(getContext());
            TextView label = new TextView(getContext());
            label.setText(PERIODS[period - 1]);
            label.setTextSize(18);
            // Zero width with weight 1 lets the label take the spare width, which pushes the Add
            // button to the end of the row.
            header.addView(label,
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button add = new Button(getContext());
            add.setText("Add");
            add.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), FoodSearchActivity.class);
                intent.putExtra("P_PLAN_ID", planId);
                intent.putExtra("day", day);
                intent.putExtra("P_PERIOD", mealPeriod);
                startActivity(intent);
            });
            header.addView(add);
            list.addView(header);
            for (final PlanItem item : items) {
                if (item.getPeriod() == period) list.addView(itemView(item));
            }
        }
    }

    private View itemView(final PlanItem item) {
        // When no food matches the food number, the row shows that number instead of a name.
        final Food food = FoodDao.findById(item.getFoodNo());
        TextView view = new TextView(getContext());
        view.setText(food == null ? item.getFoodNo() : food.getName());
        view.setPadding(48, 24, 24, 24);
        view.setOnClickListener(v -> {
            Map<String, Object> data = new HashMap<>();
            data.put("P_ID", item.getId());
            data.put("P_FOOD_NO", item.getFoodNo());
            // Only a food whose category is "recipe", in any letter case, is tagged "recipe".
            // Everything else, including a missing food, is tagged "food".
            data.put("P_FOOD_RECIPE", food != null && "recipe".equalsIgnoreCase(food.getCate()) ? "recipe" : "food");
            EventPoster.post(400, data);
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // list exists by now because onCreateView runs before onStart.
        reload();
    }

    @Override
    public void onStop() {
        // Unregistering here pairs with the register call in onStart, so no reload runs while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(EventPoster2 event) {
        if (event.getCode() == 101) reload();
    }
}
