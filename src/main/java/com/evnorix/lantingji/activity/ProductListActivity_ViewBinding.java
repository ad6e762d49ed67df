/*
 * Attaches lvProduct, its swipe-refresh container and layNull to a ProductListActivity, and clears
 * them in unbind(). Each lookup throws if its id is missing or the view is of another type. A
 * second unbind() throws because target is already null.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;

public class ProductListActivity_ViewBinding<T extends ProductListActivity> implements Unbinder {
    protected T target;

    public ProductListActivity_ViewBinding(T t, View view) {
        this.target = t;
        t.lvProduct = Utils.findRequiredViewAsType(view, R.id.lv_product, "field 'lvProduct'", RefreshRecyclerView.class);
        t.swipeCon = Utils.findRequiredViewAsType(view, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
        t.layNull = Utils.findRequiredViewAsType(view, R.id.lay_null, "field 'layNull'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.lvProduct = null;
        t.swipeCon = null;
        t.layNull = null;
        this.target = null;
    }
}
