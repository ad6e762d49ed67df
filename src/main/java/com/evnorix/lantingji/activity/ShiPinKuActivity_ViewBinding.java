/*
 * Attaches the list, load-more container and refresh layout of the video library screen to its
 * activity, and nulls them again on unbind, which may run only once after construction.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;

/**
 * Description：<视频库<br>
 */
public class ShiPinKuActivity_ViewBinding<T extends ShiPinKuActivity> implements Unbinder {
    protected T target;

    public ShiPinKuActivity_ViewBinding(T target, View finder) {
        this.target = target;

        // Each required lookup fails at once with the named field if the id is absent or of
        // another type.
        target.lvList = Utils.findRequiredViewAsType(finder, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
        target.layLoadmore = Utils.findRequiredViewAsType(finder, R.id.lay_loadmore, "field 'layLoadmore'", LinearLayout.class);
        target.swipeCon = Utils.findRequiredViewAsType(finder, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws if unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvList = null;
        target.layLoadmore = null;
        target.swipeCon = null;

        this.target = null;
    }
}
