/*
 * Fills MsgHomeActivity's refresh layout, message list and empty-state layout from the view tree
 * and clears them on unbind; the binding holds the activity until unbind drops it.
 */
package com.evnorix.lantingji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class MsgHomeActivity_ViewBinding<T extends MsgHomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MsgHomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view is not of the given class,
    // and names the field in the message.
    target.swipeContain = Utils.findRequiredViewAsType(source, R.id.swipeContain, "field 'swipeContain'", SwipeRefreshLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.layNull = Utils.findRequiredViewAsType(source, R.id.lay_null, "field 'layNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeContain = null;
    target.lvList = null;
    target.layNull = null;

    this.target = null;
  }
}
