/*
 * Connects ShopListFragment to its layout for ButterKnife. The constructor assigns the list,
 * placeholder, empty-message and tag-strip fields from the inflated view, and sends clicks on the
 * placeholder and the add button to clickPlaceHolder and clickNewItem. The two clickable views are
 * kept so that unbind can detach their listeners, and unbind also clears the four fragment fields.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.common.ui.widget.HorizontalListView;
import com.valberen.dietplan.pro.b07cnpff4x.R;

public class ShopListFragment_ViewBinding implements Unbinder {
  private ShopListFragment target;

  private View placeHolderView;

  private View addButtonView;

  @UiThread
  public ShopListFragment_ViewBinding(final ShopListFragment target, View source) {
    this.target = target;

    View view;
    // Also checks that the view's type matches, and fails with the field description if it does
    // not.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder' and method 'clickPlaceHolder'");
    target.placeHolder = view;
    // The placeholder is both a field and a click target, so it is stored in two places.
    placeHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlaceHolder();
      }
    });
    target.emptyMessage = Utils.findRequiredView(source, R.id.empty_msg, "field 'emptyMessage'");
    target.filterListView = Utils.findRequiredViewAsType(source, R.id.item_list, "field 'filterListView'", HorizontalListView.class);
    // The add button is bound to a method only, so the fragment never holds a reference to it.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'clickNewItem'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNewItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListFragment target = this.target;
    // A binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.placeHolder = null;
    target.emptyMessage = null;
    target.filterListView = null;

    placeHolderView.setOnClickListener(null);
    placeHolderView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
