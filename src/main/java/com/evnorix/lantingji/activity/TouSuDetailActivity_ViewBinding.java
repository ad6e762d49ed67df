/*
 * Binds the four text views of TouSuDetailActivity: the constructor resolves each id in source
 * into target's fields, and unbind() nulls them and the target.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class TouSuDetailActivity_ViewBinding<T extends TouSuDetailActivity> implements Unbinder {
  protected T target;
  public TouSuDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvNum = null;
    target.tvType = null;
    target.tvDate = null;
    target.tvReply = null;

    this.target = null;
  }
}
