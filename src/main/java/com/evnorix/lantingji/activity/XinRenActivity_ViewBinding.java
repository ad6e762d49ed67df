/*
 * Binds the type-list activity's ListView and refresh layout by id. unbind clears both fields and
 * the target.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class XinRenActivity_ViewBinding<T extends XinRenActivity> implements Unbinder {
  protected T target;

  public XinRenActivity_ViewBinding(T target, View source) {
    this.target = target;

    // This screen binds a plain ListView, while the paged screens bind a RefreshRecyclerView to
    // the same lv_list id.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvList = null;
    target.swipeCon = null;

    this.target = null;
  }
}
