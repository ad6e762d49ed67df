/*
 * Binds the three TextViews of XinRenDetailActivity from the source view, and sets them back to
 * null on unbind.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class XinRenDetailActivity_ViewBinding<T extends XinRenDetailActivity> implements Unbinder {
  protected T target;

  public XinRenDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field if the id is missing or the view is
    // not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvDate = null;
    target.tvContent = null;

    this.target = null;
  }
}
