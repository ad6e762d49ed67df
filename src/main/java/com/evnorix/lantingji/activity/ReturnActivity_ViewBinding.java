/*
 * Connects ReturnActivity's view fields to the views in its layout. The constructor looks up each
 * required view by id, checks its type and stores it in the matching field on target. unbind sets
 * those fields, and then target, back to null. ButterKnife.bind in ReturnActivity creates this
 * class by its name, and the target fields are package-private so this class can write them.
 */
package com.evnorix.lantingji.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class ReturnActivity_ViewBinding<T extends ReturnActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view has another type, so
   * a layout that drops one of these ids fails at bind time.
   */
  public ReturnActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.fgshaomiao = Utils.findRequiredViewAsType(source, R.id.fragment_shaomiao, "field 'fgshaomiao'", LinearLayout.class);
    target.fgremark = Utils.findRequiredViewAsType(source, R.id.fragment_remark, "field 'fgremark'", LinearLayout.class);
    target.fgauditing = Utils.findRequiredViewAsType(source, R.id.fragment_auditing, "field 'fgauditing'", LinearLayout.class);
    target.fgsure = Utils.findRequiredViewAsType(source, R.id.fragment_sure, "field 'fgsure'", LinearLayout.class);
    target.mLineSaomiao = Utils.findRequiredViewAsType(source, R.id.lay_shaomiao, "field 'mLineSaomiao'", LinearLayout.class);
    target.mRvGood = Utils.findRequiredViewAsType(source, R.id.rv_good, "field 'mRvGood'", ListView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mEtMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'mEtMsg'", EditText.class);
    target.mRvImage = Utils.findRequiredViewAsType(source, R.id.rv_return, "field 'mRvImage'", RecyclerView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fgshaomiao = null;
    target.fgremark = null;
    target.fgauditing = null;
    target.fgsure = null;
    target.mLineSaomiao = null;
    target.mRvGood = null;
    target.mBtnNext = null;
    target.mEtMsg = null;
    target.mRvImage = null;
    target.mBtnSave = null;
    target.mBtnSure = null;

    this.target = null;
  }
}
