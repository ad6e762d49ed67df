/*
 * Binds the result screen's image, texts and buttons to ResultActivity's fields and clears them on
 * unbind.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class ResultActivity_ViewBinding<T extends ResultActivity> implements Unbinder {
  protected T target;

  /**
   * Every view is required: a missing id or a view of another class makes construction fail with
   * the field named in the message, so a successful construction leaves all six fields set.
   */
  public ResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgTag = Utils.findRequiredViewAsType(source, R.id.img_tag, "field 'imgTag'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.btnOrder = Utils.findRequiredViewAsType(source, R.id.btn_order, "field 'btnOrder'", Button.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.btnLiulan = Utils.findRequiredViewAsType(source, R.id.btn_liulan, "field 'btnLiulan'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once per binding; the null check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgTag = null;
    target.tvTag = null;
    target.tvPrice = null;
    target.btnOrder = null;
    target.tvView = null;
    target.btnLiulan = null;

    this.target = null;
  }
}
