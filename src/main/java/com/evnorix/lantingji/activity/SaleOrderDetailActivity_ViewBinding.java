/*
 * Fills the view fields of a SaleOrderDetailActivity from a view hierarchy and clears them again
 * on unbind. The constructor finds every view by resource id, checks its class and assigns it
 * straight to the activity's field, so the activity's layout must already be inflated when this
 * object is built. unbind() reverses each assignment and drops the activity reference, so it can
 * succeed only once per instance.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.view.MyListView;

/**
 * The type parameter lets the same binding fill an instance of any SaleOrderDetailActivity
 * subclass. The fields are assigned directly, so they must be visible from this package.
 */
public class SaleOrderDetailActivity_ViewBinding<T extends SaleOrderDetailActivity> implements Unbinder {
    /**
     * Activity being bound. It is non-null from construction until unbind() sets it to null, and
     * that null is how a second unbind() is detected.
     */
    protected T target;

    /**
     * Every lookup below is required. A layout lacking one of these ids, or holding a view of
     * another class under it, makes the constructor throw, and the activity keeps the fields
     * assigned before the failing lookup.
     */
    public SaleOrderDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each call finds the view by id and casts it to the given class. The quoted field name is
        // used only in the error raised when the view is missing or of the wrong type.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvSalename = Utils.findRequiredViewAsType(source, R.id.tv_salename, "field 'tvSalename'", TextView.class);
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        // The three list fields require the project's MyListView class, so a plain ListView under
        // these ids fails the type check.
        target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", MyListView.class);
        target.tvPnun = Utils.findRequiredViewAsType(source, R.id.tv_pnun, "field 'tvPnun'", TextView.class);
        target.tvHejitag = Utils.findRequiredViewAsType(source, R.id.tv_hejitag, "field 'tvHejitag'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
        target.tvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tvOrdernum'", TextView.class);
        target.tvXiadandate = Utils.findRequiredViewAsType(source, R.id.tv_xiadandate, "field 'tvXiadandate'", TextView.class);
        target.tvBohuimsg = Utils.findRequiredViewAsType(source, R.id.tv_bohuimsg, "field 'tvBohuimsg'", TextView.class);
        target.layBohuimsg = Utils.findRequiredViewAsType(source, R.id.lay_bohuimsg, "field 'layBohuimsg'", LinearLayout.class);
        target.layDaxiang = Utils.findRequiredViewAsType(source, R.id.lay_daxiang, "field 'layDaxiang'", LinearLayout.class);
        target.lvDaxiang = Utils.findRequiredViewAsType(source, R.id.lv_daxiang, "field 'lvDaxiang'", MyListView.class);
        target.layXiaoxiang = Utils.findRequiredViewAsType(source, R.id.lay_xiaoxiang, "field 'layXiaoxiang'", LinearLayout.class);
        target.lvXiaoxiang = Utils.findRequiredViewAsType(source, R.id.lv_xiaoxiang, "field 'lvXiaoxiang'", MyListView.class);
        target.layFahuo = Utils.findRequiredViewAsType(source, R.id.lay_fahuo, "field 'layFahuo'", LinearLayout.class);
        target.layGowuliu = Utils.findRequiredViewAsType(source, R.id.lay_gowuliu, "field 'layGowuliu'", LinearLayout.class);
        target.tvWuliucomp = Utils.findRequiredViewAsType(source, R.id.tv_wuliucomp, "field 'tvWuliucomp'", TextView.class);
        target.tvWuliunum = Utils.findRequiredViewAsType(source, R.id.tv_wuliunum, "field 'tvWuliunum'", TextView.class);
        target.layWuliuinfo = Utils.findRequiredViewAsType(source, R.id.lay_wuliuinfo, "field 'layWuliuinfo'", LinearLayout.class);
        target.imgPay = Utils.findRequiredViewAsType(source, R.id.img_pay, "field 'imgPay'", ImageView.class);
        target.layJietu = Utils.findRequiredViewAsType(source, R.id.lay_jietu, "field 'layJietu'", LinearLayout.class);
        target.btnQrbohui = Utils.findRequiredViewAsType(source, R.id.btn_qrbohui, "field 'btnQrbohui'", Button.class);
        target.btnQrjieshou = Utils.findRequiredViewAsType(source, R.id.btn_qrjieshou, "field 'btnQrjieshou'", Button.class);
        target.btnQuerenorder = Utils.findRequiredViewAsType(source, R.id.btn_querenorder, "field 'btnQuerenorder'", Button.class);
        target.btnFahuo = Utils.findRequiredViewAsType(source, R.id.btn_fahuo, "field 'btnFahuo'", Button.class);
        target.layCaozuo = Utils.findRequiredViewAsType(source, R.id.lay_caozuo, "field 'layCaozuo'", LinearLayout.class);
        // Both shipping entry fields must be EditText views; a plain TextView under these ids
        // would be rejected.
        target.etWuliunum = Utils.findRequiredViewAsType(source, R.id.et_wuliunum, "field 'etWuliunum'", EditText.class);
        target.laySaomiaonum = Utils.findRequiredViewAsType(source, R.id.lay_saomiaonum, "field 'laySaomiaonum'", LinearLayout.class);
        target.etWulicomp = Utils.findRequiredViewAsType(source, R.id.et_wulicomp, "field 'etWulicomp'", EditText.class);
        target.layWuliu = Utils.findRequiredViewAsType(source, R.id.lay_wuliu, "field 'layWuliu'", LinearLayout.class);
        target.tvZhanwei = Utils.findRequiredViewAsType(source, R.id.tv_zhanwei, "field 'tvZhanwei'", TextView.class);
        // This field requires the support-library SwipeRefreshLayout class under swipe_con.
        target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
        target.tvBohui = Utils.findRequiredViewAsType(source, R.id.tv_bohui, "field 'tvBohui'", TextView.class);
        target.layBohui = Utils.findRequiredViewAsType(source, R.id.lay_bohui, "field 'layBohui'", LinearLayout.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.laySubmit = Utils.findRequiredViewAsType(source, R.id.lay_submit, "field 'laySubmit'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The field is copied into a local so the null check and the clearing below act on one
        // reference.
        T target = this.target;
        // A repeated call throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field lets the views be collected even while the activity object stays
        // alive. Activity code that reads these fields afterwards gets null.
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvSalename = null;
        target.imgStatus = null;
        target.tvStatus = null;
        target.lvProduct = null;
        target.tvPnun = null;
        target.tvHejitag = null;
        target.tvPrice = null;
        target.tvYunfei = null;
        target.tvOrdernum = null;
        target.tvXiadandate = null;
        target.tvBohuimsg = null;
        target.layBohuimsg = null;
        target.layDaxiang = null;
        target.lvDaxiang = null;
        target.layXiaoxiang = null;
        target.lvXiaoxiang = null;
        target.layFahuo = null;
        target.layGowuliu = null;
        target.tvWuliucomp = null;
        target.tvWuliunum = null;
        target.layWuliuinfo = null;
        target.imgPay = null;
        target.layJietu = null;
        target.btnQrbohui = null;
        target.btnQrjieshou = null;
        target.btnQuerenorder = null;
        target.btnFahuo = null;
        target.layCaozuo = null;
        target.etWuliunum = null;
        target.laySaomiaonum = null;
        target.etWulicomp = null;
        target.layWuliu = null;
        target.tvZhanwei = null;
        target.swipeCon = null;
        target.tvBohui = null;
        target.layBohui = null;
        target.tvSubmit = null;
        target.laySubmit = null;

        // The target is cleared last, after all field resets, so the guard above rejects any
        // further call.
        this.target = null;
    }
}
