/*
 * Binds ChoiceCouponActivity's "no coupon" row, its icon and the coupon ListView to the given
 * layout. unbind() clears the three fields, and it may run once only.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class ChoiceCouponActivity_ViewBinding<T extends ChoiceCouponActivity> implements Unbinder {
  protected T target;

  public ChoiceCouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if any id is missing or its view has another type.
    target.layNoUse = Utils.findRequiredViewAsType(source, R.id.lay_nouse, "field 'layNoUse'", LinearLayout.class);
    target.imgNoUse = Utils.findRequiredViewAsType(source, R.id.img_nouse, "field 'imgNoUse'", ImageView.class);
    target.lvCoupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'lvCoupon'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layNoUse = null;
    target.imgNoUse = null;
    target.lvCoupon = null;

    this.target = null;
  }
}
