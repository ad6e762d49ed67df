/*
 * Binds OrderActivity's four fields to their views under the given root: the series row, the order
 * text box, the series label and the save button. It nulls them all on unbind.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  protected T target;

  public OrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The IDs lay_series and btn_order_save are the ones OrderActivity.onClick switches on.
    // mTvSeries is bound to R.id.tv_level. Each lookup throws, naming the field, if the ID is
    // missing or the view type differs.
    target.mLineSeries = Utils.findRequiredViewAsType(source, R.id.lay_series, "field 'mLineSeries'", LinearLayout.class);
    target.mEtMsg = Utils.findRequiredViewAsType(source, R.id.et_order_msg, "field 'mEtMsg'", EditText.class);
    target.mTvSeries = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvSeries'", TextView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_order_save, "field 'mBtnSave'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLineSeries = null;
    target.mEtMsg = null;
    target.mTvSeries = null;
    target.mBtnSave = null;

    this.target = null;
  }
}
