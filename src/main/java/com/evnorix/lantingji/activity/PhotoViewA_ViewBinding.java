/*
 * Binds the photo ViewPager and the position TextView of PhotoViewA by id and nulls them in
 * unbind.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class PhotoViewA_ViewBinding<T extends PhotoViewA> implements Unbinder {
    protected T target;

    public PhotoViewA_ViewBinding(T target, View source) {
        this.target = target;

        // These lookups throw if the layout lacks the id or the view is of another class.
        target.vpPhoto = Utils.findRequiredViewAsType(source, R.id.vp_photo, "field 'vpPhoto'", ViewPager.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeat unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vpPhoto = null;
        target.tvIndex = null;

        this.target = null;
    }
}
