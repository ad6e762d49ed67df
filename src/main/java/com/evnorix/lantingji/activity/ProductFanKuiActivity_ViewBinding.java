/*
 * Attaches the ten views of the product feedback screen to fields of a ProductFanKuiActivity and
 * clears them in unbind(). The constructor must run before ProductFanKuiActivity.init(), which
 * sets listeners on these fields. After unbind(), every one of these fields is null.
 */
package com.evnorix.lantingji.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

public class ProductFanKuiActivity_ViewBinding<T extends ProductFanKuiActivity> implements Unbinder {
    protected T target;

    public ProductFanKuiActivity_ViewBinding(T t, View view) {
        this.target = t;
        // Each view is required: a missing id or a view of another class makes the lookup throw,
        // and the error names the quoted field.
        t.tvPinpai = Utils.findRequiredViewAsType(view, R.id.tv_pinpai, "field 'tvPinpai'", TextView.class);
        t.layPinpai = Utils.findRequiredViewAsType(view, R.id.lay_pinpai, "field 'layPinpai'", LinearLayout.class);
        t.tvProduct = Utils.findRequiredViewAsType(view, R.id.tv_product, "field 'tvProduct'", TextView.class);
        t.layProduct = Utils.findRequiredViewAsType(view, R.id.lay_product, "field 'layProduct'", LinearLayout.class);
        t.tvType = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tvType'", TextView.class);
        t.layType = Utils.findRequiredViewAsType(view, R.id.lay_type, "field 'layType'", LinearLayout.class);
        t.etMsg = Utils.findRequiredViewAsType(view, R.id.et_msg, "field 'etMsg'", EditText.class);
        t.recImgs = Utils.findRequiredViewAsType(view, R.id.rec_imgs, "field 'recImgs'", RecyclerView.class);
        t.btnSave = Utils.findRequiredViewAsType(view, R.id.btn_save, "field 'btnSave'", Button.class);
        t.btnWenzi = Utils.findRequiredViewAsType(view, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // Unbinding twice throws, since target is null after the first call.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvPinpai = null;
        t.layPinpai = null;
        t.tvProduct = null;
        t.layProduct = null;
        t.tvType = null;
        t.layType = null;
        t.etMsg = null;
        t.recImgs = null;
        t.btnSave = null;
        t.btnWenzi = null;
        // Dropping the target last is what lets the null check above catch a repeat call.
        this.target = null;
    }
}
