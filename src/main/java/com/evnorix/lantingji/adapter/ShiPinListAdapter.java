/*
 * Binds video rows for a RecyclerAdapter list: each row shows a thumbnail and the video's name,
 * and tapping it opens the video detail screen. onCreateBaseViewHolder makes a ShiPinListHolder
 * per row, which finds its views in onInitializeView and fills them in setData. On click it passes
 * the row's video id as videoId to ShiPinDetailActivity.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.ShiPinDetailActivity;
import com.evnorix.lantingji.bean.ShiPinListM;
import com.evnorix.lantingji.share.HttpIp;

public class ShiPinListAdapter extends RecyclerAdapter<ShiPinListM.ListBean> {
    private boolean isfirst = true;
    private Context context;
    public ShiPinListAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    public BaseViewHolder<ShiPinListM.ListBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ShiPinListHolder(parent);
    }

    class ShiPinListHolder extends BaseViewHolder<ShiPinListM.ListBean> {
        /**
         * This view is filled with the video name in setData, not with a date.
         */
        TextView tv_date;
        ImageView img_head;
        public ShiPinListHolder(ViewGroup itemView) {
            super(itemView, R.layout.lay_shipinlist_item);
        }

        @Override
        public void setData( ShiPinListM.ListBean momentBean) {
            super.setData(momentBean);
            // The thumbnail URL is the base image path with the head path appended. The launcher
            // icon serves as both placeholder and error image.
            Glide.with(context).load(HttpIp.BaseImgPath+momentBean.getHead()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img_head);
            tv_date.setText(momentBean.getVideoName());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_date = (TextView) findViewById(R.id.tv_date);
            img_head = (ImageView) findViewById(R.id.img_head);
        }

        @Override
        public void onItemViewClick(ShiPinListM.ListBean data) {
            super.onItemViewClick(data);
            Intent intent = new Intent(context, ShiPinDetailActivity.class);
            intent.putExtra("videoId", data.getVideoId());
            context.startActivity(intent);
        }
    }
}
