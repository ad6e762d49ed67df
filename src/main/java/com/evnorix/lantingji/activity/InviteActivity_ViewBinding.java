/*
 * Binds InviteActivity's five views by id into its fields when constructed, using ButterKnife's
 * required lookup, which fails if a view is absent or of another type; unbind sets those fields
 * back to null.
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

public class InviteActivity_ViewBinding<T extends InviteActivity> implements Unbinder {
    protected T target;

    public InviteActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.laySeries = Utils.findRequiredViewAsType(source, R.id.lay_series, "field 'laySeries'", LinearLayout.class);
        target.tvSeries = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tvSeries'", TextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that the guard above fires on any later call.
        this.target = null;

        target.etPhone = null;
        target.etName = null;
        target.laySeries = null;
        target.tvSeries = null;
        target.btnSubmit = null;
    }
}
