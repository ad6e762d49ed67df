/*
 * Binds the nine views of the statement list screen from an inflated layout into
 * DuiZhangActivity's @BindView fields, and clears them again. The constructor looks each one up by
 * id and casts it with ButterKnife, throwing if any id is absent or of the wrong type. unbind()
 * nulls the fields and the target, so a second call throws.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;

public class DuiZhangActivity_ViewBinding<T extends DuiZhangActivity> implements Unbinder {
  protected T target;

  public DuiZhangActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etOrdersearch = Utils.findRequiredViewAsType(source, R.id.et_ordersearch, "field 'etOrdersearch'", EditText.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    // The list must be a RefreshRecyclerView because the activity calls its refresh and load-more
    // methods.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
    target.layYes = Utils.findRequiredViewAsType(source, R.id.lay_yes, "field 'layYes'", LinearLayout.class);
    target.layNull = Utils.findRequiredViewAsType(source, R.id.lay_null, "field 'layNull'", LinearLayout.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    target.layOrdersearch = Utils.findRequiredViewAsType(source, R.id.lay_ordersearch, "field 'layOrdersearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind() already ran; the check turns a repeat call into an
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etOrdersearch = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.btnOk = null;
    target.lvList = null;
    target.layYes = null;
    target.layNull = null;
    target.swipeCon = null;
    target.layOrdersearch = null;

    // Clearing the target last is what lets the check above detect a repeat call.
    this.target = null;
  }
}
