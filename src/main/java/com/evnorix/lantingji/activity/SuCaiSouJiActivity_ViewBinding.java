/*
 * Attaches the views of a SuCaiSouJiActivity layout to the activity's fields and detaches them
 * again. The constructor looks up each id in source and stores the view in target, with
 * findRequiredViewAsType also checking the view's class. unbind() clears the same fields and then
 * the stored target.
 */
package com.evnorix.lantingji.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;
import com.yqritc.scalablevideoview.ScalableVideoView;

public class SuCaiSouJiActivity_ViewBinding<T extends SuCaiSouJiActivity> implements Unbinder {
  protected T target;
  /**
   * Each lookup throws an exception naming the field if its id is missing from source, so the
   * layout must contain all thirteen views.
   */
  public SuCaiSouJiActivity_ViewBinding(final T target, View source) {
    this.target = target;
    target.rbTupian = Utils.findRequiredViewAsType(source, R.id.rb_tupian, "field 'rbTupian'", RadioButton.class);
    target.rbShipin = Utils.findRequiredViewAsType(source, R.id.rb_shipin, "field 'rbShipin'", RadioButton.class);
    // viewTupian and viewShipin are plain View fields, so no class check is made for them.
    target.viewTupian = Utils.findRequiredView(source, R.id.view_tupian, "field 'viewTupian'");
    target.viewShipin = Utils.findRequiredView(source, R.id.view_shipin, "field 'viewShipin'");
    target.recImgs = Utils.findRequiredViewAsType(source, R.id.rec_imgs, "field 'recImgs'", RecyclerView.class);
    target.layTupian = Utils.findRequiredViewAsType(source, R.id.lay_tupian, "field 'layTupian'", LinearLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", ScalableVideoView.class);
    target.imgSpdel = Utils.findRequiredViewAsType(source, R.id.img_spdel, "field 'imgSpdel'", ImageView.class);
    target.fVideo = Utils.findRequiredViewAsType(source, R.id.f_video, "field 'fVideo'", FrameLayout.class);
    target.imgShipin = Utils.findRequiredViewAsType(source, R.id.img_shipin, "field 'imgShipin'", ImageView.class);
    target.layShipin = Utils.findRequiredViewAsType(source, R.id.lay_shipin, "field 'layShipin'", LinearLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rbTupian = null;
    target.rbShipin = null;
    target.viewTupian = null;
    target.viewShipin = null;
    target.recImgs = null;
    target.layTupian = null;
    target.videoView = null;
    target.imgSpdel = null;
    target.fVideo = null;
    target.imgShipin = null;
    target.layShipin = null;
    target.btnSave = null;
    target.etMsg = null;

    // Clearing target last is what lets the null check above detect repeated calls.
    this.target = null;
  }
}
