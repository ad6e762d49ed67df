/*
 * Binds WenTiActivity's lvList field to the R.id.lv_list view when constructed, throwing if that
 * view is missing or is not a RefreshRecyclerView. unbind nulls the field and then drops the
 * target.
 */
package com.evnorix.lantingji.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;

public class WenTiActivity_ViewBinding<T extends WenTiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WenTiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvList = null;

    this.target = null;
  }
}
