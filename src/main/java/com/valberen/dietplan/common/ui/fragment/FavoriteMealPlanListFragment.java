/*
 * Shows favorite meal plans in a grid, with a placeholder for the empty case. onCreateView binds
 * both views and attaches the adapter. It also attaches a click handler that opens
 * MealPlanWebActivity with the tapped plan's url and title. onStart reloads the adapter each time
 * the fragment is started again.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.adapter.FavoriteMealPlanAdapter;
import com.valberen.dietplan.common.ui.activity.MealPlanWebActivity;
import com.valberen.dietplan.pro.b07cnpff4x.R;

public class FavoriteMealPlanListFragment extends Fragment {

  @BindView(R.id.grid_view)
  GridView gridView;

  @BindView(R.id.placeholder)
  View placeHolder;

  /**
   * Created in onCreateView, which runs before onStart, so onStart uses it without a null check.
   */
  private FavoriteMealPlanAdapter adapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.grid_meal_plan_favorite, container, false);

    ButterKnife.bind(this, rootView);

    adapter = new FavoriteMealPlanAdapter(getActivity());
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
        Plan mp = adapter.getMealPlan(index);
        String url = mp.getUrl();

        Intent intent = new Intent(getActivity(), MealPlanWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("P_TITLE", mp.getTitle());
        getActivity().startActivity(intent);
      }
    });

    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
    adapter.reload();

    // Only the placeholder is toggled here. A count of 0 shows it and any positive count hides it,
    // while the grid's own visibility is left as it is.
    placeHolder.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
  }

}
