/*
 * Supplies comment rows for a post's detail list; each row shows the commenter's avatar, nickname,
 * date and comment text. Avatar paths from each comment bean are prefixed with the image base URL
 * and loaded by Glide. The launcher icon serves as both the placeholder and the error image. Views
 * are recycled through a ViewHolder kept in each row's tag.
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
import com.evnorix.lantingji.bean.DongTaiDetailM;
import com.evnorix.lantingji.share.HttpIp;

import java.util.List;

/**
 * 动态详情的评论列表：头像、昵称、时间、评论内容
 */
public class DongTaiPingLunAdapter extends BaseAdapter {
    private List<DongTaiDetailM.CommentBean> list;
    private Context context;

    public DongTaiPingLunAdapter(Context context, List<DongTaiDetailM.CommentBean> list) {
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
        // The holder is created once for each inflated row; later binds read it back with getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dongtai_pinglun, parent, false);
            holder = new ViewHolder();
            holder.imgHead = (ImageView) convertView.findViewById(R.id.img_pinglun_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_pinglun_name);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_pinglun_date);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_pinglun_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This lookup, like getItem, assumes a non-null list and a position inside it; only
        // getCount guards against null.
        DongTaiDetailM.CommentBean bean = list.get(position);
        // Calling into() on the holder's ImageView at every bind lets Glide replace any request
        // still running for a recycled row, so an old avatar does not land in the new row.
        Glide.with(context).load(HttpIp.BaseImgPath + bean.getUserHead())
                .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(holder.imgHead);
        holder.tvName.setText(bean.getNickName());
        holder.tvDate.setText(bean.getCreateDate());
        holder.tvContent.setText(bean.getCommentContent());
        return convertView;
    }

    static class ViewHolder {
        ImageView imgHead;
        TextView tvName;
        TextView tvDate;
        TextView tvContent;
    }
}
