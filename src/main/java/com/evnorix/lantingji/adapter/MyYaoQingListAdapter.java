/*
 * Lists a member's invitees in a ListView, one row per entry, showing avatar, name, team size and
 * rank. getView reuses convertView when one is given and sets every field on each call, so a
 * recycled row does not keep the previous entry's values.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.JingXiaoShangListM;
import com.evnorix.lantingji.share.HttpIp;

import java.util.List;

public class MyYaoQingListAdapter extends BaseAdapter {

    private SharedPreferences sp;
    private Context context;
    /**
     * The caller's list is held by reference, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private List<JingXiaoShangListM.MyinvitelistBean> list;


    public MyYaoQingListAdapter(List<JingXiaoShangListM.MyinvitelistBean> mlist, Context mContext) {
        list = mlist;
        context = mContext;
        sp = mContext.getSharedPreferences("info", Context.MODE_PRIVATE);
    }


    @Override
    public int getCount() {
        // An empty list gives no rows.
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lay_myyaoqing_item, null);
        }
        // Views are looked up on every call rather than cached in a holder.
        ImageView img_head = (ImageView) convertView.findViewById(R.id.img_head);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);

        // 会员头像
        Glide.with(context).load(HttpIp.BaseImgPath + list.get(position).getUserhead()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img_head);
        // 会员名称
        tv_name.setText(list.get(position).getUserName());
        // 团队人数
        tv_num.setText(list.get(position).getTeamNum());
        // 职级
        tv_title.setText(list.get(position).getTitle());


        return convertView;
    }
}
