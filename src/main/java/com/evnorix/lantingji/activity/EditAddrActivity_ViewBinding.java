/*
 * Binds twenty-one views from an inflated layout into fields of an EditAddrActivity, and clears
 * them on unbind. Several field names differ from their layout ids, for example mTvName is looked
 * up by tv_old_name. The quoted field text in each lookup names the Java field, which helps when a
 * lookup fails. A lookup throws if its id is missing or its view is not of the requested class,
 * and unbind() may run only once.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class EditAddrActivity_ViewBinding<T extends EditAddrActivity> implements Unbinder {
  protected T target;

  public EditAddrActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The "old" name, phone and address are read-only TextViews, while the three EditTexts after
    // them hold the editable values.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_old_name, "field 'mTvName'", TextView.class);
    target.mTvOldphone = Utils.findRequiredViewAsType(source, R.id.tv_old_phone, "field 'mTvOldphone'", TextView.class);
    target.mTvOldaddr = Utils.findRequiredViewAsType(source, R.id.tv_old_addr, "field 'mTvOldaddr'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtAddr = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddr'", EditText.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddr'", TextView.class);
    target.mTVYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'mTVYunfei'", TextView.class);
    // mRlAddr is bound as a RelativeLayout, so the layout must keep lay_selectaddress as that
    // class or a subclass; the other containers are LinearLayouts.
    target.mRlAddr = Utils.findRequiredViewAsType(source, R.id.lay_selectaddress, "field 'mRlAddr'", RelativeLayout.class);
    target.mRlWuliu = Utils.findRequiredViewAsType(source, R.id.lay_wuliu, "field 'mRlWuliu'", LinearLayout.class);
    target.mTvWuliu = Utils.findRequiredViewAsType(source, R.id.tv_wuliu, "field 'mTvWuliu'", TextView.class);
    // mRvKuaidi is looked up as a LinearLayout by lay_selectKuaidi, so its field type must accept
    // a LinearLayout.
    target.mRvKuaidi = Utils.findRequiredViewAsType(source, R.id.lay_selectKuaidi, "field 'mRvKuaidi'", LinearLayout.class);
    target.mTvKuaidi = Utils.findRequiredViewAsType(source, R.id.tv_selectKuaidi, "field 'mTvKuaidi'", TextView.class);
    target.mRlZhifu = Utils.findRequiredViewAsType(source, R.id.lay_zhifu, "field 'mRlZhifu'", LinearLayout.class);
    target.mTvzhifu = Utils.findRequiredViewAsType(source, R.id.tv_zhifu, "field 'mTvzhifu'", TextView.class);
    target.mLineFukuan = Utils.findRequiredViewAsType(source, R.id.lay_fukuan, "field 'mLineFukuan'", LinearLayout.class);
    target.mTvFukuan = Utils.findRequiredViewAsType(source, R.id.tv_fukuan, "field 'mTvFukuan'", TextView.class);
    // Two views match the yunfei name: mTVYunfei is the TextView from tv_yunfei and mLineYunfei is
    // the container from lay_yunfei.
    target.mLineYunfei = Utils.findRequiredViewAsType(source, R.id.lay_yunfei, "field 'mLineYunfei'", LinearLayout.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
    target.mLineCouFre = Utils.findRequiredViewAsType(source, R.id.lay_coupon_freight, "field 'mLineCouFre'", LinearLayout.class);
    target.mTvCouFre = Utils.findRequiredViewAsType(source, R.id.tv_coupon_freight, "field 'mTvCouFre'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field bound in the constructor is nulled here; a field added to one method must also
    // be added to the other.
    target.mTvName = null;
    target.mTvOldphone = null;
    target.mTvOldaddr = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtAddr = null;
    target.mTvAddr = null;
    target.mTVYunfei = null;
    target.mRlAddr = null;
    target.mRlWuliu = null;
    target.mTvWuliu = null;
    target.mRvKuaidi = null;
    target.mTvKuaidi = null;
    target.mRlZhifu = null;
    target.mTvzhifu = null;
    target.mLineFukuan = null;
    target.mTvFukuan = null;
    target.mLineYunfei = null;
    target.mBtnSave = null;
    target.mLineCouFre = null;
    target.mTvCouFre = null;

    this.target = null;
  }
}
