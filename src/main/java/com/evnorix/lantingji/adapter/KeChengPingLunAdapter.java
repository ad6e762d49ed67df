/*
 * Shows a list of comments. Each row shows the poster's head image, nickname, creation date and
 * content. A click on a row does only what the base holder does.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.KeChengPingLunListM;
import com.evnorix.lantingji.share.HttpIp;

public class KeChengPingLunAdapter extends RecyclerAdapter<KeChengPingLunListM.RowsBean> {
    private boolean isfirst = true;
    private Context context;

    public KeChengPingLunAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<KeChengPingLunListM.RowsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Each holder is built on the lay_pinglun_item layout; the adapter reference is passed in
        // but not kept by the holder.
        return new KeChengPingLunHolder(this, parent);
    }

    class KeChengPingLunHolder extends BaseViewHolder<KeChengPingLunListM.RowsBean> {

        ImageView img_head;
        TextView tv_name;
        /**
         * tv_date is bound to the view with id tv_time.
         */
        TextView tv_date, tv_content;


        public KeChengPingLunHolder(KeChengPingLunAdapter KeChengPingLunAdapter, ViewGroup parent) {
            super(parent, R.layout.lay_pinglun_item);
        }

        @Override
        public void setData(final KeChengPingLunListM.RowsBean b) {
            super.setData(b);

            // Head URL is the base image path plus the user's head value, with the launcher icon
            // as placeholder and error image.
            Glide.with(context).load(HttpIp.BaseImgPath + b.getUserHead()).
                    placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img_head);
            tv_name.setText(b.getNickName());
            tv_date.setText(b.getCreateDate());
            tv_content.setText(b.getContent());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // These lookups must run before setData, which writes to the fields set here.
            tv_name = (TextView) findViewById(R.id.tv_name);
            img_head = (ImageView) findViewById(R.id.img_head);
            tv_date = (TextView) findViewById(R.id.tv_time);
            tv_content = (TextView) findViewById(R.id.tv_content);
        }

        @Override
        public void onItemViewClick(KeChengPingLunListM.RowsBean listBean) {
            // No action is added beyond the base class.
            super.onItemViewClick(listBean);
        }
    }
}
