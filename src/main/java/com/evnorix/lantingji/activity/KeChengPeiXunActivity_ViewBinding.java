/*
 * Binds the course-training activity's three radio buttons, three indicator views and fragment
 * container, and later clears them. Lookups throw if an id is missing, and unbind can run only
 * once because it nulls target last.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class KeChengPeiXunActivity_ViewBinding<T extends KeChengPeiXunActivity> implements Unbinder {
  protected T target;

  public KeChengPeiXunActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rbShipin = Utils.findRequiredViewAsType(source, R.id.rb_shipin, "field 'rbShipin'", RadioButton.class);
    target.rbYuyin = Utils.findRequiredViewAsType(source, R.id.rb_yuyin, "field 'rbYuyin'", RadioButton.class);
    target.rbTuwen = Utils.findRequiredViewAsType(source, R.id.rb_tuwen, "field 'rbTuwen'", RadioButton.class);
    // The indicator fields are typed as plain View, so findRequiredView is used with no type
    // check.
    target.viewShipin = Utils.findRequiredView(source, R.id.view_shipin, "field 'viewShipin'");
    target.viewYuyin = Utils.findRequiredView(source, R.id.view_yuyin, "field 'viewYuyin'");
    target.viewTuwen = Utils.findRequiredView(source, R.id.view_tuwen, "field 'viewTuwen'");
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbShipin = null;
    target.rbYuyin = null;
    target.rbTuwen = null;
    target.viewShipin = null;
    target.viewYuyin = null;
    target.viewTuwen = null;
    target.container = null;

    this.target = null;
  }
}
