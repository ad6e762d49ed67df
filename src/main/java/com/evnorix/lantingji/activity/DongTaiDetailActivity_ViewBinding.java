/*
 * Binds every view the detail screen needs from an inflated layout into fields of a
 * DongTaiDetailActivity, and releases them again. The constructor looks up each view by resource
 * id and stores it, cast to the field's type, on the target. unbind() later sets each of those
 * fields to null and drops the target. Calls must come in that order: construct once, unbind once,
 * because a second unbind finds the target already cleared and throws.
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

import cn.jzvd.JZVideoPlayerStandard;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.view.CircularImage;
import com.evnorix.lantingji.view.MyListView;

/**
 * The type parameter lets one binding serve DongTaiDetailActivity or any subclass, since it only
 * writes fields the base class declares.
 */
public class DongTaiDetailActivity_ViewBinding<T extends DongTaiDetailActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind(); a null value means the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is missing from
   * source or the view cannot be cast to the class given. The quoted field text only labels that
   * error. Binding stops at the first failure, so a layout missing any one of these ids fails the
   * whole constructor.
   */
  public DongTaiDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgUrl = Utils.findRequiredViewAsType(source, R.id.img_url, "field 'imgUrl'", ImageView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    target.layUrl = Utils.findRequiredViewAsType(source, R.id.lay_url, "field 'layUrl'", LinearLayout.class);
    target.imgV = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'imgV'", ImageView.class);
    target.tvV = Utils.findRequiredViewAsType(source, R.id.tv_v, "field 'tvV'", TextView.class);
    target.btnBofang = Utils.findRequiredViewAsType(source, R.id.btn_bofang, "field 'btnBofang'", LinearLayout.class);
    // The video field must be declared as JZVideoPlayerStandard, or a supertype of it, for this
    // assignment to compile.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JZVideoPlayerStandard.class);
    target.imgone = Utils.findRequiredViewAsType(source, R.id.imgone, "field 'imgone'", ImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    // The nine grid images are bound one field at a time; adding or removing a grid cell means
    // changing the layout, the activity field and both methods here.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'img4'", ImageView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img_5, "field 'img5'", ImageView.class);
    target.img6 = Utils.findRequiredViewAsType(source, R.id.img_6, "field 'img6'", ImageView.class);
    target.img7 = Utils.findRequiredViewAsType(source, R.id.img_7, "field 'img7'", ImageView.class);
    target.img8 = Utils.findRequiredViewAsType(source, R.id.img_8, "field 'img8'", ImageView.class);
    target.img9 = Utils.findRequiredViewAsType(source, R.id.img_9, "field 'img9'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.layContent = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'layContent'", LinearLayout.class);
    target.imgZan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'imgZan'", ImageView.class);
    target.tvUrlzan = Utils.findRequiredViewAsType(source, R.id.tv_urlzan, "field 'tvUrlzan'", TextView.class);
    target.layZan = Utils.findRequiredViewAsType(source, R.id.lay_zan, "field 'layZan'", LinearLayout.class);
    target.tvMsgcountp = Utils.findRequiredViewAsType(source, R.id.tv_msgcountp, "field 'tvMsgcountp'", TextView.class);
    // These four avatar slots use the app's CircularImage view, so the layout must declare that
    // class for each of them.
    target.imgZan1 = Utils.findRequiredViewAsType(source, R.id.img_zan1, "field 'imgZan1'", CircularImage.class);
    target.imgZan2 = Utils.findRequiredViewAsType(source, R.id.img_zan2, "field 'imgZan2'", CircularImage.class);
    target.imgZan3 = Utils.findRequiredViewAsType(source, R.id.img_zan3, "field 'imgZan3'", CircularImage.class);
    target.imgZan4 = Utils.findRequiredViewAsType(source, R.id.img_zan4, "field 'imgZan4'", CircularImage.class);
    target.tvZanmore = Utils.findRequiredViewAsType(source, R.id.tv_zanmore, "field 'tvZanmore'", TextView.class);
    target.layZanmore = Utils.findRequiredViewAsType(source, R.id.lay_zanmore, "field 'layZanmore'", LinearLayout.class);
    target.lvPinglun = Utils.findRequiredViewAsType(source, R.id.lv_pinglun, "field 'lvPinglun'", MyListView.class);
    target.swipeContain = Utils.findRequiredViewAsType(source, R.id.swipe_contain, "field 'swipeContain'", SwipeRefreshLayout.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    // btnSend is looked up as a TextView, not a Button, so the layout may use any TextView there.
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", TextView.class);
    target.btnWenzi = Utils.findRequiredViewAsType(source, R.id.btn_wenzi, "field 'btnWenzi'", Button.class);
  }

  @Override
  public void unbind() {
    // Copying the field into a local lets the null check and the clearing below work on one value.
    T target = this.target;
    // Guards against a second unbind, which would otherwise silently repeat the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field releases the activity's references to the view tree, so none of these
    // fields may be used after unbind.
    target.imgHead = null;
    target.tvName = null;
    target.imgUrl = null;
    target.tvUrl = null;
    target.layUrl = null;
    target.imgV = null;
    target.tvV = null;
    target.btnBofang = null;
    target.video = null;
    target.imgone = null;
    target.imgPlay = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.img6 = null;
    target.img7 = null;
    target.img8 = null;
    target.img9 = null;
    target.tvContent = null;
    target.layContent = null;
    target.imgZan = null;
    target.tvUrlzan = null;
    target.layZan = null;
    target.tvMsgcountp = null;
    target.imgZan1 = null;
    target.imgZan2 = null;
    target.imgZan3 = null;
    target.imgZan4 = null;
    target.tvZanmore = null;
    target.layZanmore = null;
    target.lvPinglun = null;
    target.swipeContain = null;
    target.etMsg = null;
    target.btnSend = null;
    target.btnWenzi = null;

    // Nulling the target last is what makes a later unbind() call fail the check above.
    this.target = null;
  }
}
