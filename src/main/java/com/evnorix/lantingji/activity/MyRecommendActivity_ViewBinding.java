/*
 * Binds the eight view fields of MyRecommendActivity: the series row and its label, the round
 * avatar image, and the five TextViews for nickname, name, phone, WeChat and Weibo. Each is found
 * by id under source with a required type check that throws an error naming the field when the
 * view is missing or has another type. unbind nulls all eight fields and the target, so calling it
 * a second time throws IllegalStateException.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.view.CircularImage;

public class MyRecommendActivity_ViewBinding<T extends MyRecommendActivity> implements Unbinder {
  protected T target;

  public MyRecommendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLineSeries = Utils.findRequiredViewAsType(source, R.id.lay_series, "field 'mLineSeries'", LinearLayout.class);
    target.mTvSeries = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'mTvSeries'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircularImage.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    target.tvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLineSeries = null;
    target.mTvSeries = null;
    target.imgHead = null;
    target.tvNickname = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvWeixin = null;
    target.tvWeibo = null;

    this.target = null;
  }
}
