/*
 * Binds CloudStorageDetailActivity's six view fields: header image, three text views, the
 * CustomListView and the SwipeRefreshLayout. The constructor looks each one up in the inflated
 * layout. unbind() sets them all to null and releases the target, after which any further unbind
 * throws.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.view.CustomListView;

public class CloudStorageDetailActivity_ViewBinding<T extends CloudStorageDetailActivity> implements Unbinder {
    protected T target;

    public CloudStorageDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvBox = Utils.findRequiredViewAsType(source, R.id.tv_box, "field 'tvBox'", TextView.class);
        // The list must be a CustomListView and the refresh container must be the support
        // SwipeRefreshLayout. Otherwise the lookup fails.
        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", CustomListView.class);
        target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() finds no target and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgHead = null;
        target.tvName = null;
        target.tvTotal = null;
        target.tvBox = null;
        target.lvList = null;
        target.swipeCon = null;

        this.target = null;
    }
}
