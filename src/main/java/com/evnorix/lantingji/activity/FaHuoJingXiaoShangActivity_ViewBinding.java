/*
 * Assigns the seven view fields of FaHuoJingXiaoShangActivity from the given root view by id, and
 * sets them back to null in unbind.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;

public class FaHuoJingXiaoShangActivity_ViewBinding<T extends FaHuoJingXiaoShangActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing from the layout or names a view of another type, so
   * the activity's layout must declare all seven ids with matching types.
   */
  public FaHuoJingXiaoShangActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.imgEttag = Utils.findRequiredViewAsType(source, R.id.img_ettag, "field 'imgEttag'", ImageView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
    target.layYes = Utils.findRequiredViewAsType(source, R.id.lay_yes, "field 'layYes'", LinearLayout.class);
    target.layNull = Utils.findRequiredViewAsType(source, R.id.lay_null, "field 'layNull'", LinearLayout.class);
    target.swipeContain = Utils.findRequiredViewAsType(source, R.id.swipe_contain, "field 'swipeContain'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the null check above catches any later call.
    this.target = null;

    target.btnWenzi = null;
    target.etSearch = null;
    target.imgEttag = null;
    target.lvList = null;
    target.layYes = null;
    target.layNull = null;
    target.swipeContain = null;
  }
}
