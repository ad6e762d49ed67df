/*
 * Lists courier companies from a shipper lookup result, one row per shipper with its name and
 * code. A null list gives no rows. Each row keeps both TextViews in a ViewHolder, so recycled rows
 * only need rebinding.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.WuLiuQuFenResultM;

import java.util.List;

/**
 * 物流公司列表（按运单号识别出的快递公司）：公司名 + 编码
 */
public class WuLiuCopmAdapter extends BaseAdapter {
    private List<WuLiuQuFenResultM.ShippersBean> list;
    private Context context;

    public WuLiuCopmAdapter(Context context, List<WuLiuQuFenResultM.ShippersBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wuliu_comp, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_comp_name);
            holder.tvCode = (TextView) convertView.findViewById(R.id.tv_comp_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is read once so that the name and code come from the same entry; getItem
        // returns that same bean for tap handling.
        WuLiuQuFenResultM.ShippersBean bean = list.get(position);
        holder.tvName.setText(bean.getShipperName());
        // The code is shown as plain text beside the name and is not parsed or checked here.
        holder.tvCode.setText(bean.getShipperCode());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvCode;
    }
}
