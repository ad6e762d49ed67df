/*
 * Holds the ButterKnife view binding for KeChengPingLunActivity. The constructor finds four views
 * in the source view and assigns them to the target's fields. unbind then clears those fields and
 * drops the target.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;

public class KeChengPingLunActivity_ViewBinding<T extends KeChengPingLunActivity> implements Unbinder {
  protected T target;

  public KeChengPingLunActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, and its
    // message names the field given here.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
    target.layLoadmore = Utils.findRequiredViewAsType(source, R.id.lay_loadmore, "field 'layLoadmore'", LinearLayout.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call sets target to null as its last
    // step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNum = null;
    target.lvList = null;
    target.layLoadmore = null;
    target.swipeCon = null;

    this.target = null;
  }
}
