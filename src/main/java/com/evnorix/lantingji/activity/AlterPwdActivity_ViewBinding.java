/*
 * Binds AlterPwdActivity's three password fields and save button from the source view by id, and
 * clears them again on unbind.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class AlterPwdActivity_ViewBinding<T extends AlterPwdActivity> implements Unbinder {
  protected T target;

  public AlterPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not the given type, so a
    // layout change shows up at bind time.
    target.etOpwd = Utils.findRequiredViewAsType(source, R.id.et_opwd, "field 'etOpwd'", EditText.class);
    target.etNpwd = Utils.findRequiredViewAsType(source, R.id.et_npwd, "field 'etNpwd'", EditText.class);
    target.etRpwd = Utils.findRequiredViewAsType(source, R.id.et_rpwd, "field 'etRpwd'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etOpwd = null;
    target.etNpwd = null;
    target.etRpwd = null;
    target.btnSave = null;

    this.target = null;
  }
}
