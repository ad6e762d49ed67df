/*
 * Finds the six views of BindPhoneActivity in the inflated source and assigns them to its fields,
 * and unbind clears them again. ButterKnife.bind locates this class by appending _ViewBinding to
 * the activity's class name.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  public BindPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent from the layout or the view has another type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etV = Utils.findRequiredViewAsType(source, R.id.et_v, "field 'etV'", EditText.class);
    target.btnGetV = Utils.findRequiredViewAsType(source, R.id.btn_getV, "field 'btnGetV'", Button.class);
    target.btnReg = Utils.findRequiredViewAsType(source, R.id.btn_reg, "field 'btnReg'", Button.class);
    target.ckIs = Utils.findRequiredViewAsType(source, R.id.ck_is, "field 'ckIs'", CheckBox.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity's views be released, and any later use of a field after
    // unbinding fails with a NullPointerException.
    target.etPhone = null;
    target.etV = null;
    target.btnGetV = null;
    target.btnReg = null;
    target.ckIs = null;
    target.tvXieyi = null;

    this.target = null;
  }
}
