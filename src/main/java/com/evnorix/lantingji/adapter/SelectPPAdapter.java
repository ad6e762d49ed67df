/*
 * Shows each specification variant of a product by name and marks one as selected. The selection
 * is a single index that starts at 0. The matching row gets primary-colored text and a visible
 * check mark; every other row gets dark text and a hidden mark. setIndex changes the index but
 * leaves redrawing to the caller.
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
import com.evnorix.lantingji.bean.ProductDetailM;

import java.util.List;

/**
 * 商品规格选择：每行一个规格（商品名），setIndex 标出选中的一行
 */
public class SelectPPAdapter extends BaseAdapter {
    private List<ProductDetailM.SecondGoodsListBean> list;
    private Context context;
    /**
     * Index of the checked row; by default the first variant is marked.
     */
    private int index = 0;

    public SelectPPAdapter(Context context, List<ProductDetailM.SecondGoodsListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Call notifyDataSetChanged after this. For example, setIndex(2) followed by a notify moves
     * the check mark from the first row to the third.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_pp, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_pp_name);
            holder.tvCheck = (TextView) convertView.findViewById(R.id.tv_pp_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(list.get(position).getGoodsName());
        // Both branches set the color and the visibility, because a recycled view may come from
        // the row that was selected before.
        if (position == index) {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.APP_P));
            holder.tvCheck.setVisibility(View.VISIBLE);
        } else {
            holder.tvName.setTextColor(Color.parseColor("#333333"));
            holder.tvCheck.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvCheck;
    }
}
