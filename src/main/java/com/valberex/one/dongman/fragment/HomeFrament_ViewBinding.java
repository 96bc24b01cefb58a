/*
 * Binds HomeFrament's annotated fields and click handler to views in an inflated layout. The
 * constructor looks up each required view, assigns topbar, list1 and list2, and attaches a
 * debounced listener to img1, img2 and img3 that forwards to target.onClick. It keeps references
 * to those three views so that unbind can detach the listeners. unbind may run once; it clears the
 * fields and listeners, and a second call throws.
 */
package com.valberex.one.dongman.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberex.one.dongman.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;

  /**
   * Kept only so that unbind can remove the listener from each view.
   */
  private View img1View;

  private View img2View;

  private View img3View;

  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    this.target = target;

    View view;
    // A required lookup: ButterKnife's Utils throws IllegalStateException, naming the field, if
    // the layout has no view with this id or the view has the wrong type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img1, "method 'onClick'");
    img1View = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // fast double taps do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "method 'onClick'");
    img2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "method 'onClick'");
    img3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFrament target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.list1 = null;
    target.list2 = null;

    // Removing the listeners stops the views from holding the fragment once it is unbound.
    img1View.setOnClickListener(null);
    img1View = null;
    img2View.setOnClickListener(null);
    img2View = null;
    img3View.setOnClickListener(null);
    img3View = null;
  }
}
