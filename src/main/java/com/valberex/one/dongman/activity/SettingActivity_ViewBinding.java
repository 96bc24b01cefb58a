/*
 * Wires SettingActivity's views and clicks. The constructor looks up required views in a root
 * view, stores two of them on the activity, and attaches debouncing click listeners to three
 * others that all forward to the activity's viewClick. The three clicked views are kept in fields
 * so unbind can detach their listeners, and unbind must run at most once per binding.
 */
package com.valberex.one.dongman.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberex.one.dongman.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f0800f7;

  private View view7f080207;

  private View view7f080171;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no root given, the activity's window decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", FrameLayout.class);
    // One local is reused for each clicked view; viewClick receives the clicked view itself and
    // tells the three apart by it.
    view = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
    view7f0800f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
    view7f080207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
    view7f080171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target already cleared and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.bannerView = null;

    // Listeners are removed so the views stop holding the activity through the anonymous
    // listeners.
    view7f0800f7.setOnClickListener(null);
    view7f0800f7 = null;
    view7f080207.setOnClickListener(null);
    view7f080207 = null;
    view7f080171.setOnClickListener(null);
    view7f080171 = null;
  }
}
