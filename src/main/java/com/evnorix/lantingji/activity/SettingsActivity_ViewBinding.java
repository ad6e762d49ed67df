/*
 * Looks up nine views of a SettingsActivity by resource id (four RelativeLayout rows, two images,
 * two texts and an exit button) and writes them into the activity's fields. unbind nulls the same
 * fields and then the stored target, so this binding keeps no reference to the activity
 * afterwards.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  public SettingsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id, or a view of a different class under
    // that id, fails at this point with the field name in the error message.
    target.rlAboutus = Utils.findRequiredViewAsType(source, R.id.rl_aboutus, "field 'rlAboutus'", RelativeLayout.class);
    target.rlMoreWenti = Utils.findRequiredViewAsType(source, R.id.rl_more_wenti, "field 'rlMoreWenti'", RelativeLayout.class);
    target.ivQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    target.tvHuancun = Utils.findRequiredViewAsType(source, R.id.tv_huancun, "field 'tvHuancun'", TextView.class);
    target.rlClean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'rlClean'", RelativeLayout.class);
    target.ivWeibo = Utils.findRequiredViewAsType(source, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
    target.tvBanben = Utils.findRequiredViewAsType(source, R.id.tv_banben, "field 'tvBanben'", TextView.class);
    target.rlVersionUpdate = Utils.findRequiredViewAsType(source, R.id.rl_version_update, "field 'rlVersionUpdate'", RelativeLayout.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAboutus = null;
    target.rlMoreWenti = null;
    target.ivQq = null;
    target.tvHuancun = null;
    target.rlClean = null;
    target.ivWeibo = null;
    target.tvBanben = null;
    target.rlVersionUpdate = null;
    target.btnExit = null;

    this.target = null;
  }
}
