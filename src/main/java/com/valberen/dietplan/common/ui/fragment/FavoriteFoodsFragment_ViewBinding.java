/*
 * Connects FavoriteFoodsFragment's placeholder field to its view and clears it again. The
 * constructor looks the view up by id and fails if it is missing. unbind nulls the field and the
 * target, and throws if it has already run once.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.b07cnpff4x.R;

public class FavoriteFoodsFragment_ViewBinding implements Unbinder {
  private FavoriteFoodsFragment target;

  @UiThread
  public FavoriteFoodsFragment_ViewBinding(FavoriteFoodsFragment target, View source) {
    this.target = target;

    target.placeHolder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteFoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolder = null;
  }
}
