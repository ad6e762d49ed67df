/*
 * Binds seven views from a layout root into the fields of the shop activity, and later clears
 * those fields. The constructor looks up each view by id with ButterKnife's
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type. unbind nulls
 * each field and then drops its own target reference, so each binding can be cleared only once.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;

public class JIFenShangChengActivity_ViewBinding<T extends JIFenShangChengActivity> implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It stays non-null from construction until unbind,
   * and unbind uses it as its already-cleared flag.
   */
  protected T target;

  public JIFenShangChengActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etTsearch = Utils.findRequiredViewAsType(source, R.id.et_tsearch, "field 'etTsearch'", EditText.class);
    target.fSearch = Utils.findRequiredViewAsType(source, R.id.f_search, "field 'fSearch'", FrameLayout.class);
    target.tvTcount = Utils.findRequiredViewAsType(source, R.id.tv_tcount, "field 'tvTcount'", TextView.class);
    target.fCar = Utils.findRequiredViewAsType(source, R.id.f_car, "field 'fCar'", FrameLayout.class);
    target.lvFenlei = Utils.findRequiredViewAsType(source, R.id.lv_fenlei, "field 'lvFenlei'", ListView.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", RefreshRecyclerView.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etTsearch = null;
    target.fSearch = null;
    target.tvTcount = null;
    target.fCar = null;
    target.lvFenlei = null;
    target.lvProduct = null;
    target.swipeCon = null;

    // Clearing the reference last lets the guard above detect any later call.
    this.target = null;
  }
}
