/*
 * Provides ButterKnife's binding for ErrorCodeActivity. It fills the two LinearLayout fields from
 * the source view, and unbind nulls them along with the target.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class ErrorCodeActivity_ViewBinding<T extends ErrorCodeActivity> implements Unbinder {
    protected T target;

    public ErrorCodeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws, naming the quoted field, when the id is missing or not a
        // LinearLayout.
        target.mLineError = Utils.findRequiredViewAsType(source, R.id.lay_errorcode, "field 'mLineError'", LinearLayout.class);
        target.mLineImperfect = Utils.findRequiredViewAsType(source, R.id.lay_imperfect, "field 'mLineImperfect'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLineError = null;
        target.mLineImperfect = null;

        this.target = null;
    }
}
