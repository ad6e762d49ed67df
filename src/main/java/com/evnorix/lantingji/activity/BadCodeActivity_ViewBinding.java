/*
 * Binds BadCodeActivity's single button field, mBtnGo, to the btn_go view of the given layout.
 * unbind() clears it, and a repeated unbind throws.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class BadCodeActivity_ViewBinding<T extends BadCodeActivity> implements Unbinder {
    protected T target;

    public BadCodeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fails at bind time if btn_go is missing or is not a Button.
        target.mBtnGo = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'mBtnGo'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBtnGo = null;

        this.target = null;
    }
}
