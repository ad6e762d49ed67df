/*
 * Connects FaHuoErWeiMaActivity's four view fields to the views in its inflated layout, and clears
 * them again. The constructor finds each view by id in source and casts it to the field's type;
 * unbind() sets every field to null and then drops target.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class FaHuoErWeiMaActivity_ViewBinding<T extends FaHuoErWeiMaActivity> implements Unbinder {
    protected T target;

    public FaHuoErWeiMaActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.flMyContainer = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'flMyContainer'", FrameLayout.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.tvWenzi = Utils.findRequiredViewAsType(source, R.id.tv_wenzi, "field 'tvWenzi'", TextView.class);
        target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind() a second time throws, because the first call already set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flMyContainer = null;
        target.imgIcon = null;
        target.tvWenzi = null;
        target.btnWenzi = null;

        this.target = null;
    }
}
