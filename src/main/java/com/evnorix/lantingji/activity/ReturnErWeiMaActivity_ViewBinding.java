/*
 * Binds imgIcon and tvWenzi of ReturnErWeiMaActivity to the views with ids img_icon and tv_wenzi,
 * throwing if either is missing or has another type. unbind nulls both fields and target, and a
 * second call throws IllegalStateException.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class ReturnErWeiMaActivity_ViewBinding<T extends ReturnErWeiMaActivity> implements Unbinder {
  protected T target;

  public ReturnErWeiMaActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvWenzi = Utils.findRequiredViewAsType(source, R.id.tv_wenzi, "field 'tvWenzi'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgIcon = null;
    target.tvWenzi = null;

    this.target = null;
  }
}
