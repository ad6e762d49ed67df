/*
 * Binds the fifteen view fields of AfterMarketActivity to views found by id in a source view and
 * clears them again on unbind. The constructor does all lookups at once, each with a field
 * description used in the error raised for a missing or wrongly typed view. After unbind the
 * fields are null, and the activity must not touch them again.
 */
package com.evnorix.lantingji.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class AfterMarketActivity_ViewBinding<T extends AfterMarketActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Finds each required view by id under source and casts it to its field type; a missing view or
   * wrong type makes the lookup throw, so construction fails when the layout lacks any of these
   * ids.
   */
  public AfterMarketActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.fgAddGood = Utils.findRequiredViewAsType(source, R.id.fragment_add, "field 'fgAddGood'", LinearLayout.class);
    target.fgRemark = Utils.findRequiredViewAsType(source, R.id.fragment_remark, "field 'fgRemark'", LinearLayout.class);
    target.fgSend = Utils.findRequiredViewAsType(source, R.id.fragment_send, "field 'fgSend'", LinearLayout.class);
    target.mRvGood = Utils.findRequiredViewAsType(source, R.id.rv_good, "field 'mRvGood'", ListView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mEtMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'mEtMsg'", EditText.class);
    // The id rv_return fills mRvImage, the RecyclerView that AfterMarketActivity uses for the
    // picked images.
    target.mRvImage = Utils.findRequiredViewAsType(source, R.id.rv_return, "field 'mRvImage'", RecyclerView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
    target.mlvReturn = Utils.findRequiredViewAsType(source, R.id.lv_send_good, "field 'mlvReturn'", ListView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
    target.mLineSaomiao = Utils.findRequiredViewAsType(source, R.id.lay_shaomiao, "field 'mLineSaomiao'", LinearLayout.class);
    target.mTvAddrCode = Utils.findRequiredViewAsType(source, R.id.tv_addrcode, "field 'mTvAddrCode'", TextView.class);
    target.mEtAddr = Utils.findRequiredViewAsType(source, R.id.edit_addr, "field 'mEtAddr'", EditText.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fgAddGood = null;
    target.fgRemark = null;
    target.fgSend = null;
    target.mRvGood = null;
    target.mBtnNext = null;
    target.mEtMsg = null;
    target.mRvImage = null;
    target.mBtnSave = null;
    target.mlvReturn = null;
    target.mTvAddr = null;
    target.mLineSaomiao = null;
    target.mTvAddrCode = null;
    target.mEtAddr = null;
    target.mBtnSure = null;
    target.mBtnCancel = null;

    this.target = null;
  }
}
