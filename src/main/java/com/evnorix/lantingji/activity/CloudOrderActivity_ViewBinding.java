/*
 * Looks up 31 views by resource id in a root view and stores each one in a matching field of a
 * CloudOrderActivity, and clears those same fields again on unbind. The constructor does all the
 * lookups at once and keeps the activity in target. unbind() nulls every field, then nulls target,
 * so it can run only once per binding. Any field added to the activity must be added to both the
 * constructor and unbind.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.view.MyListView;

/**
 * The type parameter lets the same binding fill the fields of CloudOrderActivity or of any
 * subclass of it.
 */
public class CloudOrderActivity_ViewBinding<T extends CloudOrderActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind(); a null value means the bindings have already been
     * cleared.
     */
    protected T target;

    /**
     * Each lookup searches source by id, and the lookups do not depend on each other. If one
     * fails, the constructor throws there, and the fields bound on earlier lines stay set.
     */
    public CloudOrderActivity_ViewBinding(T target, View source) {
        this.target = target;
        // The quoted description only labels the error that ButterKnife raises when the id is
        // missing or the view has another type.
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
        target.layNo = Utils.findRequiredViewAsType(source, R.id.lay_no, "field 'layNo'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.layYes = Utils.findRequiredViewAsType(source, R.id.lay_yes, "field 'layYes'", LinearLayout.class);
        // The view with this id must be a MyListView or a subclass of it, not a plain ListView, or
        // the lookup fails.
        target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", MyListView.class);
        target.layhide = Utils.findRequiredViewAsType(source, R.id.lay_hide, "field 'layhide'", LinearLayout.class);
        target.tvWuliutype = Utils.findRequiredViewAsType(source, R.id.tv_wuliutype, "field 'tvWuliutype'", TextView.class);
        target.laySelectWuLiu = Utils.findRequiredViewAsType(source, R.id.lay_selectWuLiu, "field 'laySelectWuLiu'", LinearLayout.class);
        // Field names do not always follow the ids, so renaming a layout id means editing the
        // matching line here. For example, mTvKuaidi is bound to tv_kuaiditype and mLineCouFre to
        // lay_coupon_freight.
        target.mTvKuaidi = Utils.findRequiredViewAsType(source, R.id.tv_kuaiditype, "field 'mTvKuaidi'", TextView.class);
        target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
        target.mLineKuaidi = Utils.findRequiredViewAsType(source, R.id.lay_selectKuaidi, "field 'mLineKuaidi'", LinearLayout.class);
        target.mTvzhifu = Utils.findRequiredViewAsType(source, R.id.tv_zhifu, "field 'mTvzhifu'", TextView.class);
        target.mLinezhifu = Utils.findRequiredViewAsType(source, R.id.lay_selectzhifu, "field 'mLinezhifu'", LinearLayout.class);
        target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        // The payment radio buttons ckCode, ckZfb, ckWx and rbGonghang are each looked up on their
        // own. No grouping or checked state is set here.
        target.ckCode = Utils.findRequiredViewAsType(source, R.id.ck_code, "field 'ckCode'", RadioButton.class);
        target.layCode = Utils.findRequiredViewAsType(source, R.id.lay_code, "field 'layCode'", LinearLayout.class);
        target.ckZfb = Utils.findRequiredViewAsType(source, R.id.ck_zfb, "field 'ckZfb'", RadioButton.class);
        target.layZfb = Utils.findRequiredViewAsType(source, R.id.lay_zfb, "field 'layZfb'", LinearLayout.class);
        target.ckWx = Utils.findRequiredViewAsType(source, R.id.ck_wx, "field 'ckWx'", RadioButton.class);
        target.layWx = Utils.findRequiredViewAsType(source, R.id.lay_wx, "field 'layWx'", LinearLayout.class);
        target.layGongshang = Utils.findRequiredViewAsType(source, R.id.lay_gongshang, "field 'layGongshang'", LinearLayout.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
        target.laySubmit = Utils.findRequiredViewAsType(source, R.id.lay_submit, "field 'laySubmit'", LinearLayout.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.rbGonghang = Utils.findRequiredViewAsType(source, R.id.rb_gonghang, "field 'rbGonghang'", RadioButton.class);
        target.lay_paytype = Utils.findRequiredViewAsType(source, R.id.lay_paytype, "field 'lay_paytype'", LinearLayout.class);
        target.mLineCouFre = Utils.findRequiredViewAsType(source, R.id.lay_coupon_freight, "field 'mLineCouFre'", LinearLayout.class);
        target.mTvCouFre = Utils.findRequiredViewAsType(source, R.id.tv_coupon_freight, "field 'mTvCouFre'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the guard and every assignment below use one reference.
        T target = this.target;
        // A second unbind() fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // From here on, code in the activity that reads these fields gets null, so it must not
        // touch them after unbind.
        target.btnAdd = null;
        target.layNo = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.layYes = null;
        target.lvProduct = null;
        target.layhide = null;
        target.tvWuliutype = null;
        target.laySelectWuLiu = null;
        target.mTvKuaidi = null;
        target.mTvCompany = null;
        target.mLineKuaidi = null;
        target.mTvzhifu = null;
        target.mLinezhifu = null;
        target.tvYunfei = null;
        target.etRemark = null;
        target.ckCode = null;
        target.layCode = null;
        target.ckZfb = null;
        target.layZfb = null;
        target.ckWx = null;
        target.layWx = null;
        target.layGongshang = null;
        target.tvTotalPrice = null;
        target.laySubmit = null;
        target.tv_submit = null;
        target.rbGonghang = null;
        target.lay_paytype = null;
        target.mLineCouFre = null;
        target.mTvCouFre = null;

        // This drops the binding's reference to the activity and arms the guard above for any
        // repeated call.
        this.target = null;
    }
}
