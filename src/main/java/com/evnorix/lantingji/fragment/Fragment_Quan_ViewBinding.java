/*
 * A ButterKnife binder for Fragment_Quan. When it is constructed, it finds four views in the
 * inflated layout and stores them in the fragment's package-private fields. unbind sets those
 * fields back to null and releases the fragment.
 */
package com.evnorix.lantingji.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;

public class Fragment_Quan_ViewBinding<T extends Fragment_Quan> implements Unbinder {
  protected T target;

  public Fragment_Quan_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so construction throws an exception that names the field if an id
    // is missing from the layout.
    target.layYes = Utils.findRequiredViewAsType(source, R.id.lay_yes, "field 'layYes'", LinearLayout.class);
    target.layNull = Utils.findRequiredViewAsType(source, R.id.lay_null, "field 'layNull'", LinearLayout.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target has been cleared, a second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layYes = null;
    target.layNull = null;
    target.swipeCon = null;
    target.lvList = null;

    this.target = null;
  }
}
