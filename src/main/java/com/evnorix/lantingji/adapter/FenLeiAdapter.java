/*
 * Shows the store's brand names in the left-hand column and highlights the row at index. The
 * selected row gets a white background, a visible indicator line and primary-colored text. All
 * other rows get a light grey background, a hidden line and dark text. setIndex only stores the
 * new selection.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ShangChengListM;

import java.util.List;

/**
 * 商城左侧的品牌分类列表，setIndex 标出当前选中的品牌
 */
public class FenLeiAdapter extends BaseAdapter {
    private List<ShangChengListM.BrandShowBean> list;
    private Context context;
    /**
     * Position of the highlighted row; it starts at the first brand.
     */
    private int index = 0;

    public FenLeiAdapter(Context context, List<ShangChengListM.BrandShowBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not redraw the list; call notifyDataSetChanged afterwards to move the highlight. An
     * index outside the list highlights no row.
     */
    public void setIndex(int index) {
        this.index = index;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fenlei, parent, false);
            holder = new ViewHolder();
            holder.layItem = convertView.findViewById(R.id.lay_fenlei_item);
            holder.viewLine = convertView.findViewById(R.id.view_fenlei_line);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_fenlei_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(list.get(position).getBrandName());
        // Every styled property is set in both branches, so a recycled row does not keep the look
        // of an earlier selection.
        if (position == index) {
            holder.layItem.setBackgroundColor(Color.WHITE);
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.APP_P));
        } else {
            holder.layItem.setBackgroundColor(Color.parseColor("#F5F5F5"));
            // INVISIBLE, unlike GONE, keeps the line's space, so the text does not shift between
            // selected and unselected rows.
            holder.viewLine.setVisibility(View.INVISIBLE);
            holder.tvName.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    static class ViewHolder {
        View layItem;
        View viewLine;
        TextView tvName;
    }
}
