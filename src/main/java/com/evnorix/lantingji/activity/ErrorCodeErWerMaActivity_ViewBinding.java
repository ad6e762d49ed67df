/*
 * ButterKnife unbinder for ErrorCodeErWerMaActivity. The constructor looks up four views in source
 * by id and stores them in the activity's fields. unbind clears those fields and then its own
 * target reference.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class ErrorCodeErWerMaActivity_ViewBinding<T extends ErrorCodeErWerMaActivity> implements Unbinder {
  protected T target;

  public ErrorCodeErWerMaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvWenzi = Utils.findRequiredViewAsType(source, R.id.tv_wenzi, "field 'tvWenzi'", TextView.class);
    target.flMyContainer = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'flMyContainer'", FrameLayout.class);
    target.activitySecond = Utils.findRequiredViewAsType(source, R.id.activity_second, "field 'activitySecond'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgIcon = null;
    target.tvWenzi = null;
    target.flMyContainer = null;
    target.activitySecond = null;

    this.target = null;
  }
}
