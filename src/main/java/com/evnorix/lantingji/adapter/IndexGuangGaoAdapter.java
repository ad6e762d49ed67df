/*
 * Feeds a ListView one advertisement image per row; each URL is built from the image base path and
 * the ad's image field. Glide shows the launcher icon while loading and when loading fails. No
 * click listener is set here, so taps are left to whatever hosts the list. Rows are recycled
 * through a single-field ViewHolder.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.IndexM;
import com.evnorix.lantingji.share.HttpIp;

import java.util.List;

/**
 * 首页广告列表：每行一张广告图（点击由首页处理）
 */
public class IndexGuangGaoAdapter extends BaseAdapter {
    private List<IndexM.AdListBean> list;
    private Context context;

    public IndexGuangGaoAdapter(Context context, List<IndexM.AdListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_guanggao, parent, false);
            holder = new ViewHolder();
            holder.imgAd = (ImageView) convertView.findViewById(R.id.img_guanggao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The URL is joined by plain concatenation, so the ad's img value must be relative to
        // BaseImgPath. For example, a/b.jpg becomes BaseImgPath followed by a/b.jpg.
        Glide.with(context).load(HttpIp.BaseImgPath + list.get(position).getImg())
                .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(holder.imgAd);
        return convertView;
    }

    static class ViewHolder {
        ImageView imgAd;
    }
}
