/*
 * Binds `PciDownActivity`'s image, top bar and banner container, and wires the download button to
 * `onClick`. `unbind` clears the fields, detaches the listener, and throws if called twice.
 */
package com.valberex.one.dongman.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberex.one.dongman.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PciDownActivity_ViewBinding implements Unbinder {
  private PciDownActivity target;

  /**
   * Kept so `unbind` can remove the click listener it set.
   */
  private View downBtnView;

  public PciDownActivity_ViewBinding(PciDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PciDownActivity_ViewBinding(final PciDownActivity target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", QMUIRadiusImageView2.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", FrameLayout.class);
    // Throws if `downBtn` is missing. The quoted text names the target method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.downBtn, "method 'onClick'");
    downBtnView = view;
    // The debouncing listener drops a second tap that arrives before the first one's click has
    // been handled, so a double tap starts only one ad.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PciDownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.topbar = null;
    target.bannerView = null;

    // Detaches the listener so the button no longer refers to the activity.
    downBtnView.setOnClickListener(null);
    downBtnView = null;
  }
}
