/*
 * Assigns the topbar field and attaches click listeners on the make and gif views that forward to
 * Tab3Frament.onClick. ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in
 * quick succession.
 */
package com.valberex.one.dongman.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberex.one.dongman.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab3Frament_ViewBinding implements Unbinder {
  private Tab3Frament target;

  /**
   * The make view is held only so unbind can detach its listener.
   */
  private View view7f08019c;

  /**
   * The gif view is held for the same reason.
   */
  private View view7f080113;

  public Tab3Frament_ViewBinding(final Tab3Frament target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.make, "method 'onClick'");
    view7f08019c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gif, "method 'onClick'");
    view7f080113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    Tab3Frament target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, so the views
    // no longer keep it reachable.
    view7f08019c.setOnClickListener(null);
    view7f08019c = null;
    view7f080113.setOnClickListener(null);
    view7f080113 = null;
  }
}
