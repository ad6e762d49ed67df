/*
 * Connects FaFangJiangLiActivity's five view fields to the views in its inflated layout, and
 * clears them again. The constructor finds each view by id in source and casts it to the field's
 * type; unbind() sets every field back to null so the activity stops holding the views.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class FaFangJiangLiActivity_ViewBinding<T extends FaFangJiangLiActivity> implements Unbinder {
    protected T target;

    public FaFangJiangLiActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.layDealer = Utils.findRequiredViewAsType(source, R.id.lay_dealer, "field 'layDealer'", LinearLayout.class);
        target.tvDealer = Utils.findRequiredViewAsType(source, R.id.tv_dealer, "field 'tvDealer'", TextView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind() a second time throws, because the first call already set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layDealer = null;
        target.tvDealer = null;
        target.etAmount = null;
        target.etRemark = null;
        target.btnSubmit = null;
    }
}
