/*
 * Attaches the coupon screen's tab strip, pager and exchange button to a CouponActivity's fields,
 * and detaches them again. The constructor throws if any of the three IDs is absent or has the
 * wrong type. unbind nulls the fields and may run only once; a second call throws.
 */
package com.evnorix.lantingji.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
  protected T target;

  public CouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabList = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'mTabList'", TabLayout.class);
    target.mVpCon = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'mVpCon'", ViewPager.class);
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_Exchange, "field 'btnExchange'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabList = null;
    target.mVpCon = null;
    target.btnExchange = null;

    this.target = null;
  }
}
