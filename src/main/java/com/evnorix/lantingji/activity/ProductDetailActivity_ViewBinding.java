/*
 * Attaches the views of the product detail screen to fields of a ProductDetailActivity and
 * detaches them again. The constructor looks up each view by its resource id inside the given root
 * view and stores it in the matching field of the target. unbind() later sets every one of those
 * fields back to null and drops the target. The constructor must run before the activity uses any
 * of these fields, and unbind() can succeed only once per binding.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.evnorix.lantingji.R;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
    /**
     * The activity whose fields are filled. It is null after unbind(), which is how a second
     * unbind() is detected.
     */
    protected T target;

    public ProductDetailActivity_ViewBinding(T t, View view) {
        this.target = t;
        // Every lookup is required: Butter Knife's findRequiredViewAsType throws if the id is
        // absent from the layout or the view is not of the given class, and the quoted field name
        // goes into that error message. Renaming a field or a layout id therefore means editing
        // the matching line here as well.
        t.rpView = Utils.findRequiredViewAsType(view, R.id.rp_view, "field 'rpView'", RollPagerView.class);
        t.indicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", LinearLayout.class);
        t.tvHeng = Utils.findRequiredViewAsType(view, R.id.tv_heng, "field 'tvHeng'", TextView.class);
        t.layLunbo = Utils.findRequiredViewAsType(view, R.id.lay_lunbo, "field 'layLunbo'", LinearLayout.class);
        t.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        t.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
        t.tvYprice = Utils.findRequiredViewAsType(view, R.id.tv_yprice, "field 'tvYprice'", TextView.class);
        t.tvPinpai = Utils.findRequiredViewAsType(view, R.id.tv_pinpai, "field 'tvPinpai'", TextView.class);
        t.tvGuige = Utils.findRequiredViewAsType(view, R.id.tv_guige, "field 'tvGuige'", TextView.class);
        t.webContent = Utils.findRequiredViewAsType(view, R.id.web_content, "field 'webContent'", WebView.class);
        t.tvTotalPrice = Utils.findRequiredViewAsType(view, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
        t.btnJian = Utils.findRequiredViewAsType(view, R.id.btn_jian, "field 'btnJian'", Button.class);
        t.etNum = Utils.findRequiredViewAsType(view, R.id.et_num, "field 'etNum'", EditText.class);
        t.btnJia = Utils.findRequiredViewAsType(view, R.id.btn_jia, "field 'btnJia'", Button.class);
        t.laySubmit = Utils.findRequiredViewAsType(view, R.id.lay_submit, "field 'laySubmit'", LinearLayout.class);
        t.swipeCon = Utils.findRequiredViewAsType(view, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
        t.tvTcount = Utils.findRequiredViewAsType(view, R.id.tv_tcount, "field 'tvTcount'", TextView.class);
        t.fCar = Utils.findRequiredViewAsType(view, R.id.f_car, "field 'fCar'", FrameLayout.class);
        t.tvPpname = Utils.findRequiredViewAsType(view, R.id.tv_ppname, "field 'tvPpname'", TextView.class);
        t.laySelectpp = Utils.findRequiredViewAsType(view, R.id.lay_selectpp, "field 'laySelectpp'", LinearLayout.class);
        t.layPay = Utils.findRequiredViewAsType(view, R.id.lay_pay, "field 'layPay'", LinearLayout.class);
        // Field and id names differ here: mLineLevel comes from lay_level and mTvLevel from
        // tv_level, so search by id rather than by field name when changing the layout.
        t.mLineLevel = Utils.findRequiredViewAsType(view, R.id.lay_level, "field 'mLineLevel'", LinearLayout.class);
        t.mTvLevel = Utils.findRequiredViewAsType(view, R.id.tv_level, "field 'mTvLevel'", TextView.class);
        t.layPic = Utils.findRequiredViewAsType(view, R.id.lay_pic, "field 'layPic'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.rpView = null;
        t.indicator = null;
        t.tvHeng = null;
        t.layLunbo = null;
        t.tvName = null;
        t.tvPrice = null;
        t.tvYprice = null;
        t.tvPinpai = null;
        t.tvGuige = null;
        t.webContent = null;
        t.tvTotalPrice = null;
        t.btnJian = null;
        t.etNum = null;
        t.btnJia = null;
        t.laySubmit = null;
        t.swipeCon = null;
        t.tvTcount = null;
        t.fCar = null;
        t.tvPpname = null;
        t.laySelectpp = null;
        t.layPay = null;
        t.mLineLevel = null;
        t.mTvLevel = null;
        t.layPic = null;
        // Clearing target last marks this binding as spent and stops it from holding on to the
        // activity.
        this.target = null;
    }
}
