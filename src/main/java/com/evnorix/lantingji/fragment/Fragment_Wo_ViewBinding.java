/*
 * Binds each view field of a Fragment_Wo instance to a view looked up by id inside a source view,
 * and clears those fields again when unbind is called. The constructor finds 31 views by id and
 * casts each one to its field's type. unbind sets the same 31 fields to null and then drops the
 * target reference. A binding can therefore be unbound only once, and each field set in the
 * constructor must also be cleared in unbind.
 */
package com.evnorix.lantingji.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.view.CircularImage;
import com.evnorix.lantingji.view.MyTestView;

/**
 * The type parameter lets one binding serve Fragment_Wo or any subclass of it, and the target is
 * typed as T, not as the base fragment.
 */
public class Fragment_Wo_ViewBinding<T extends Fragment_Wo> implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; a null value here means the bindings were
     * already cleared.
     */
    protected T target;

    /**
     * source must be a view whose hierarchy holds every id listed below; ButterKnife's
     * findRequiredViewAsType throws IllegalStateException when an id is missing or the view is not
     * of the given class, and the quoted field text is used in that message.
     */
    public Fragment_Wo_ViewBinding(T target, View source) {
        this.target = target;

        // The fields are assigned directly from this class, so they cannot be private in the
        // fragment; this works because both classes are in the same package.
        target.swipeContain = Utils.findRequiredViewAsType(source, R.id.swipe_contain, "field 'swipeContain'", SwipeRefreshLayout.class);
        target.btnShezhi = Utils.findRequiredViewAsType(source, R.id.btn_shezhi, "field 'btnShezhi'", Button.class);
        // CircularImage and MyTestView are app view classes; the view in the layout must be that
        // class or a subclass of it, or the type check fails.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircularImage.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // The id and the field name differ here (lay_seriesLevel goes to llSerLevel); the
        // description string names the field, not the id.
        target.llSerLevel = Utils.findRequiredViewAsType(source, R.id.lay_seriesLevel, "field 'llSerLevel'", LinearLayout.class);
        target.tvJibei = Utils.findRequiredViewAsType(source, R.id.tv_jibei, "field 'tvJibei'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
        target.llJifen = Utils.findRequiredViewAsType(source, R.id.ll_jifen, "field 'llJifen'", LinearLayout.class);
        target.tvHuoli = Utils.findRequiredViewAsType(source, R.id.tv_huoli, "field 'tvHuoli'", TextView.class);
        target.llFire = Utils.findRequiredViewAsType(source, R.id.ll_fire, "field 'llFire'", LinearLayout.class);
        target.llMyjiangli = Utils.findRequiredViewAsType(source, R.id.ll_myjiangli, "field 'llMyjiangli'", LinearLayout.class);
        target.llMyyeji = Utils.findRequiredViewAsType(source, R.id.ll_myyeji, "field 'llMyyeji'", LinearLayout.class);
        target.llMyReword = Utils.findRequiredViewAsType(source, R.id.ll_my_reword, "field 'llMyReword'", LinearLayout.class);
        target.llDealer = Utils.findRequiredViewAsType(source, R.id.ll_dealer, "field 'llDealer'", LinearLayout.class);
        target.myInvitation = Utils.findRequiredViewAsType(source, R.id.my_invitation, "field 'myInvitation'", LinearLayout.class);
        target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
        target.llCertificate = Utils.findRequiredViewAsType(source, R.id.ll_certificate, "field 'llCertificate'", LinearLayout.class);
        target.llComplaints = Utils.findRequiredViewAsType(source, R.id.ll_complaints, "field 'llComplaints'", LinearLayout.class);
        target.llFahuo = Utils.findRequiredViewAsType(source, R.id.ll_fahuo, "field 'llFahuo'", LinearLayout.class);
        target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
        // llapply takes the view with id ll_order_apply, not a view with an id named after the
        // field.
        target.llapply = Utils.findRequiredViewAsType(source, R.id.ll_order_apply, "field 'llapply'", LinearLayout.class);
        target.llpromote = Utils.findRequiredViewAsType(source, R.id.ll_promote, "field 'llpromote'", LinearLayout.class);
        target.llnotify = Utils.findRequiredViewAsType(source, R.id.ll_notify, "field 'llnotify'", LinearLayout.class);
        target.llreturn = Utils.findRequiredViewAsType(source, R.id.ll_return, "field 'llreturn'", LinearLayout.class);
        target.llcloud = Utils.findRequiredViewAsType(source, R.id.ll_cloud, "field 'llcloud'", LinearLayout.class);
        target.llcode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llcode'", LinearLayout.class);
        target.llcoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llcoupon'", LinearLayout.class);
        // myViewApp and myViewNo are bound to the ids myView_apply and myView_notify respectively.
        target.myViewApp = Utils.findRequiredViewAsType(source, R.id.myView_apply, "field 'myViewApp'", MyTestView.class);
        target.myViewNo = Utils.findRequiredViewAsType(source, R.id.myView_notify, "field 'myViewNo'", MyTestView.class);
    }

    /**
     * Must be called at most once; a second call finds target null and throws.
     */
    @Override
    public void unbind() {
        // Reads the field into a local so the null check and the clearing below use the same
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears the same fields the constructor set, so the fragment no longer references the
        // views; a field added to the constructor but not cleared here would keep its view after
        // unbind.
        target.swipeContain = null;
        target.btnShezhi = null;
        target.imgHead = null;
        target.tvName = null;
        target.tvPhone = null;
        target.llSerLevel = null;
        target.tvJibei = null;
        target.ivMore = null;
        target.tvJifen = null;
        target.llJifen = null;
        target.tvHuoli = null;
        target.llFire = null;
        target.llMyjiangli = null;
        target.llMyyeji = null;
        target.llMyReword = null;
        target.llDealer = null;
        target.myInvitation = null;
        target.llInvite = null;
        target.llCertificate = null;
        target.llComplaints = null;
        target.llFahuo = null;
        target.llOrder = null;
        target.llapply = null;
        target.llpromote = null;
        target.llnotify = null;
        target.llreturn = null;
        target.llcloud = null;
        target.llcode = null;
        target.llcoupon = null;
        target.myViewApp = null;
        target.myViewNo = null;

        // Clearing this field releases the fragment from the binding and is what makes a repeated
        // unbind throw.
        this.target = null;
    }
}
