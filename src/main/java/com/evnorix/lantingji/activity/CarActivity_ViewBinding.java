/*
 * Connects the views of CarActivity's layout to its fields and disconnects them again. ButterKnife
 * creates this class with the activity and its view tree, the constructor assigns each field by
 * resource id, and unbind sets the same fields back to null. When a view field is added to or
 * removed from the activity, it needs matching lines here in both places.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class CarActivity_ViewBinding<T extends CarActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws IllegalStateException when its id is missing from source, so the layout
   * must contain every id listed here.
   */
  public CarActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
    target.rbPinpai = Utils.findRequiredViewAsType(source, R.id.rb_pinpai, "field 'rbPinpai'", RadioButton.class);
    target.rbJifen = Utils.findRequiredViewAsType(source, R.id.rb_jifen, "field 'rbJifen'", RadioButton.class);
    // viewPinpai and viewJifen use findRequiredView, which returns a plain View with no type
    // check, so any kind of view with that id is accepted.
    target.viewPinpai = Utils.findRequiredView(source, R.id.view_pinpai, "field 'viewPinpai'");
    target.viewJifen = Utils.findRequiredView(source, R.id.view_jifen, "field 'viewJifen'");
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.swCon = Utils.findRequiredViewAsType(source, R.id.sw_con, "field 'swCon'", SwipeRefreshLayout.class);
    target.imgIsall = Utils.findRequiredViewAsType(source, R.id.img_isall, "field 'imgIsall'", ImageView.class);
    target.layCkall = Utils.findRequiredViewAsType(source, R.id.lay_ckall, "field 'layCkall'", LinearLayout.class);
    target.tvMtag = Utils.findRequiredViewAsType(source, R.id.tv_mtag, "field 'tvMtag'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvMtag2 = Utils.findRequiredViewAsType(source, R.id.tv_mtag2, "field 'tvMtag2'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.layOrder = Utils.findRequiredViewAsType(source, R.id.lay_order, "field 'layOrder'", LinearLayout.class);
    target.layCar = Utils.findRequiredViewAsType(source, R.id.lay_car, "field 'layCar'", LinearLayout.class);
    // mLineLevel is bound to R.id.lay_level and mTvLevel to R.id.tv_level; the lookup uses only
    // the id, not the field name.
    target.mLineLevel = Utils.findRequiredViewAsType(source, R.id.lay_level, "field 'mLineLevel'", LinearLayout.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same instance throws, because target is cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is set back to null here, so the activity no longer
    // references the views after unbind.
    target.btnWenzi = null;
    target.rbPinpai = null;
    target.rbJifen = null;
    target.viewPinpai = null;
    target.viewJifen = null;
    target.lvList = null;
    target.swCon = null;
    target.imgIsall = null;
    target.layCkall = null;
    target.tvMtag = null;
    target.tvTotalPrice = null;
    target.tvMtag2 = null;
    target.tvSubmit = null;
    target.layOrder = null;
    target.layCar = null;
    target.mLineLevel = null;
    target.mTvLevel = null;

    this.target = null;
  }
}
