/*
 * Binds BindZFBActivity's two views by id from the source view and clears them in unbind. Because
 * unbind also nulls target, a second call throws IllegalStateException.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class BindZFBActivity_ViewBinding<T extends BindZFBActivity> implements Unbinder {
    protected T target;

    public BindZFBActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etQq = null;
        target.btnSave = null;

        this.target = null;
    }
}
