/*
 * Looks up views by resource id under a source view and stores them in the fields of a
 * ShengDaiPaiMingActivity, or a subclass, then clears those same fields on request. The
 * constructor does every lookup at once, so the source hierarchy must already hold each listed id.
 * unbind() reverses the work and drops the binder's own reference. Each field set in the
 * constructor is nulled in unbind(), in the same order, so a field added to one list must also be
 * added to the other.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;

/**
 * The type parameter lets a subclass of the activity be bound too, since every field is reached
 * through T.
 */
public class ShengDaiPaiMingActivity_ViewBinding<T extends ShengDaiPaiMingActivity> implements Unbinder {
  /**
   * Set at the start of construction and nulled at the end of unbind(). A null value marks the
   * binder as already unbound.
   */
  protected T target;

  /**
   * Lookups run one by one in the order written. If an id is missing or its view has the wrong
   * type, the ButterKnife helper throws IllegalStateException naming the quoted field. The fields
   * assigned before that point stay set on the target.
   */
  public ShengDaiPaiMingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType searches under source and casts the found view to the given class.
    // The quoted text is used only in the error message.
    target.rbNian = Utils.findRequiredViewAsType(source, R.id.rb_nian, "field 'rbNian'", RadioButton.class);
    target.rbYue = Utils.findRequiredViewAsType(source, R.id.rb_yue, "field 'rbYue'", RadioButton.class);
    target.rbRi = Utils.findRequiredViewAsType(source, R.id.rb_ri, "field 'rbRi'", RadioButton.class);
    // findRequiredView returns a plain View with no cast. These three fields receive whatever view
    // type the layout holds under these ids.
    target.viewNian = Utils.findRequiredView(source, R.id.view_nian, "field 'viewNian'");
    target.viewYue = Utils.findRequiredView(source, R.id.view_yue, "field 'viewYue'");
    target.viewRi = Utils.findRequiredView(source, R.id.view_ri, "field 'viewRi'");
    // The date controls are bound before the ranking sections, though each lookup is independent
    // of the others.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layDate = Utils.findRequiredViewAsType(source, R.id.lay_date, "field 'layDate'", RelativeLayout.class);
    target.tvDaqupaiming = Utils.findRequiredViewAsType(source, R.id.tv_daqupaiming, "field 'tvDaqupaiming'", TextView.class);
    target.tvGongsipaiming = Utils.findRequiredViewAsType(source, R.id.tv_gongsipaiming, "field 'tvGongsipaiming'", TextView.class);
    // Each hs_ container is checked against LinearLayout. The layout element must be a
    // LinearLayout or a subclass of it, or the lookup throws.
    target.hsShengdaidaqupaiming = Utils.findRequiredViewAsType(source, R.id.hs_shengdaidaqupaiming, "field 'hsShengdaidaqupaiming'", LinearLayout.class);
    target.imgShengdai1 = Utils.findRequiredViewAsType(source, R.id.img_shengdai1, "field 'imgShengdai1'", ImageView.class);
    target.tvShengdai1 = Utils.findRequiredViewAsType(source, R.id.tv_shengdai1, "field 'tvShengdai1'", TextView.class);
    target.imgShengdai2 = Utils.findRequiredViewAsType(source, R.id.img_shengdai2, "field 'imgShengdai2'", ImageView.class);
    target.tvShengdai2 = Utils.findRequiredViewAsType(source, R.id.tv_shengdai2, "field 'tvShengdai2'", TextView.class);
    target.imgShengdai3 = Utils.findRequiredViewAsType(source, R.id.img_shengdai3, "field 'imgShengdai3'", ImageView.class);
    target.tvShengdai3 = Utils.findRequiredViewAsType(source, R.id.tv_shengdai3, "field 'tvShengdai3'", TextView.class);
    target.hsShengdaigongsipaiming = Utils.findRequiredViewAsType(source, R.id.hs_shengdaigongsipaiming, "field 'hsShengdaigongsipaiming'", LinearLayout.class);
    target.imgCompshengdai1 = Utils.findRequiredViewAsType(source, R.id.img_compshengdai1, "field 'imgCompshengdai1'", ImageView.class);
    target.tvCompshengdai1 = Utils.findRequiredViewAsType(source, R.id.tv_compshengdai1, "field 'tvCompshengdai1'", TextView.class);
    target.imgCompshengdai2 = Utils.findRequiredViewAsType(source, R.id.img_compshengdai2, "field 'imgCompshengdai2'", ImageView.class);
    target.tvCompshengdai2 = Utils.findRequiredViewAsType(source, R.id.tv_compshengdai2, "field 'tvCompshengdai2'", TextView.class);
    target.imgCompshengdai3 = Utils.findRequiredViewAsType(source, R.id.img_compshengdai3, "field 'imgCompshengdai3'", ImageView.class);
    target.tvCompshengdai3 = Utils.findRequiredViewAsType(source, R.id.tv_compshengdai3, "field 'tvCompshengdai3'", TextView.class);
    // These two text views head the team sections and are bound like the text views above.
    target.tvTeamdaqupaiming = Utils.findRequiredViewAsType(source, R.id.tv_teamdaqupaiming, "field 'tvTeamdaqupaiming'", TextView.class);
    target.tvTeamcomppaiming = Utils.findRequiredViewAsType(source, R.id.tv_teamcomppaiming, "field 'tvTeamcomppaiming'", TextView.class);
    target.hsShengdaituanduidaqupaiming = Utils.findRequiredViewAsType(source, R.id.hs_shengdaituanduidaqupaiming, "field 'hsShengdaituanduidaqupaiming'", LinearLayout.class);
    target.imgCompteam1 = Utils.findRequiredViewAsType(source, R.id.img_compteam1, "field 'imgCompteam1'", ImageView.class);
    target.tvCompteam1 = Utils.findRequiredViewAsType(source, R.id.tv_compteam1, "field 'tvCompteam1'", TextView.class);
    target.imgCompteam2 = Utils.findRequiredViewAsType(source, R.id.img_compteam2, "field 'imgCompteam2'", ImageView.class);
    target.tvCompteam2 = Utils.findRequiredViewAsType(source, R.id.tv_compteam2, "field 'tvCompteam2'", TextView.class);
    target.imgCompteam3 = Utils.findRequiredViewAsType(source, R.id.img_compteam3, "field 'imgCompteam3'", ImageView.class);
    target.tvCompteam3 = Utils.findRequiredViewAsType(source, R.id.tv_compteam3, "field 'tvCompteam3'", TextView.class);
    target.hsShengdaituanduigongsipaiming = Utils.findRequiredViewAsType(source, R.id.hs_shengdaituanduigongsipaiming, "field 'hsShengdaituanduigongsipaiming'", LinearLayout.class);
    target.imgTeamcomp1 = Utils.findRequiredViewAsType(source, R.id.img_teamcomp1, "field 'imgTeamcomp1'", ImageView.class);
    target.tvTeamcomp1 = Utils.findRequiredViewAsType(source, R.id.tv_teamcomp1, "field 'tvTeamcomp1'", TextView.class);
    target.imgTeamcomp2 = Utils.findRequiredViewAsType(source, R.id.img_teamcomp2, "field 'imgTeamcomp2'", ImageView.class);
    target.tvTeamcomp2 = Utils.findRequiredViewAsType(source, R.id.tv_teamcomp2, "field 'tvTeamcomp2'", TextView.class);
    target.imgTeamcomp3 = Utils.findRequiredViewAsType(source, R.id.img_teamcomp3, "field 'imgTeamcomp3'", ImageView.class);
    target.tvTeamcomp3 = Utils.findRequiredViewAsType(source, R.id.tv_teamcomp3, "field 'tvTeamcomp3'", TextView.class);
    // This view is checked against the support-library SwipeRefreshLayout class. The layout must
    // declare that class, or a subclass of it, for the lookup to pass.
    target.swipeCon = Utils.findRequiredViewAsType(source, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the field once into a local, so the check and all the clearing use the same object.
    T target = this.target;
    // A second call to unbind() lands here, because the end of the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null means the target no longer points at the views it was given, once
    // unbinding is done.
    target.rbNian = null;
    target.rbYue = null;
    target.rbRi = null;
    target.viewNian = null;
    target.viewYue = null;
    target.viewRi = null;
    target.ivLeft = null;
    target.tvDate = null;
    target.ivRight = null;
    target.layDate = null;
    target.tvDaqupaiming = null;
    target.tvGongsipaiming = null;
    target.hsShengdaidaqupaiming = null;
    target.imgShengdai1 = null;
    target.tvShengdai1 = null;
    target.imgShengdai2 = null;
    target.tvShengdai2 = null;
    target.imgShengdai3 = null;
    target.tvShengdai3 = null;
    target.hsShengdaigongsipaiming = null;
    target.imgCompshengdai1 = null;
    target.tvCompshengdai1 = null;
    target.imgCompshengdai2 = null;
    target.tvCompshengdai2 = null;
    target.imgCompshengdai3 = null;
    target.tvCompshengdai3 = null;
    target.tvTeamdaqupaiming = null;
    target.tvTeamcomppaiming = null;
    target.hsShengdaituanduidaqupaiming = null;
    target.imgCompteam1 = null;
    target.tvCompteam1 = null;
    target.imgCompteam2 = null;
    target.tvCompteam2 = null;
    target.imgCompteam3 = null;
    target.tvCompteam3 = null;
    target.hsShengdaituanduigongsipaiming = null;
    target.imgTeamcomp1 = null;
    target.tvTeamcomp1 = null;
    target.imgTeamcomp2 = null;
    target.tvTeamcomp2 = null;
    target.imgTeamcomp3 = null;
    target.tvTeamcomp3 = null;
    target.swipeCon = null;

    // Cleared last, after the target's fields are released. Any later unbind() call then fails
    // fast at the check above instead of nulling the fields again.
    this.target = null;
  }
}
