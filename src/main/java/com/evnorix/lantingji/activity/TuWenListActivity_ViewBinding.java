/*
 * Binds the list screen's pull-to-refresh container and RefreshRecyclerView into a
 * TuWenListActivity's fields, and clears them again on unbind. Each lookup is required and typed,
 * so a layout that lacks swipe_con or lv_list, or holds a different view type there, throws in the
 * constructor.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;

public class TuWenListActivity_ViewBinding<T extends TuWenListActivity> implements Unbinder {
  protected T target;

  public TuWenListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeCon = null;
    target.lvList = null;

    this.target = null;
  }
}
