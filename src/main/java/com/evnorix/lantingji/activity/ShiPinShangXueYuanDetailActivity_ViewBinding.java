/*
 * Binds the views of the video detail screen onto its activity: the player, header and play
 * images, progress bar, content container, and name and date labels. unbind clears them again.
 */
package com.evnorix.lantingji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.evnorix.lantingji.R;

public class ShiPinShangXueYuanDetailActivity_ViewBinding<T extends ShiPinShangXueYuanDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
     */
    protected T target;

    public ShiPinShangXueYuanDetailActivity_ViewBinding(T target, View finder) {
        this.target = target;

        target.video = Utils.findRequiredViewAsType(finder, R.id.video, "field 'video'", JZVideoPlayerStandard.class);
        target.imgHead = Utils.findRequiredViewAsType(finder, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.imgPlay = Utils.findRequiredViewAsType(finder, R.id.img_play, "field 'imgPlay'", ImageView.class);
        target.pb = Utils.findRequiredViewAsType(finder, R.id.pb, "field 'pb'", ProgressBar.class);
        // The web_content id must be a LinearLayout; any other view type under that id fails the
        // lookup rather than being cast later.
        target.webContent = Utils.findRequiredViewAsType(finder, R.id.web_content, "field 'webContent'", LinearLayout.class);
        target.swipeCon = Utils.findRequiredViewAsType(finder, R.id.swipe_con, "field 'swipeCon'", SwipeRefreshLayout.class);
        target.tvName = Utils.findRequiredViewAsType(finder, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(finder, R.id.tv_date, "field 'tvDate'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.video = null;
        target.imgHead = null;
        target.imgPlay = null;
        target.pb = null;
        target.webContent = null;
        target.swipeCon = null;
        target.tvName = null;
        target.tvDate = null;

        // Dropping the target last means a second unbind throws instead of nulling fields again.
        this.target = null;
    }
}
