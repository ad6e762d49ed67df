/*
 * Assigns the six view fields of MyInvitationActivity from views found by id under source: the
 * button, the search box, the ListView, the two LinearLayouts and the SwipeRefreshLayout. Each
 * lookup carries a required type check that throws an error naming the field when the view is
 * missing or has another type. unbind clears all six fields and the target, and throws
 * IllegalStateException if called again after that.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class MyInvitationActivity_ViewBinding<T extends MyInvitationActivity> implements Unbinder {
  protected T target;

  public MyInvitationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
    target.etOrdersearch = Utils.findRequiredViewAsType(source, R.id.et_ordersearch, "field 'etOrdersearch'", EditText.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.layYes = Utils.findRequiredViewAsType(source, R.id.lay_yes, "field 'layYes'", LinearLayout.class);
    target.layNull = Utils.findRequiredViewAsType(source, R.id.lay_null, "field 'layNull'", LinearLayout.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnWenzi = null;
    target.etOrdersearch = null;
    target.lvList = null;
    target.layYes = null;
    target.layNull = null;
    target.swipeCon = null;

    this.target = null;
  }
}
