/*
 * Turns a list of search keyword beans into tag cells, each showing the bean's goods name. A null
 * list gives no cells. Each cell's TextView is cached in a ViewHolder, so recycled cells skip the
 * lookup.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.SearchItemM;

import java.util.List;

/**
 * 搜索页的热门搜索 / 历史搜索格子：每格一个关键词（商品名）
 */
public class SearchItemAdapter extends BaseAdapter {
    private List<SearchItemM.MapsBean> list;
    private Context context;

    public SearchItemAdapter(Context context, List<SearchItemM.MapsBean> list) {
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
            // Passing the parent with false applies the layout params from the parent's
            // LayoutParams without attaching the cell, which the AdapterView attaches itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_tag, parent, false);
            holder = new ViewHolder();
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_search_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // No listener is set here, so taps must be handled through the hosting view's item
        // listener together with getItem.
        holder.tvTag.setText(list.get(position).getGoodsName());
        return convertView;
    }

    static class ViewHolder {
        TextView tvTag;
    }
}
