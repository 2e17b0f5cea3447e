/*
 * Connects FavoriteMealPlanListFragment's grid and placeholder fields to their views and clears
 * them again. Each lookup by id fails if the view is missing, and the grid is also checked to be a
 * GridView. unbind nulls both fields and the target, so a second call throws.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.b07cnpff4x.R;

public class FavoriteMealPlanListFragment_ViewBinding implements Unbinder {
  private FavoriteMealPlanListFragment target;

  @UiThread
  public FavoriteMealPlanListFragment_ViewBinding(FavoriteMealPlanListFragment target,
      View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.placeHolder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteMealPlanListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.placeHolder = null;
  }
}
