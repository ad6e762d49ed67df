/*
 * Binds the nine view fields of GaiMaFaHuoActivity to views found under the source view, and sets
 * them back to null on unbind.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class GaiMaFaHuoActivity_ViewBinding<T extends GaiMaFaHuoActivity> implements Unbinder {
  protected T target;

  public GaiMaFaHuoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // and names the field in the message.
    target.rbDaxiang = Utils.findRequiredViewAsType(source, R.id.rb_daxiang, "field 'rbDaxiang'", RadioButton.class);
    target.rbXiaoxiang = Utils.findRequiredViewAsType(source, R.id.rb_xiaoxiang, "field 'rbXiaoxiang'", RadioButton.class);
    // viewDa and viewXiao are bound as plain View, so no type check is made for them.
    target.viewDa = Utils.findRequiredView(source, R.id.view_da, "field 'viewDa'");
    target.viewXiao = Utils.findRequiredView(source, R.id.view_xiao, "field 'viewXiao'");
    target.btnBox = Utils.findRequiredViewAsType(source, R.id.btn_box, "field 'btnBox'", LinearLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.layXiao = Utils.findRequiredViewAsType(source, R.id.lay_xiao, "field 'layXiao'", LinearLayout.class);
    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbDaxiang = null;
    target.rbXiaoxiang = null;
    target.viewDa = null;
    target.viewXiao = null;
    target.btnBox = null;
    target.lvList = null;
    target.btnSubmit = null;
    target.layXiao = null;
    target.btnWenzi = null;

    // Clearing target drops the reference to the activity and marks this binding as used.
    this.target = null;
  }
}
