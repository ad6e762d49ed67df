/*
 * Binds the single list view with id lv_list to DealerListActivity.lvList and fails with an
 * exception if that view is missing or is not a MyListView. unbind nulls it, and a second unbind
 * throws because the target is already cleared.
 */
package com.evnorix.lantingji.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.view.MyListView;

public class DealerListActivity_ViewBinding<T extends DealerListActivity> implements Unbinder {
  protected T target;

  public DealerListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", MyListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
  }
}
