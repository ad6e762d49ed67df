/*
 * Binds rows of one type's item list, each showing an image, the item name and its creation date.
 * A tap opens XinRenDetailActivity with the item's presentationId, the same key XinRenAdapter uses
 * for grid taps. A holder is made per row; it finds its three views in onInitializeView and fills
 * them in setData.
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
import com.evnorix.lantingji.activity.XinRenDetailActivity;
import com.evnorix.lantingji.bean.XinRenKanListM;
import com.evnorix.lantingji.share.HttpIp;

public class XinRenKanListAdapter extends RecyclerAdapter<XinRenKanListM.ListBean> {
    private boolean isfirst = true;
    private Context context;
    public XinRenKanListAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    public BaseViewHolder<XinRenKanListM.ListBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new XinRenKanListHolder(parent);
    }

    class XinRenKanListHolder extends BaseViewHolder<XinRenKanListM.ListBean> {
        ImageView img_head;
        TextView tv_name,tv_date;
        public XinRenKanListHolder(ViewGroup itemView) {
            super(itemView, R.layout.lay_xinren_item);
        }

        @Override
        public void setData( XinRenKanListM.ListBean momentBean) {
            super.setData(momentBean);
            // The image URL is the base image path plus the head path. The launcher icon shows
            // while loading and on failure.
            Glide.with(context).load(HttpIp.BaseImgPath+momentBean.getHead()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img_head);
            tv_name.setText(momentBean.getPresentationName());
            // The creation date string is shown as received, without passing through TimeUtils.
            tv_date.setText(momentBean.getCreateDate());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            img_head = (ImageView) findViewById(R.id.img_head);
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_date = (TextView) findViewById(R.id.tv_date);
        }

        @Override
        public void onItemViewClick(XinRenKanListM.ListBean data) {
            super.onItemViewClick(data);
            Intent intent = new Intent(context, XinRenDetailActivity.class);
            intent.putExtra("presentationId", data.getPresentationId());
            context.startActivity(intent);
        }
    }
}
