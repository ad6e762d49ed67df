/*
 * Butter Knife binding for ComplainsActivity. It looks up the three row layouts by id and writes
 * them into the activity's fields. unbind() nulls them again and forgets the activity.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class ComplainsActivity_ViewBinding<T extends ComplainsActivity> implements Unbinder {
  protected T target;

  public ComplainsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is a required one, so a layout that lacks any of these ids fails when binding
    // runs instead of leaving a null field.
    target.layZixun = Utils.findRequiredViewAsType(source, R.id.lay_zixun, "field 'layZixun'", LinearLayout.class);
    target.layTousu = Utils.findRequiredViewAsType(source, R.id.lay_tousu, "field 'layTousu'", LinearLayout.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.lay_list, "field 'layList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layZixun = null;
    target.layTousu = null;
    target.layList = null;

    this.target = null;
  }
}
