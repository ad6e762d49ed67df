/*
 * Provides ButterKnife's binding for ErrorCodeCommitActivity. The constructor resolves the scan
 * row, save button, list view and remark field from the source view. unbind nulls the four fields
 * and then the target, so a second call is rejected.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.view.ConstraintHeightListView;

public class ErrorCodeCommitActivity_ViewBinding<T extends ErrorCodeCommitActivity> implements Unbinder {
    protected T target;

    public ErrorCodeCommitActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mLineShao = Utils.findRequiredViewAsType(source, R.id.lay_shaomiao, "field 'mLineShao'", LinearLayout.class);
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
        // The list is looked up as the custom ConstraintHeightListView type, so a layout with a
        // plain ListView under lv_list would fail here.
        target.mLvCode = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvCode'", ConstraintHeightListView.class);
        target.mEtMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'mEtMsg'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a repeat call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLineShao = null;
        target.mBtnSave = null;
        target.mLvCode = null;
        target.mEtMsg = null;

        this.target = null;
    }
}
