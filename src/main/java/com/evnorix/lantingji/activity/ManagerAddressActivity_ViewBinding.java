/*
 * Looks up the address ListView and add Button by id in source and stores them in
 * ManagerAddressActivity's fields; unbind clears both again.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class ManagerAddressActivity_ViewBinding<T extends ManagerAddressActivity> implements Unbinder {
  protected T target;

  public ManagerAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", ListView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvAddress = null;
    target.btnAdd = null;

    this.target = null;
  }
}
