/*
 * Lists users who gave a like, showing each one's avatar and nickname in a plain BaseAdapter row,
 * with no click handling on the rows.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ZanListM;
import com.evnorix.lantingji.share.HttpIp;

import java.util.List;

public class ZanMoreAdapter extends BaseAdapter {
    private List<ZanListM.PraisesBean> addressBeanList;
    private Context ctx;

    public ZanMoreAdapter(Context ctx, List<ZanListM.PraisesBean> addressBeanList) {

        this.ctx = ctx;
        this.addressBeanList = addressBeanList;
    }
    @Override
    public int getCount() {
        // The list given to the constructor must not be null, because size() is called with no
        // guard.
        return addressBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in. The avatar and name views are
        // found again on each call.
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.lay_zanmore_item, null);
        }
        ImageView img_head = convertView.findViewById(R.id.img_head);
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        // The avatar URL is the base image path plus the user's head path. The launcher icon
        // serves as both placeholder and error image.
        Glide.with(ctx).load(HttpIp.BaseImgPath+addressBeanList.get(position).getUserHead()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img_head);
        tv_name.setText(addressBeanList.get(position).getNickName());
        return convertView;
    }
}
