/*
 * Binds the order activity's view fields to views found by id inside the given root and clears
 * them again on unbind. The constructor does the lookups, and unbind nulls each field.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;

/**
 * Keeps the activity it filled, so unbind can clear the same object once.
 */
public class BuyOrderActivity_ViewBinding<T extends BuyOrderActivity> implements Unbinder {
  protected T target;

  public BuyOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The findRequired lookups throw if an id is missing from the layout or has the wrong type, so
    // a mismatched layout fails at bind time instead of later with a null field.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rbQueren = Utils.findRequiredViewAsType(source, R.id.rb_queren, "field 'rbQueren'", RadioButton.class);
    target.rbFukuan = Utils.findRequiredViewAsType(source, R.id.rb_fukuan, "field 'rbFukuan'", RadioButton.class);
    target.rbFahuo = Utils.findRequiredViewAsType(source, R.id.rb_fahuo, "field 'rbFahuo'", RadioButton.class);
    target.rbShouhuo = Utils.findRequiredViewAsType(source, R.id.rb_shouhuo, "field 'rbShouhuo'", RadioButton.class);
    target.rbWancheng = Utils.findRequiredViewAsType(source, R.id.rb_wancheng, "field 'rbWancheng'", RadioButton.class);
    // The underline views are bound as plain View with no type check, since the activity only
    // changes their visibility.
    target.viewQueren = Utils.findRequiredView(source, R.id.view_queren, "field 'viewQueren'");
    target.viewFukuan = Utils.findRequiredView(source, R.id.view_fukuan, "field 'viewFukuan'");
    target.viewFahuo = Utils.findRequiredView(source, R.id.view_fahuo, "field 'viewFahuo'");
    target.viewShouhuo = Utils.findRequiredView(source, R.id.view_shouhuo, "field 'viewShouhuo'");
    target.viewWancheng = Utils.findRequiredView(source, R.id.view_wancheng, "field 'viewWancheng'");
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
    target.layYes = Utils.findRequiredViewAsType(source, R.id.lay_yes, "field 'layYes'", LinearLayout.class);
    target.layNull = Utils.findRequiredViewAsType(source, R.id.lay_null, "field 'layNull'", LinearLayout.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTitle = null;
    target.rbQueren = null;
    target.rbFukuan = null;
    target.rbFahuo = null;
    target.rbShouhuo = null;
    target.rbWancheng = null;
    target.viewQueren = null;
    target.viewFukuan = null;
    target.viewFahuo = null;
    target.viewShouhuo = null;
    target.viewWancheng = null;
    target.lvList = null;
    target.layYes = null;
    target.layNull = null;
    target.swipeCon = null;

    // Dropping the reference lets the activity be collected and marks the binding as cleared for
    // the check above.
    this.target = null;
  }
}
