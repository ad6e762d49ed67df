/*
 * Wires MyYeJiActivity's view fields to its layout: the constructor finds each view by id in the
 * source view, checks its class and assigns it to the matching field on the target, and unbind
 * sets each of those fields back to null. A missing id or a view of another class makes
 * findRequiredViewAsType throw with the field name in its message, so a layout mismatch shows up
 * as soon as the activity binds. Calling unbind a second time throws IllegalStateException,
 * because the first call leaves target null.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class MyYeJiActivity_ViewBinding<T extends MyYeJiActivity> implements Unbinder {
  protected T target;

  public MyYeJiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message for a missing or wrongly
    // typed view.
    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
    target.mLineSeries = Utils.findRequiredViewAsType(source, R.id.lay_series, "field 'mLineSeries'", LinearLayout.class);
    target.mTvSeries = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'mTvSeries'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivXunzhang = Utils.findRequiredViewAsType(source, R.id.iv_xunzhang, "field 'ivXunzhang'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvLevelname = Utils.findRequiredViewAsType(source, R.id.tv_levelname, "field 'tvLevelname'", TextView.class);
    target.tvIsdabiao = Utils.findRequiredViewAsType(source, R.id.tv_isdabiao, "field 'tvIsdabiao'", TextView.class);
    target.tvBiaozhun = Utils.findRequiredViewAsType(source, R.id.tv_biaozhun, "field 'tvBiaozhun'", TextView.class);
    target.tvDangqian = Utils.findRequiredViewAsType(source, R.id.tv_dangqian, "field 'tvDangqian'", TextView.class);
    target.layCur = Utils.findRequiredViewAsType(source, R.id.lay_cur, "field 'layCur'", LinearLayout.class);
    target.tvNiandu = Utils.findRequiredViewAsType(source, R.id.tv_niandu, "field 'tvNiandu'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnWenzi = null;
    target.mLineSeries = null;
    target.mTvSeries = null;
    target.ivLeft = null;
    target.tvDate = null;
    target.ivRight = null;
    target.ivXunzhang = null;
    target.tvLevel = null;
    target.tvLevelname = null;
    target.tvIsdabiao = null;
    target.tvBiaozhun = null;
    target.tvDangqian = null;
    target.layCur = null;
    target.tvNiandu = null;

    this.target = null;
  }
}
