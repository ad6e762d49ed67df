/*
 * Fills a grid with the articles under one newcomer category; each cell shows a cover image and
 * the article name. Covers are loaded by Glide from the image base path plus the bean's head path.
 * The launcher icon serves as both the placeholder and the error image. Cells are recycled through
 * a ViewHolder.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.XinRenKanM;
import com.evnorix.lantingji.share.HttpIp;

import java.util.List;

/**
 * 新人必看：某一类下的文章格子（封面 + 标题）
 */
public class XinRenItemAdapter extends BaseAdapter {
    /**
     * Content beans of a single category; a null list shows an empty grid.
     */
    private List<XinRenKanM.TypesBean.ContentBean> list;
    private Context context;

    public XinRenItemAdapter(Context context, List<XinRenKanM.TypesBean.ContentBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_xinren_grid, parent, false);
            holder = new ViewHolder();
            holder.imgHead = (ImageView) convertView.findViewById(R.id.img_xinren_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_xinren_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XinRenKanM.TypesBean.ContentBean bean = list.get(position);
        // Calling into() at every bind lets Glide cancel the earlier load for a recycled cell, so
        // a cover does not appear in the wrong cell.
        Glide.with(context).load(HttpIp.BaseImgPath + bean.getHead())
                .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(holder.imgHead);
        // Both the image and the text are set again on every call, so no cell keeps values from
        // its earlier position.
        holder.tvName.setText(bean.getPresentationName());
        return convertView;
    }

    static class ViewHolder {
        ImageView imgHead;
        TextView tvName;
    }
}
