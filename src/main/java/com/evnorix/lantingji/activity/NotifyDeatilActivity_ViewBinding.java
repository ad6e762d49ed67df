/*
 * Binds NotifyDeatilActivity's mRvProduct and mTvtitle to R.id.rv_product and R.id.tv_notice under
 * the given root, and nulls both on unbind.
 */
package com.evnorix.lantingji.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class NotifyDeatilActivity_ViewBinding<T extends NotifyDeatilActivity> implements Unbinder {
  protected T target;

  public NotifyDeatilActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups fail, naming the field, if an ID is missing or the view has another type.
    target.mRvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'mRvProduct'", RecyclerView.class);
    target.mTvtitle = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvProduct = null;
    target.mTvtitle = null;

    this.target = null;
  }
}
