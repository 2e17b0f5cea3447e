/*
 * Connects RecipeWebFragment to its layout for ButterKnife. The constructor finds the favorite,
 * note, shopping and calendar views in the inflated layout, stores the favorite view in
 * favoriteBtn, and sends each view's clicks to the matching fragment method. It keeps references
 * to all four views so that unbind can detach their listeners and clear the fragment's field.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.b07cnpff4x.R;

public class RecipeWebFragment_ViewBinding implements Unbinder {
  private RecipeWebFragment target;

  private View favoriteView;

  private View noteView;

  private View shoppingView;

  private View calendarView;

  @UiThread
  public RecipeWebFragment_ViewBinding(final RecipeWebFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favoriteBtn' and method 'clickFavoriteBtn'");
    target.favoriteBtn = Utils.castView(view, R.id.favorite, "field 'favoriteBtn'", ImageButton.class);
    favoriteView = view;
    // The debouncing listener drops further clicks arriving in the same frame, so a double tap
    // calls the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFavoriteBtn();
      }
    });
    // The note, shopping and calendar views are stored only here and are not assigned to the
    // fragment, since it binds them to methods only.
    view = Utils.findRequiredView(source, R.id.note, "method 'clickNoteButton'");
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNoteButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping, "method 'clickShoppingButton'");
    shoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShoppingButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar, "method 'clickCalendar'");
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCalendar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeWebFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteBtn = null;

    favoriteView.setOnClickListener(null);
    favoriteView = null;
    noteView.setOnClickListener(null);
    noteView = null;
    shoppingView.setOnClickListener(null);
    shoppingView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
  }
}
