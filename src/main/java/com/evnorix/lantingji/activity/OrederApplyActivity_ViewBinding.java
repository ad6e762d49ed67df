/*
 * Binds the RefreshRecyclerView and SwipeRefreshLayout of OrederApplyActivity by id and releases
 * them in unbind.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;

public class OrederApplyActivity_ViewBinding<T extends OrederApplyActivity> implements Unbinder {
    protected T target;

    public OrederApplyActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another class makes these lookups throw, with the quoted field
        // name in the message.
        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
        target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvList = null;
        target.swipeCon = null;
    }
}
