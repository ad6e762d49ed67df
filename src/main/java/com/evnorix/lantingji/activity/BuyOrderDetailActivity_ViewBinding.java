/*
 * Connects the views of the order detail layout to BuyOrderDetailActivity's fields and disconnects
 * them again. ButterKnife.bind(this) in the activity's onCreate creates this class with the
 * activity and its view tree. The constructor assigns each field by resource id, and unbind sets
 * the same fields back to null. When a view field is added to or removed from the activity, it
 * needs a matching line in both the constructor and unbind.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.view.MyListView;

/**
 * Because T is generic, the same binding also works for subclasses of the activity; target holds
 * the bound instance until unbind clears it.
 */
public class BuyOrderDetailActivity_ViewBinding<T extends BuyOrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * source is the tree that is searched; when the activity is bound with ButterKnife.bind(this) it
   * is the window's decor view, so setContentView must already have run.
   */
  public BuyOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found under source or
    // the view is not an instance of the given class; the quoted field description is used only in
    // that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvSalename = Utils.findRequiredViewAsType(source, R.id.tv_salename, "field 'tvSalename'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", MyListView.class);
    target.tvPnun = Utils.findRequiredViewAsType(source, R.id.tv_pnun, "field 'tvPnun'", TextView.class);
    target.tvHejitag = Utils.findRequiredViewAsType(source, R.id.tv_hejitag, "field 'tvHejitag'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
    target.tvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tvOrdernum'", TextView.class);
    target.tvCreatetime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'tvCreatetime'", TextView.class);
    target.tvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tvPaytype'", TextView.class);
    target.tvBohuimsg = Utils.findRequiredViewAsType(source, R.id.tv_bohuimsg, "field 'tvBohuimsg'", TextView.class);
    target.layBohuimsg = Utils.findRequiredViewAsType(source, R.id.lay_bohuimsg, "field 'layBohuimsg'", LinearLayout.class);
    target.layGowuliu = Utils.findRequiredViewAsType(source, R.id.lay_gowuliu, "field 'layGowuliu'", LinearLayout.class);
    target.tvWuliucomp = Utils.findRequiredViewAsType(source, R.id.tv_wuliucomp, "field 'tvWuliucomp'", TextView.class);
    target.tvWuliunum = Utils.findRequiredViewAsType(source, R.id.tv_wuliunum, "field 'tvWuliunum'", TextView.class);
    // The field named tv is bound to R.id.tv; binding goes by resource id, whatever the field is
    // called.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.layWuliu = Utils.findRequiredViewAsType(source, R.id.lay_wuliu, "field 'layWuliu'", LinearLayout.class);
    target.imgPay = Utils.findRequiredViewAsType(source, R.id.img_pay, "field 'imgPay'", ImageView.class);
    target.layJietu = Utils.findRequiredViewAsType(source, R.id.lay_jietu, "field 'layJietu'", LinearLayout.class);
    target.btnQuxiao = Utils.findRequiredViewAsType(source, R.id.btn_quxiao, "field 'btnQuxiao'", Button.class);
    target.btnZhifu = Utils.findRequiredViewAsType(source, R.id.btn_zhifu, "field 'btnZhifu'", Button.class);
    target.btnQuerenshouhuo = Utils.findRequiredViewAsType(source, R.id.btn_querenshouhuo, "field 'btnQuerenshouhuo'", Button.class);
    target.layCaozuo = Utils.findRequiredViewAsType(source, R.id.lay_caozuo, "field 'layCaozuo'", LinearLayout.class);
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // laySubmit and tvSubmit are bound last, but showData changes their visibility, text and
    // listeners on every reload.
    target.laySubmit = Utils.findRequiredViewAsType(source, R.id.lay_submit, "field 'laySubmit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time on the same instance throws, because the first call ends by
    // clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views, so any access to these
    // fields after unbind returns null.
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
    target.tvCreatetime = null;
    target.tvPaytype = null;
    target.tvBohuimsg = null;
    target.layBohuimsg = null;
    target.layGowuliu = null;
    target.tvWuliucomp = null;
    target.tvWuliunum = null;
    target.tv = null;
    target.layWuliu = null;
    target.imgPay = null;
    target.layJietu = null;
    target.btnQuxiao = null;
    target.btnZhifu = null;
    target.btnQuerenshouhuo = null;
    target.layCaozuo = null;
    target.swipeCon = null;
    target.tvSubmit = null;
    target.laySubmit = null;

    // Clearing target is what makes the check at the top of unbind catch a second call.
    this.target = null;
  }
}
