/*
 * Feeds a RollPagerView looping banner. setImgs copies the slides into a private list,
 * getRealCount reports that list's size, and getView builds the image page for an index and hooks
 * its tap to open. The adapter keeps its own list, so later changes to the caller's list don't
 * show until setImgs runs again. Image paths pass through imageUrl, and taps pass through open,
 * which picks an Intent from the slide's type and starts it.
 */
package com.evnorix.lantingji.lunboadapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.JiFenProductDetailActivity;
import com.evnorix.lantingji.activity.ProductDetailActivity;
import com.evnorix.lantingji.activity.XianShiYuShouActivity;
import com.evnorix.lantingji.share.HttpIp;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner adapter of the home page and the circle pages: one image per slide; a tap opens what the slide's type
 * names, like Fragment_ShouYe's tile taps (brandgoods → product detail, pointgoods → points product detail,
 * rushpurchasegoods → flash pre-sale list, "" → the url in the browser; groupgoods/yyggoods do nothing).
 */
public class LoopAdapter2 extends LoopPagerAdapter {

    private static final String TAG = "LoopAdapter2";

    private final Context context;
    private final List<SliderInfoM> imgs = new ArrayList<>();

    public LoopAdapter2(Context context, RollPagerView viewPager) {
        super(viewPager);
        this.context = context;
    }

    /** Replaces the slides and redraws the banner. */
    public void setImgs(ArrayList<SliderInfoM> imgs) {
        // Clearing first makes this a full replacement, and a null argument leaves the banner
        // empty.
        this.imgs.clear();
        if (imgs != null) {
            this.imgs.addAll(imgs);
        }
        // Without this the pager keeps showing the old pages and count.
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // position indexes the list directly, so it must be below getRealCount().
        final SliderInfoM slide = imgs.get(position);
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The launcher icon shows while the image loads and when the load fails.
        Glide.with(context)
                .load(imageUrl(slide.getSliderImg()))
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(view);
        // slide is final and captured here, so each page's listener opens its own slide and not
        // the last one built.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(slide);
            }
        });
        return view;
    }

    @Override
    public int getRealCount() {
        return imgs.size();
    }

    private static String imageUrl(String img) {
        if (img == null) {
            return "";
        }
        // Full addresses pass unchanged and anything else counts as relative; for example
        // goods/1.jpg becomes HttpIp.BaseImgPath followed by goods/1.jpg.
        return img.startsWith("http://") || img.startsWith("https://") ? img : HttpIp.BaseImgPath + img;
    }

    /** Opens the slide's target; the extras are the ones Fragment_ShouYe.initIntent uses. */
    private void open(SliderInfoM slide) {
        // Trimming, and mapping null to the empty string, means a slide with no type is handled as
        // a link slide, and a type with stray spaces still matches.
        String type = slide.getType() == null ? "" : slide.getType().trim();
        Intent intent = null;
        if (type.equals("brandgoods")) {
            intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("goodsId", slide.getSliderId());
        } else if (type.equals("pointgoods")) {
            intent = new Intent(context, JiFenProductDetailActivity.class);
            intent.putExtra("pointGoodsId", slide.getSliderId());
        } else if (type.equals("rushpurchasegoods")) {
            // No extra is put, so the list opens as a whole rather than on one item.
            intent = new Intent(context, XianShiYuShouActivity.class);
        } else if (type.equals("")) {
            String url = slide.getUrl() == null ? "" : slide.getUrl().trim();
            if (url.length() > 0) {
                if (!url.contains("://")) {
                    url = "http://" + url;
                }
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
        }
        // groupgoods, yyggoods and unknown types: nothing to open
        if (intent == null) {
            return;
        }
        // On Android, starting an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK throws at runtime.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no app handles the intent, such as a link with no browser installed, the tap is
        // logged and dropped instead of crashing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent, e);
        }
    }
}
