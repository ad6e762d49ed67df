/*
 * Wires sixteen views of PersonalMessageActivity into its fields: RelativeLayout rows, a
 * CircularImage and TextViews for the values. unbind nulls every one of them before dropping the
 * target, so the fields hold views only between construction and unbind.
 */
package com.evnorix.lantingji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.view.CircularImage;

public class PersonalMessageActivity_ViewBinding<T extends PersonalMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircularImage.class);
    target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // tvPhone has no matching row and rlPwd has no matching TextView, so rows and values are not
    // strictly paired.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    target.rlQq = Utils.findRequiredViewAsType(source, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.rlWeibo = Utils.findRequiredViewAsType(source, R.id.rl_weibo, "field 'rlWeibo'", RelativeLayout.class);
    target.tvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
    target.rlWeixin = Utils.findRequiredViewAsType(source, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
    target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    target.rlZfb = Utils.findRequiredViewAsType(source, R.id.rl_zfb, "field 'rlZfb'", RelativeLayout.class);
    target.tvZfb = Utils.findRequiredViewAsType(source, R.id.tv_zfb, "field 'tvZfb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlHead = null;
    target.ivHead = null;
    target.rlNickname = null;
    target.tvNickname = null;
    target.tvPhone = null;
    target.rlSex = null;
    target.tvSex = null;
    target.rlPwd = null;
    target.rlQq = null;
    target.tvQq = null;
    target.rlWeibo = null;
    target.tvWeibo = null;
    target.rlWeixin = null;
    target.tvWeixin = null;
    target.rlZfb = null;
    target.tvZfb = null;

    this.target = null;
  }
}
