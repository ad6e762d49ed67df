/*
 * Binds the views of the video course detail screen onto its activity and clears them again. The
 * constructor looks up each view by id under the given root and stores it in the matching field of
 * the target. unbind later nulls the same fields and drops the target, so it must follow the
 * constructor and may run only once.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.evnorix.lantingji.R;

/**
 * Description：<视频课程详情<br>
 */
public class ShiPinKeChengDetailActivity_ViewBinding<T extends ShiPinKeChengDetailActivity> implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    public ShiPinKeChengDetailActivity_ViewBinding(T target, View finder) {
        this.target = target;

        // Each lookup requires the view to exist with the given type. The quoted field name is
        // what the ButterKnife helper reports if it does not, so a missing or mismatched id fails
        // here, before any field is used.
        target.video = Utils.findRequiredViewAsType(finder, R.id.video, "field 'video'", JZVideoPlayerStandard.class);
        target.imgHead = Utils.findRequiredViewAsType(finder, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.imgPlay = Utils.findRequiredViewAsType(finder, R.id.img_play, "field 'imgPlay'", ImageView.class);
        target.pb = Utils.findRequiredViewAsType(finder, R.id.pb, "field 'pb'", ProgressBar.class);
        target.tvZan = Utils.findRequiredViewAsType(finder, R.id.tv_zan, "field 'tvZan'", TextView.class);
        target.layZan = Utils.findRequiredViewAsType(finder, R.id.lay_zan, "field 'layZan'", LinearLayout.class);
        target.tvPinglun = Utils.findRequiredViewAsType(finder, R.id.tv_pinglun, "field 'tvPinglun'", TextView.class);
        target.layPinglun = Utils.findRequiredViewAsType(finder, R.id.lay_pinglun, "field 'layPinglun'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(finder, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.swipeCon = Utils.findRequiredViewAsType(finder, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
        target.etMsg = Utils.findRequiredViewAsType(finder, R.id.et_msg, "field 'etMsg'", EditText.class);
        target.tvSend = Utils.findRequiredViewAsType(finder, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.imgXiazai = Utils.findRequiredViewAsType(finder, R.id.img_xiazai, "field 'imgXiazai'", ImageView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.video = null;
        target.imgHead = null;
        target.imgPlay = null;
        target.pb = null;
        target.tvZan = null;
        target.layZan = null;
        target.tvPinglun = null;
        target.layPinglun = null;
        target.tvContent = null;
        target.swipeCon = null;
        target.etMsg = null;
        target.tvSend = null;
        target.imgXiazai = null;

        this.target = null;
    }
}
