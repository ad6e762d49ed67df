/*
 * Attaches the points TextView, rule Button, RefreshRecyclerView and SwipeRefreshLayout of
 * MyCoinsActivity by id, and detaches them in unbind.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;

public class MyCoinsActivity_ViewBinding<T extends MyCoinsActivity> implements Unbinder {
    protected T target;

    public MyCoinsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the quoted field when the id is
        // missing or the view class differs.
        target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
        target.btnRule = Utils.findRequiredViewAsType(source, R.id.btn_rule, "field 'btnRule'", Button.class);
        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
        target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are nulled, which then go through the
        // local copy; either way a second unbind finds null and throws.
        this.target = null;

        target.tvJifen = null;
        target.btnRule = null;
        target.lvList = null;
        target.swipeCon = null;
    }
}
