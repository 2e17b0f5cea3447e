/*
 * Lists foods with a search box and a horizontal filter bar, and works in one of two modes set by
 * the host. In food mode, a tapped row opens FoodRecipeDetailActivity. In plan mode, set through
 * setPlanMode with a plan id, day and period, a tapped food either opens FoodPlanDetailActivity or
 * is added to the plan directly. The search button or the keyboard's done action sends the search
 * text to the adapter, and filter taps narrow the same adapter. While started, the fragment
 * reloads on ActionEvent code 102.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.adapter.FoodListAdapter;
import com.valberen.dietplan.common.ui.adapter.FoodFilterAdapter;
import com.valberen.dietplan.common.ui.activity.FoodPlanDetailActivity;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.widget.HorizontalListView;
import com.valberen.dietplan.common.ui.widget.amazinglist.AmazingListView;
import com.valberen.dietplan.common.util.AppConstants;
import com.valberen.dietplan.common.util.AppPrefs;
import com.valberen.dietplan.pro.b07cnpff4x.R;

public class FoodListFragment extends Fragment {

    @BindView(R.id.item_list)
    HorizontalListView filterListView;


    @BindView(R.id.searchText)
    EditText searchText;

    private AmazingListView listView;
    private FoodListAdapter adapter;
    private FoodFilterAdapter filterAdapter;

    /**
     * The click handler compares mode case-sensitively against "PLAN" and "food", so the exact
     * strings matter.
     */
    private String mode = "food";

    private long planId;
    private int day;
    private int period = AppConstants.DEFAULT_PERIOD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.list_food, container, false);

        ButterKnife.bind(this, v);

        initListView(v);
        initFilter();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

        // adapter is null only if initListView threw before creating it. notifyDataSetChanged
        // redraws the rows from the adapter's current data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();

            adapter.refreshSelection();
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(ActionEvent event) {

        // Unlike onStart, this reloads the adapter's data, and 102 is the only code handled.
        if (event.getCode() == 102) {
            adapter.reload();
        }
    }


    /**
     * Init list filter
     */
    private void initFilter() {

        // The filter adapter and its click handler are created only once; later calls just reload
        // the adapter and recompute visibility.
        if (filterAdapter == null) {
            filterAdapter = new FoodFilterAdapter(getActivity());
            filterListView.setAdapter(filterAdapter);
            filterListView.setDivider(null);

            filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // The tapped entry is marked selected and its filter is passed to the list
                    // adapter. reload follows so the list reflects that filter.
                    filterAdapter.select(position);

                    adapter.filter(filterAdapter.getFilter(position));
                    adapter.reload();
                }

            });
        }

        filterAdapter.reload();
        filterAdapter.notifyDataSetChanged();

        // The bar appears only with at least two entries; a count of 1 hides it because there is
        // nothing to choose between.
        filterListView.setVisibility(filterAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }

    private void initListView(View v) {

        try {
            listView = v.findViewById(R.id.listview);

            adapter = new FoodListAdapter(getActivity());
            listView.setAdapter(adapter);
            adapter.reload();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long rowId) {

                    // Use food item for plan
                    if ("PLAN".equals(mode)) {
                        Food food = adapter.getFood(position);

                        // Foods with positive calories and protein go to FoodPlanDetailActivity
                        // with plan, period and day extras. Any other food, such as one with 0
                        // protein, is added to the plan at once, the day is marked as having
                        // items, and the screen is left through onBackPressed.
                        if (food.getCalories() > 0 && food.getProtein() > 0) {
                            Intent intent = new Intent(getActivity(), FoodPlanDetailActivity.class);

                            intent.putExtra("P_ID", adapter.getFood(position).getNo());
                            intent.putExtra("P_PLAN_ID", planId);
                            intent.putExtra("P_PERIOD", period);
                            intent.putExtra("day", day);
                            getActivity().startActivity(intent);
                        } else {
                            PlanItem.doPlan(planId, day, period, food);
                            AppPrefs.setDayHasItems(getActivity(), planId, day, true);
                            getActivity().onBackPressed();
                        }
                    }
                    // Not using for plan.
                    else if ("food".equals(mode)) {
                        String id = adapter.getFood(position).getNo();

                        Intent intent = new Intent(getActivity(), FoodRecipeDetailActivity.class);

                        intent.putExtra("P_ID", id);
                        // The category check ignores case, so "Recipe" and "RECIPE" both send
                        // "recipe"; every other category sends "food".
                        intent.putExtra(
                                "P_FOOD_RECIPE",
                                "recipe".equalsIgnoreCase(adapter.getFood(
                                        position).getCate()) ? "recipe"
                                        : "food");

                        getActivity().startActivity(intent);

                    }

                }
            });

            // This is wired inside the try, so if an earlier step throws, the keyboard action
            // never triggers a search.
            searchText.setOnEditorActionListener((textView, actionId, event) -> onEditorAction(textView, actionId, event));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the done action runs onSearch, and it returns true to consume the action. Any other
     * action returns false, so the default editor handling goes ahead.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSearch();
            return true;
        }
        return false;
    }

    /**
     * Set plan mode
     *
     * @param planId
     * @param day
     * @param period
     */
    public void setPlanMode(long planId, int day, int period) {
        this.mode = "PLAN";
        this.planId = planId;
        // A period strictly between MIN_PERIOD and DEFAULT_PERIOD is raised to DEFAULT_PERIOD. A
        // period at or below MIN_PERIOD, or at or above DEFAULT_PERIOD, is kept as given.
        this.period = (period < AppConstants.DEFAULT_PERIOD && period > AppConstants.MIN_PERIOD)
                ? AppConstants.DEFAULT_PERIOD
                : period;
        this.day = day;
    }

    /**
     * Set food mode
     */
    public void setFoodMode() {
        this.mode = "food";
    }

    /**
     * Called by both the search button and the keyboard's done action. An empty result hides the
     * list entirely, since this fragment shows no placeholder.
     */
    @OnClick(R.id.btn_search)
    public void onSearch() {
        String q = searchText.getText().toString();

        adapter.search(q);

        adapter.notifyDataSetChanged();
        listView.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
    }
}
