/*
 * Connects MyRewordActivity's view fields to its layout: the constructor looks up each view by id
 * in the source view and assigns it to the target, and unbind clears those fields again.
 * Utils.findRequiredViewAsType throws an exception naming the field when the id is missing or the
 * view has a different class, so a layout change shows up as soon as the activity binds. unbind
 * may be called only once; a second call throws because the first call leaves target null.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;

public class MyRewordActivity_ViewBinding<T extends MyRewordActivity> implements Unbinder {
  protected T target;

  public MyRewordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
    target.rbJiangliwo = Utils.findRequiredViewAsType(source, R.id.rb_jiangliwo, "field 'rbJiangliwo'", RadioButton.class);
    target.rbWojiangli = Utils.findRequiredViewAsType(source, R.id.rb_wojiangli, "field 'rbWojiangli'", RadioButton.class);
    // These two indicators are bound as plain Views, so no type check is made.
    target.viewJiangliwo = Utils.findRequiredView(source, R.id.view_jiangliwo, "field 'viewJiangliwo'");
    target.viewWojiangli = Utils.findRequiredView(source, R.id.view_wojiangli, "field 'viewWojiangli'");
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
    target.layYes = Utils.findRequiredViewAsType(source, R.id.lay_yes, "field 'layYes'", LinearLayout.class);
    target.layNull = Utils.findRequiredViewAsType(source, R.id.lay_null, "field 'layNull'", LinearLayout.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnWenzi = null;
    target.rbJiangliwo = null;
    target.rbWojiangli = null;
    target.viewJiangliwo = null;
    target.viewWojiangli = null;
    target.lvList = null;
    target.layYes = null;
    target.layNull = null;
    target.swipeCon = null;

    this.target = null;
  }
}
