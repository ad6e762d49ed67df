/*
 * Provides ButterKnife's view binding for ErWeiMa2Activity. The constructor looks up each
 * @BindView id under the source view and stores the view in the matching field. unbind nulls those
 * fields and then the target itself, so it works only once.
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

public class ErWeiMa2Activity_ViewBinding<T extends ErWeiMa2Activity> implements Unbinder {
    protected T target;

    public ErWeiMa2Activity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field text is used in that error message.
        target.flMyContainer = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'flMyContainer'", FrameLayout.class);
        target.activitySecond = Utils.findRequiredViewAsType(source, R.id.activity_second, "field 'activitySecond'", FrameLayout.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.tvWenzi = Utils.findRequiredViewAsType(source, R.id.tv_wenzi, "field 'tvWenzi'", TextView.class);
        target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call fails here rather than silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flMyContainer = null;
        target.activitySecond = null;
        target.imgIcon = null;
        target.tvWenzi = null;
        target.btnWenzi = null;
        target.imgRight = null;

        this.target = null;
    }
}
