/*
 * Connects FoodListFragment's search field and filter bar to their views and routes clicks on the
 * search button to onSearch. A lookup fails if its view is missing or of the wrong type. unbind
 * clears the fields and detaches the click listener, and it may run only once.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.common.ui.widget.HorizontalListView;
import com.valberen.dietplan.pro.b07cnpff4x.R;

public class FoodListFragment_ViewBinding implements Unbinder {
  private FoodListFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View searchButtonView;

  @UiThread
  public FoodListFragment_ViewBinding(final FoodListFragment target, View source) {
    this.target = target;

    View view;
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
    target.filterListView = Utils.findRequiredViewAsType(source, R.id.item_list, "field 'filterListView'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onSearch'");
    searchButtonView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap runs one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.filterListView = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
