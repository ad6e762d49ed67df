/*
 * Fills the activity's six view fields from the inflated layout by id, checking each view's type,
 * and clears them all again on unbind.
 */
package com.evnorix.lantingji.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.view.CustomListView;

public class CloudStorageActivity_ViewBinding<T extends CloudStorageActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong type fails here, before the
   * activity uses any field.
   */
  @UiThread
  public CloudStorageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLineSeries = Utils.findRequiredViewAsType(source, R.id.lay_series, "field 'mLineSeries'", LinearLayout.class);
    target.mTvSeries = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'mTvSeries'", TextView.class);
    target.mBtnfa = Utils.findRequiredViewAsType(source, R.id.btn_fahuo, "field 'mBtnfa'", Button.class);
    target.mBtnti = Utils.findRequiredViewAsType(source, R.id.btn_tihuo, "field 'mBtnti'", Button.class);
    target.mRvGood = Utils.findRequiredViewAsType(source, R.id.rv_cloud_good, "field 'mRvGood'", CustomListView.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLineSeries = null;
    target.mTvSeries = null;
    target.mBtnfa = null;
    target.mBtnti = null;
    target.mRvGood = null;
    target.swipeCon = null;

    this.target = null;
  }
}
