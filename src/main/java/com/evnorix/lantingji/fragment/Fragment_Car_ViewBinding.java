/*
 * Connects the views of a Fragment_Car layout to fields on the target and later releases them. The
 * constructor looks up each view by id in source, casts it to the expected type and stores it in
 * the matching field of target. unbind sets each of those fields back to null and then drops the
 * reference to target. The constructor needs a view tree that already contains every one of these
 * ids, and unbind may be called only once.
 */
package com.evnorix.lantingji.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.view.MyListView;

/**
 * The bound on T lets this binding be used for Fragment_Car or any subclass of it.
 */
public class Fragment_Car_ViewBinding<T extends Fragment_Car> implements Unbinder {
  /**
   * Holds the fragment between binding and unbind; null means the bindings have already been
   * cleared.
   */
  protected T target;

  /**
   * Every lookup uses findRequiredViewAsType, so a missing id or a view of a different class
   * throws during construction, and the quoted field name appears in that error message.
   */
  public Fragment_Car_ViewBinding(T target, View source) {
    this.target = target;

    // btnBianji is a Button and its container rlTitle is a RelativeLayout; a view of another class
    // at either id fails the cast check.
    target.btnBianji = Utils.findRequiredViewAsType(source, R.id.btn_bianji, "field 'btnBianji'", Button.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // mLineLevel and mTvLevel are bound to the lay_level and tv_level ids; the field names differ
    // from the id names, so a rename must update both.
    target.mLineLevel = Utils.findRequiredViewAsType(source, R.id.lay_level, "field 'mLineLevel'", LinearLayout.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.tvMubiao = Utils.findRequiredViewAsType(source, R.id.tv_mubiao, "field 'tvMubiao'", TextView.class);
    target.tvDangqian = Utils.findRequiredViewAsType(source, R.id.tv_dangqian, "field 'tvDangqian'", TextView.class);
    // From laySaleall on, each laySale LinearLayout is followed by a tvSsale TextView whose id has
    // the same suffix.
    target.laySaleall = Utils.findRequiredViewAsType(source, R.id.lay_saleall, "field 'laySaleall'", LinearLayout.class);
    target.laySaleQueren = Utils.findRequiredViewAsType(source, R.id.lay_sale_queren, "field 'laySaleQueren'", LinearLayout.class);
    target.tvSsaleQueren = Utils.findRequiredViewAsType(source, R.id.tv_ssale_queren, "field 'tvSsaleQueren'", TextView.class);
    target.laySaleFukuan = Utils.findRequiredViewAsType(source, R.id.lay_sale_fukuan, "field 'laySaleFukuan'", LinearLayout.class);
    target.tvSsaleFukuan = Utils.findRequiredViewAsType(source, R.id.tv_ssale_fukuan, "field 'tvSsaleFukuan'", TextView.class);
    target.laySaleFahuo = Utils.findRequiredViewAsType(source, R.id.lay_sale_fahuo, "field 'laySaleFahuo'", LinearLayout.class);
    target.tvSsaleFahuo = Utils.findRequiredViewAsType(source, R.id.tv_ssale_fahuo, "field 'tvSsaleFahuo'", TextView.class);
    target.laySaleShouhuo = Utils.findRequiredViewAsType(source, R.id.lay_sale_shouhuo, "field 'laySaleShouhuo'", LinearLayout.class);
    target.tvSsaleShouhuo = Utils.findRequiredViewAsType(source, R.id.tv_ssale_shouhuo, "field 'tvSsaleShouhuo'", TextView.class);
    target.laySaleWancheng = Utils.findRequiredViewAsType(source, R.id.lay_sale_wancheng, "field 'laySaleWancheng'", LinearLayout.class);
    target.tvSsaleWancheng = Utils.findRequiredViewAsType(source, R.id.tv_ssale_wancheng, "field 'tvSsaleWancheng'", TextView.class);
    // layVip is a lone LinearLayout between the laySale and layBuy views.
    target.layVip = Utils.findRequiredViewAsType(source, R.id.lay_vip, "field 'layVip'", LinearLayout.class);
    // The layBuy fields follow the same pattern with tvRbuy TextViews; fBuydaifu is the only
    // FrameLayout bound here.
    target.layBuyall = Utils.findRequiredViewAsType(source, R.id.lay_buyall, "field 'layBuyall'", LinearLayout.class);
    target.layBuyQueren = Utils.findRequiredViewAsType(source, R.id.lay_buy_queren, "field 'layBuyQueren'", LinearLayout.class);
    target.tvRbuyQueren = Utils.findRequiredViewAsType(source, R.id.tv_rbuy_queren, "field 'tvRbuyQueren'", TextView.class);
    target.layBuyFukuan = Utils.findRequiredViewAsType(source, R.id.lay_buy_fukuan, "field 'layBuyFukuan'", LinearLayout.class);
    target.tvRbuyFukuan = Utils.findRequiredViewAsType(source, R.id.tv_rbuy_fukuan, "field 'tvRbuyFukuan'", TextView.class);
    target.fBuydaifu = Utils.findRequiredViewAsType(source, R.id.f_buydaifu, "field 'fBuydaifu'", FrameLayout.class);
    target.layBuyFahuo = Utils.findRequiredViewAsType(source, R.id.lay_buy_fahuo, "field 'layBuyFahuo'", LinearLayout.class);
    target.tvRbuyFahuo = Utils.findRequiredViewAsType(source, R.id.tv_rbuy_fahuo, "field 'tvRbuyFahuo'", TextView.class);
    target.layBuyShouhuo = Utils.findRequiredViewAsType(source, R.id.lay_buy_shouhuo, "field 'layBuyShouhuo'", LinearLayout.class);
    target.tvRbuyShouhuo = Utils.findRequiredViewAsType(source, R.id.tv_rbuy_shouhuo, "field 'tvRbuyShouhuo'", TextView.class);
    target.layBuyWancheng = Utils.findRequiredViewAsType(source, R.id.lay_buy_wancheng, "field 'layBuyWancheng'", LinearLayout.class);
    target.tvRbuyWancheng = Utils.findRequiredViewAsType(source, R.id.tv_rbuy_wancheng, "field 'tvRbuyWancheng'", TextView.class);
    // lvCar must be declared in the layout as the project's MyListView, not a plain ListView, or
    // the type check throws.
    target.lvCar = Utils.findRequiredViewAsType(source, R.id.lv_car, "field 'lvCar'", MyListView.class);
    // swipeCon is the SwipeRefreshLayout at swipe_con; the lookups after it bind the ImageView,
    // TextView and LinearLayout fields from img_isall through lay_userorder.
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    target.imgIsall = Utils.findRequiredViewAsType(source, R.id.img_isall, "field 'imgIsall'", ImageView.class);
    target.layCkall = Utils.findRequiredViewAsType(source, R.id.lay_ckall, "field 'layCkall'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.layOrder = Utils.findRequiredViewAsType(source, R.id.lay_order, "field 'layOrder'", LinearLayout.class);
    target.layCar = Utils.findRequiredViewAsType(source, R.id.lay_car, "field 'layCar'", LinearLayout.class);
    target.layDailishangorder = Utils.findRequiredViewAsType(source, R.id.lay_dailishangorder, "field 'layDailishangorder'", LinearLayout.class);
    target.layUserorder = Utils.findRequiredViewAsType(source, R.id.lay_userorder, "field 'layUserorder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the null check and all the clearing work on one reference.
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the same order they were bound, covering each field the constructor
    // set, so the fragment keeps no reference to the old view tree.
    target.btnBianji = null;
    target.rlTitle = null;
    target.mLineLevel = null;
    target.mTvLevel = null;
    target.tvMubiao = null;
    target.tvDangqian = null;
    target.laySaleall = null;
    target.laySaleQueren = null;
    target.tvSsaleQueren = null;
    target.laySaleFukuan = null;
    target.tvSsaleFukuan = null;
    target.laySaleFahuo = null;
    target.tvSsaleFahuo = null;
    target.laySaleShouhuo = null;
    target.tvSsaleShouhuo = null;
    target.laySaleWancheng = null;
    target.tvSsaleWancheng = null;
    target.layVip = null;
    target.layBuyall = null;
    target.layBuyQueren = null;
    target.tvRbuyQueren = null;
    target.layBuyFukuan = null;
    target.tvRbuyFukuan = null;
    target.fBuydaifu = null;
    target.layBuyFahuo = null;
    target.tvRbuyFahuo = null;
    target.layBuyShouhuo = null;
    target.tvRbuyShouhuo = null;
    target.layBuyWancheng = null;
    target.tvRbuyWancheng = null;
    target.lvCar = null;
    target.swipeCon = null;
    target.imgIsall = null;
    target.layCkall = null;
    target.tvTotalPrice = null;
    target.tvSubmit = null;
    target.layOrder = null;
    target.layCar = null;
    target.layDailishangorder = null;
    target.layUserorder = null;

    // Clearing target last marks this binding as used, which is what makes a second unbind throw.
    this.target = null;
  }
}
