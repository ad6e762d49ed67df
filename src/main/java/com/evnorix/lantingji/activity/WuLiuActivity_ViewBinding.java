/*
 * Looks up the image view R.id.iv_wuliu and the button R.id.btn_save in source and assigns them to
 * WuLiuActivity's fields. findRequiredViewAsType throws if either view is absent or of another
 * class. unbind nulls both fields and then the target.
 */
package com.evnorix.lantingji.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class WuLiuActivity_ViewBinding<T extends WuLiuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WuLiuActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvWuliu = Utils.findRequiredViewAsType(source, R.id.iv_wuliu, "field 'mIvWuliu'", ImageView.class);
    target.mBtnSava = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSava'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvWuliu = null;
    target.mBtnSava = null;

    this.target = null;
  }
}
