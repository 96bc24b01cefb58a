/*
 * Assigns Tab2Frament's three view fields from the source view by id, and nulls them again on
 * unbind. findRequiredViewAsType fails with the quoted field name if an id is missing or its view
 * has the wrong type.
 */
package com.valberex.one.dongman.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberex.one.dongman.R;
import com.valberex.one.dongman.view.RecyclerCoverFlow;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament_ViewBinding implements Unbinder {
  private Tab2Frament target;

  public Tab2Frament_ViewBinding(Tab2Frament target, View source) {
    this.target = target;

    target.coverFlow = Utils.findRequiredViewAsType(source, R.id.vrclow, "field 'coverFlow'", RecyclerCoverFlow.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.filmName = Utils.findRequiredViewAsType(source, R.id.title, "field 'filmName'", TextView.class);
  }

  @Override
  public void unbind() {
    Tab2Frament target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverFlow = null;
    target.topbar = null;
    target.filmName = null;
  }
}
