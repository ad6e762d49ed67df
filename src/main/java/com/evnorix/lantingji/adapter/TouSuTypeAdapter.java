/*
 * Binds each bean's complaint type name to a single-TextView row and reuses rows through a
 * ViewHolder; a null list gives an empty list.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.TouSuTypeListM;

import java.util.List;

/**
 * 投诉类型 / 产品反馈的产品选择：每行一个名称
 */
public class TouSuTypeAdapter extends BaseAdapter {
    private List<TouSuTypeListM.ListBean> list;
    private Context context;

    public TouSuTypeAdapter(Context context, List<TouSuTypeListM.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem assumes a non-null list and a valid position, unlike getCount.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tousu_type, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the name is shown; a caller maps a tapped position back to its bean through
        // getItem.
        holder.tvName.setText(list.get(position).getComplainTypeName());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
