/*
 * Binds the four video-detail views of ShiPinDetailActivity by id and type, and clears them again
 * on unbind. Each lookup is required, so a missing or mistyped view fails while this binding is
 * constructed. A second unbind throws, because target is already null.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.evnorix.lantingji.R;

public class ShiPinDetailActivity_ViewBinding<T extends ShiPinDetailActivity> implements Unbinder {
  protected T target;

  public ShiPinDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JZVideoPlayerStandard.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.video = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvContent = null;

    this.target = null;
  }
}
