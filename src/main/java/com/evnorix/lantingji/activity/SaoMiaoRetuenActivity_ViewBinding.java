/*
 * Assigns the eight view fields of SaoMiaoRetuenActivity by resource id and clears them on unbind.
 * The layout must contain every id with a view of the matching class, or the constructor throws.
 */
package com.evnorix.lantingji.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.view.CircularImage;

public class SaoMiaoRetuenActivity_ViewBinding<T extends SaoMiaoRetuenActivity> implements Unbinder {
    protected T target;

    public SaoMiaoRetuenActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircularImage.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvUname = Utils.findRequiredViewAsType(source, R.id.tv_uname, "field 'tvUname'", TextView.class);
        target.tvSeries = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tvSeries'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // The view under lay_lingqu must be a Button, because showData() calls setText and
        // setEnabled on it.
        target.layLingqu = Utils.findRequiredViewAsType(source, R.id.lay_lingqu, "field 'layLingqu'", Button.class);
        target.layJifen = Utils.findRequiredViewAsType(source, R.id.lay_jifen, "field 'layJifen'", LinearLayout.class);
        target.layJiage = Utils.findRequiredViewAsType(source, R.id.lay_jiage, "field 'layJiage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws. After the first call, all eight activity fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgHead = null;
        target.tvName = null;
        target.tvUname = null;
        target.tvSeries = null;
        target.tvPrice = null;
        target.layLingqu = null;
        target.layJifen = null;
        target.layJiage = null;

        // Clearing the target is what makes the guard above reject later calls.
        this.target = null;
    }
}
