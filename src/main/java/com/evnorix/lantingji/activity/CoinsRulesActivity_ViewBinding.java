/*
 * Butter Knife binding for CoinsRulesActivity: the constructor finds the tv_content TextView in
 * the source view and stores it in the target's tvContent field, and unbind() later clears that
 * field and drops the target reference.
 */
package com.evnorix.lantingji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class CoinsRulesActivity_ViewBinding<T extends CoinsRulesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CoinsRulesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;

    this.target = null;
  }
}
