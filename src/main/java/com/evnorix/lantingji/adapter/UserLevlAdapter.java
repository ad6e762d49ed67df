/*
 * Displays the level names a user can choose, one TextView row per level bean, with rows recycled
 * through a ViewHolder.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ReturnLevlList;

import java.util.List;

/**
 * 选择级别：可申请晋升的级别名称
 */
public class UserLevlAdapter extends BaseAdapter {
    private List<ReturnLevlList.LevelBean> list;
    private Context context;

    public UserLevlAdapter(Context context, List<ReturnLevlList.LevelBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any levels are
        // supplied.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when entries are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_levl, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_levl_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind overwrites the text, so a recycled row never shows the previous level's name.
        holder.tvName.setText(list.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
