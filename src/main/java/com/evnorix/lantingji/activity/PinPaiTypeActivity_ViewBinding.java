/*
 * Fills PinPaiTypeActivity's lvList and tvCancel from the source view by id, each required to
 * exist with the stated type; unbind nulls both fields and its own target so the views are
 * released.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.view.MyListView;

public class PinPaiTypeActivity_ViewBinding<T extends PinPaiTypeActivity> implements Unbinder {
  protected T target;

  public PinPaiTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", MyListView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvList = null;
    target.tvCancel = null;

    this.target = null;
  }
}
