/*
 * Binds twenty views of XianShiGouPDetailActivity by id when constructed and clears them all on
 * unbind. The activity's fields hold views only between construction and unbind.
 */
package com.evnorix.lantingji.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.evnorix.lantingji.R;

public class XianShiGouPDetailActivity_ViewBinding<T extends XianShiGouPDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public XianShiGouPDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not of the given class,
    // so the layout must contain all twenty ids with matching view types.
    target.rpView = Utils.findRequiredViewAsType(source, R.id.rp_view, "field 'rpView'", RollPagerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
    target.tvHeng = Utils.findRequiredViewAsType(source, R.id.tv_heng, "field 'tvHeng'", TextView.class);
    target.layLunbo = Utils.findRequiredViewAsType(source, R.id.lay_lunbo, "field 'layLunbo'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvYprice = Utils.findRequiredViewAsType(source, R.id.tv_yprice, "field 'tvYprice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPinpai = Utils.findRequiredViewAsType(source, R.id.tv_pinpai, "field 'tvPinpai'", TextView.class);
    target.tvGuige = Utils.findRequiredViewAsType(source, R.id.tv_guige, "field 'tvGuige'", TextView.class);
    // R.id.web_content must stay a WebView in the layout, or the class check fails here at
    // construction.
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    target.btnJian = Utils.findRequiredViewAsType(source, R.id.btn_jian, "field 'btnJian'", Button.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.btnJia = Utils.findRequiredViewAsType(source, R.id.btn_jia, "field 'btnJia'", Button.class);
    target.laySubmit = Utils.findRequiredViewAsType(source, R.id.lay_submit, "field 'laySubmit'", LinearLayout.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    // Field names differ from their ids here: mLineLevel comes from R.id.lay_level and mTvLevel
    // from R.id.tv_level, so renaming either id needs this mapping changed.
    target.mLineLevel = Utils.findRequiredViewAsType(source, R.id.lay_level, "field 'mLineLevel'", LinearLayout.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here in the same order. When views are added or
    // removed, this list has to change along with the constructor.
    target.rpView = null;
    target.indicator = null;
    target.tvHeng = null;
    target.layLunbo = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvYprice = null;
    target.tvTime = null;
    target.tvPinpai = null;
    target.tvGuige = null;
    target.webContent = null;
    target.tvTotalPrice = null;
    target.btnJian = null;
    target.etNum = null;
    target.btnJia = null;
    target.laySubmit = null;
    target.swipeCon = null;
    target.activityMain = null;
    target.mLineLevel = null;
    target.mTvLevel = null;

    // target is dropped last, which lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
