/*
 * Binds OrderApplyDeatilActivity's five labels and its call button to their IDs under the given
 * root, and nulls all six on unbind.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class OrderApplyDeatilActivity_ViewBinding<T extends OrderApplyDeatilActivity> implements Unbinder {
  protected T target;

  public OrderApplyDeatilActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its ID is absent or the view is not of the expected
    // type, so a layout missing any one of the six fails at bind time.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvSeries = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'mTvSeries'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mBtnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'mBtnCall'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvSeries = null;
    target.mTvContent = null;
    target.mTvDate = null;
    target.mBtnCall = null;

    // Dropping target ends this binding's reference to the activity.
    this.target = null;
  }
}
