/*
 * Connects each view field of Fragment_ShouYe to its view inside a given root. The constructor
 * looks up every id and casts it to the field's declared type, and unbind later sets the same
 * fields back to null. A binding can be unbound only once: unbind clears target at the end, so a
 * second call throws.
 */
package com.evnorix.lantingji.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.view.MyListView;
import com.sunfusheng.marqueeview.MarqueeView;

/**
 * Generic in the target type so that a subclass of Fragment_ShouYe can use these same field
 * assignments.
 */
public class Fragment_ShouYe_ViewBinding<T extends Fragment_ShouYe> implements Unbinder {
    /**
     * Lets unbind know whose fields to clear; it becomes null after the first unbind.
     */
    protected T target;

    @UiThread
    public Fragment_ShouYe_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type. The quoted field name is what that error message reports.
        target.imgSaomiao = Utils.findRequiredViewAsType(source, R.id.img_saomiao, "field 'imgSaomiao'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.imgEttag = Utils.findRequiredViewAsType(source, R.id.img_ettag, "field 'imgEttag'", ImageView.class);
        target.imgMsg = Utils.findRequiredViewAsType(source, R.id.img_msg, "field 'imgMsg'", ImageView.class);
        target.rpView = Utils.findRequiredViewAsType(source, R.id.rp_view, "field 'rpView'", RollPagerView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
        target.tvHeng = Utils.findRequiredViewAsType(source, R.id.tv_heng, "field 'tvHeng'", TextView.class);
        target.layLunbo = Utils.findRequiredViewAsType(source, R.id.lay_lunbo, "field 'layLunbo'", LinearLayout.class);
        target.marqueeview = Utils.findRequiredViewAsType(source, R.id.marqueeview, "field 'marqueeview'", MarqueeView.class);
        target.layPaomadeng = Utils.findRequiredViewAsType(source, R.id.lay_paomadeng, "field 'layPaomadeng'", LinearLayout.class);
        target.layShop = Utils.findRequiredViewAsType(source, R.id.lay_shop, "field 'layShop'", LinearLayout.class);
        target.layJifenshop = Utils.findRequiredViewAsType(source, R.id.lay_jifenshop, "field 'layJifenshop'", LinearLayout.class);
        target.tvMiaosha = Utils.findRequiredViewAsType(source, R.id.tv_miaosha, "field 'tvMiaosha'", TextView.class);
        target.tvXianshigou = Utils.findRequiredViewAsType(source, R.id.tv_xianshigou, "field 'tvXianshigou'", TextView.class);
        target.tvTuangou = Utils.findRequiredViewAsType(source, R.id.tv_tuangou, "field 'tvTuangou'", TextView.class);
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
        target.img4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'img4'", ImageView.class);
        target.lvGuanggao = Utils.findRequiredViewAsType(source, R.id.lv_guanggao, "field 'lvGuanggao'", MyListView.class);
        target.swipeContain = Utils.findRequiredViewAsType(source, R.id.swipe_contain, "field 'swipeContain'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a second call, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every reference lets the detached views be garbage collected while the fragment
        // object lives on.
        target.imgSaomiao = null;
        target.etSearch = null;
        target.imgEttag = null;
        target.imgMsg = null;
        target.rpView = null;
        target.indicator = null;
        target.tvHeng = null;
        target.layLunbo = null;
        target.marqueeview = null;
        target.layPaomadeng = null;
        target.layShop = null;
        target.layJifenshop = null;
        target.tvMiaosha = null;
        target.tvXianshigou = null;
        target.tvTuangou = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
        target.lvGuanggao = null;
        target.swipeContain = null;

        this.target = null;
    }
}
