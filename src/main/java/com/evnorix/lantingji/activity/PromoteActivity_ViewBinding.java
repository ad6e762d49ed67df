/*
 * Finds PromoteActivity's seven views by id in the inflated layout and stores them in its fields.
 * findRequiredViewAsType rejects a view that is missing or of the wrong type. unbind sets every
 * field to null and then refuses a second call.
 */
package com.evnorix.lantingji.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class PromoteActivity_ViewBinding<T extends PromoteActivity> implements Unbinder {
  protected T target;

  public PromoteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvSeries = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'mTvSeries'", TextView.class);
    target.mEtMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'mEtMsg'", EditText.class);
    // The ids btn_promote_save, lay_levl and lay_series are the ones PromoteActivity.onClick
    // switches on. A renamed id must change in both places.
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_promote_save, "field 'mBtnSave'", Button.class);
    target.mLineLevl = Utils.findRequiredViewAsType(source, R.id.lay_levl, "field 'mLineLevl'", LinearLayout.class);
    target.mLineSeries = Utils.findRequiredViewAsType(source, R.id.lay_series, "field 'mLineSeries'", LinearLayout.class);
    target.mRvImage = Utils.findRequiredViewAsType(source, R.id.rv_promote, "field 'mRvImage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLevel = null;
    target.mTvSeries = null;
    target.mEtMsg = null;
    target.mBtnSave = null;
    target.mLineLevl = null;
    target.mLineSeries = null;
    // Clearing the fields stops the activity from keeping the views after unbind.
    target.mRvImage = null;

    this.target = null;
  }
}
