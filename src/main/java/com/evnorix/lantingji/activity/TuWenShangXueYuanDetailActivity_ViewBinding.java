/*
 * Connects the five views of the text-course detail screen to the activity's fields by id, and
 * nulls them on unbind. Each lookup is required and typed, so a layout without tv_date, or with an
 * ImageView where a TextView is expected, throws in the constructor instead of leaving a null
 * field.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class TuWenShangXueYuanDetailActivity_ViewBinding<T extends TuWenShangXueYuanDetailActivity> implements Unbinder {
    protected T target;

    public TuWenShangXueYuanDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice is an error: the first call clears target, so the second one reaches
        // this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeCon = null;
        target.tvName = null;
        target.tvDate = null;
        target.imgHead = null;
        target.tvContent = null;

        // Dropping target lets the activity be collected even if this binder object is still held.
        this.target = null;
    }
}
