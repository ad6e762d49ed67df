/*
 * Lists product series from ReturnLevel level beans, with the user's current level name beside
 * each series. Rows are recycled through a ViewHolder, and a null list counts as zero rows.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ReturnLevel;

import java.util.List;

/**
 * 选择系列：系列名 + 用户在该系列的当前级别
 */
public class SeriesAdapter extends BaseAdapter {
    private List<ReturnLevel.LevelBean> list;
    private Context context;

    public SeriesAdapter(Context context, List<ReturnLevel.LevelBean> list) {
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
        // The holder is built once for each inflated row and read back from the tag when the row
        // is reused.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_series, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_series_name);
            holder.tvLevel = (TextView) convertView.findViewById(R.id.tv_series_level);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReturnLevel.LevelBean bean = list.get(position);
        holder.tvName.setText(bean.getSeriesTitle());
        // A null level name becomes an empty string, so a series without a level shows its title
        // next to a blank level.
        holder.tvLevel.setText(bean.getVipLevelName() == null ? "" : bean.getVipLevelName());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvLevel;
    }
}
