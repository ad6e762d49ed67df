/*
 * Binds BuyAllOrderActivity's seventeen annotated views by id from the source view and clears them
 * all in unbind. Because unbind nulls target after the views, a second call throws
 * IllegalStateException.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.evnorix.lantingji.R;

public class BuyAllOrderActivity_ViewBinding<T extends BuyAllOrderActivity> implements Unbinder {
    protected T target;

    public BuyAllOrderActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType looks the view up and casts it to the given class; the string
        // names the field in the error it raises when the id is missing or has the wrong type.
        target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
        target.rbWuxiao = Utils.findRequiredViewAsType(source, R.id.rb_wuxiao, "field 'rbWuxiao'", RadioButton.class);
        target.rbGuanbi = Utils.findRequiredViewAsType(source, R.id.rb_guanbi, "field 'rbGuanbi'", RadioButton.class);
        // The three tab indicator fields are plain View, so they are looked up without a cast.
        target.viewAll = Utils.findRequiredView(source, R.id.view_all, "field 'viewAll'");
        target.viewWuxiao = Utils.findRequiredView(source, R.id.view_wuxiao, "field 'viewWuxiao'");
        target.viewGuanbi = Utils.findRequiredView(source, R.id.view_guanbi, "field 'viewGuanbi'");
        target.etOrdersearch = Utils.findRequiredViewAsType(source, R.id.et_ordersearch, "field 'etOrdersearch'", EditText.class);
        target.layOrdersearch = Utils.findRequiredViewAsType(source, R.id.lay_ordersearch, "field 'layOrdersearch'", LinearLayout.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
        target.layIncluersearch = Utils.findRequiredViewAsType(source, R.id.lay_incluersearch, "field 'layIncluersearch'", LinearLayout.class);
        target.layTag = Utils.findRequiredViewAsType(source, R.id.lay_tag, "field 'layTag'", LinearLayout.class);
        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
        target.layYes = Utils.findRequiredViewAsType(source, R.id.lay_yes, "field 'layYes'", LinearLayout.class);
        target.layNull = Utils.findRequiredViewAsType(source, R.id.lay_null, "field 'layNull'", LinearLayout.class);
        target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field drops the activity's references to the view tree, so those views can
        // be collected once the activity no longer uses them.
        target.rbAll = null;
        target.rbWuxiao = null;
        target.rbGuanbi = null;
        target.viewAll = null;
        target.viewWuxiao = null;
        target.viewGuanbi = null;
        target.etOrdersearch = null;
        target.layOrdersearch = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.btnOk = null;
        target.layIncluersearch = null;
        target.layTag = null;
        target.lvList = null;
        target.layYes = null;
        target.layNull = null;
        target.swipeCon = null;

        // Clearing target makes any later unbind call throw at the check above.
        this.target = null;
    }
}
