/*
 * Finds the ListView with id lv_list in the given view and stores it in the activity's lvList
 * field. unbind nulls it and the binder's target, and a second unbind throws.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class WuLiuCompListActivity_ViewBinding<T extends WuLiuCompListActivity> implements Unbinder {
    protected T target;

    public WuLiuCompListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvList = null;

        this.target = null;
    }
}
