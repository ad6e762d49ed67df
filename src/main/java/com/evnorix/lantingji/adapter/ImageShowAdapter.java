/*
 * Shows each image path or URL in the list as a center-cropped cell, falling back to the launcher
 * icon if loading fails; cells have no click handling.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ImageShowAdapter extends CommonAdapter<String> {
    public ImageShowAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);

    }

    @Override
    protected void convert(final ViewHolder holder, final String s, int position) {
        ImageView apply_Img = (ImageView) holder.getView(R.id.iv_item_apply_img);

        Glide.with(mContext).load(s).error(R.mipmap.ic_launcher).centerCrop().into(apply_Img);


    }
}
