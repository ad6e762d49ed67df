/*
 * Connects a YuYinKeChengDetailActivity to the views in its layout and later lets them go. The
 * constructor looks up each view by id under the given root and assigns it to the matching field
 * of target, so the activity can use those fields only after this runs. unbind clears the same
 * fields and drops target. Because unbind leaves target null, a second call fails instead of
 * running twice.
 */
package com.evnorix.lantingji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.evnorix.lantingji.R;

public class YuYinKeChengDetailActivity_ViewBinding<T extends YuYinKeChengDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in here. It becomes null once unbind has run, and that is
   * what the guard in unbind checks.
   */
  protected T target;

  @UiThread
  public YuYinKeChengDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException that names the quoted field if no
    // view with this id exists under source or the view is not of the given class. A layout
    // missing any of these ids therefore fails at binding time, not later with a null field.
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JZVideoPlayerStandard.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.layZan = Utils.findRequiredViewAsType(source, R.id.lay_zan, "field 'layZan'", LinearLayout.class);
    target.tvPinglun = Utils.findRequiredViewAsType(source, R.id.tv_pinglun, "field 'tvPinglun'", TextView.class);
    target.layPinglun = Utils.findRequiredViewAsType(source, R.id.lay_pinglun, "field 'layPinglun'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgRight = null;
    target.video = null;
    target.imgHead = null;
    target.imgPlay = null;
    target.pb = null;
    target.tvZan = null;
    target.layZan = null;
    target.tvPinglun = null;
    target.layPinglun = null;
    target.tvContent = null;
    target.swipeCon = null;
    target.etMsg = null;
    target.tvSend = null;

    this.target = null;
  }
}
