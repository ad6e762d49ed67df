/*
 * Connects each @BindView field of ShiDaiPaiMingActivity to the view with the matching id under a
 * root view, and releases those references again on unbind. The constructor does all lookups at
 * once; unbind sets every field to null and then drops the target, so it may be called only once
 * per binding.
 */
package com.evnorix.lantingji.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

/**
 * The type parameter lets the same binding serve ShiDaiPaiMingActivity and any subclass of it.
 */
public class ShiDaiPaiMingActivity_ViewBinding<T extends ShiDaiPaiMingActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Must run on the main thread, as the UiThread annotation states, since it reads the view
   * hierarchy.
   */
  @UiThread
  public ShiDaiPaiMingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent from
    // source or the view is not of the given class.
    target.rbNian = Utils.findRequiredViewAsType(source, R.id.rb_nian, "field 'rbNian'", RadioButton.class);
    target.rbYue = Utils.findRequiredViewAsType(source, R.id.rb_yue, "field 'rbYue'", RadioButton.class);
    target.rbRi = Utils.findRequiredViewAsType(source, R.id.rb_ri, "field 'rbRi'", RadioButton.class);
    // These three fields are plain View, so only presence is checked, not the type.
    target.viewNian = Utils.findRequiredView(source, R.id.view_nian, "field 'viewNian'");
    target.viewYue = Utils.findRequiredView(source, R.id.view_yue, "field 'viewYue'");
    target.viewRi = Utils.findRequiredView(source, R.id.view_ri, "field 'viewRi'");
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layDate = Utils.findRequiredViewAsType(source, R.id.lay_date, "field 'layDate'", RelativeLayout.class);
    target.tvDaqupaiming = Utils.findRequiredViewAsType(source, R.id.tv_daqupaiming, "field 'tvDaqupaiming'", TextView.class);
    target.tvComppaiming = Utils.findRequiredViewAsType(source, R.id.tv_comppaiming, "field 'tvComppaiming'", TextView.class);
    target.hsShidaidaqupaiming = Utils.findRequiredViewAsType(source, R.id.hs_shidaidaqupaiming, "field 'hsShidaidaqupaiming'", LinearLayout.class);
    target.imgShengdai1 = Utils.findRequiredViewAsType(source, R.id.img_shengdai1, "field 'imgShengdai1'", ImageView.class);
    target.tvShengdai1 = Utils.findRequiredViewAsType(source, R.id.tv_shengdai1, "field 'tvShengdai1'", TextView.class);
    target.imgShengdai2 = Utils.findRequiredViewAsType(source, R.id.img_shengdai2, "field 'imgShengdai2'", ImageView.class);
    target.tvShengdai2 = Utils.findRequiredViewAsType(source, R.id.tv_shengdai2, "field 'tvShengdai2'", TextView.class);
    target.imgShengdai3 = Utils.findRequiredViewAsType(source, R.id.img_shengdai3, "field 'imgShengdai3'", ImageView.class);
    target.tvShengdai3 = Utils.findRequiredViewAsType(source, R.id.tv_shengdai3, "field 'tvShengdai3'", TextView.class);
    target.hsShidaigongsipaiming = Utils.findRequiredViewAsType(source, R.id.hs_shidaigongsipaiming, "field 'hsShidaigongsipaiming'", LinearLayout.class);
    target.imgTuandui1 = Utils.findRequiredViewAsType(source, R.id.img_tuandui1, "field 'imgTuandui1'", ImageView.class);
    target.tvTuandui1 = Utils.findRequiredViewAsType(source, R.id.tv_tuandui1, "field 'tvTuandui1'", TextView.class);
    target.imgTuandui2 = Utils.findRequiredViewAsType(source, R.id.img_tuandui2, "field 'imgTuandui2'", ImageView.class);
    target.tvTuandui2 = Utils.findRequiredViewAsType(source, R.id.tv_tuandui2, "field 'tvTuandui2'", TextView.class);
    target.imgTuandui3 = Utils.findRequiredViewAsType(source, R.id.img_tuandui3, "field 'imgTuandui3'", ImageView.class);
    target.tvTuandui3 = Utils.findRequiredViewAsType(source, R.id.tv_tuandui3, "field 'tvTuandui3'", TextView.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds its views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbNian = null;
    target.rbYue = null;
    target.rbRi = null;
    target.viewNian = null;
    target.viewYue = null;
    target.viewRi = null;
    target.ivLeft = null;
    target.tvDate = null;
    target.ivRight = null;
    target.layDate = null;
    target.tvDaqupaiming = null;
    target.tvComppaiming = null;
    target.hsShidaidaqupaiming = null;
    target.imgShengdai1 = null;
    target.tvShengdai1 = null;
    target.imgShengdai2 = null;
    target.tvShengdai2 = null;
    target.imgShengdai3 = null;
    target.tvShengdai3 = null;
    target.hsShidaigongsipaiming = null;
    target.imgTuandui1 = null;
    target.tvTuandui1 = null;
    target.imgTuandui2 = null;
    target.tvTuandui2 = null;
    target.imgTuandui3 = null;
    target.tvTuandui3 = null;
    target.swipeCon = null;

    // Dropping the reference last is what makes the guard above reject repeated calls.
    this.target = null;
  }
}
