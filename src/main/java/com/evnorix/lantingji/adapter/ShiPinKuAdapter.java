/*
 * Binds video category rows for a RecyclerAdapter list, and tapping a row opens the video list for
 * that category. onCreateBaseViewHolder makes one WenTiHolder per row, which looks up its image
 * and name views in onInitializeView and fills them in setData. On click it starts
 * ShiPinListActivity with the category id under the key videoTypeId.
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
import com.evnorix.lantingji.activity.ShiPinListActivity;
import com.evnorix.lantingji.bean.ShiPinKuListM;
import com.evnorix.lantingji.share.HttpIp;

public class ShiPinKuAdapter extends RecyclerAdapter<ShiPinKuListM.TypesBean> {
    private boolean isfirst = true;
    /**
     * Held for the inner holders, which use it to load images with Glide and to start the list
     * activity.
     */
    private Context context;
    public ShiPinKuAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    public BaseViewHolder<ShiPinKuListM.TypesBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new WenTiHolder(parent);
    }

    class WenTiHolder extends BaseViewHolder<ShiPinKuListM.TypesBean> {
        TextView tv_name;

        ImageView img_head;
        public WenTiHolder(ViewGroup itemView) {
            super(itemView, R.layout.lay_shipin_item);
        }

        @Override
        public void setData( ShiPinKuListM.TypesBean momentBean) {
            super.setData(momentBean);
            // The image URL is the shared base path followed by the row's relative image path. The
            // launcher icon shows while the image loads and stays if loading fails.
            Glide.with(context).load(HttpIp.BaseImgPath+momentBean.getImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img_head);
            tv_name.setText(momentBean.getVideoTypeName());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_name = (TextView) findViewById(R.id.tv_name);

            img_head = (ImageView) findViewById(R.id.img_head);
        }

        @Override
        public void onItemViewClick(ShiPinKuListM.TypesBean data) {
            super.onItemViewClick(data);
            Intent intent = new Intent(context, ShiPinListActivity.class);
            intent.putExtra("videoTypeId", data.getVideoTypeId());
            context.startActivity(intent);
        }
    }
}
