/*
 * Lists scanned box codes for shipping an order, with a delete button on each row. Each row shows
 * a box-code label and a 1-based index. The type string picks the label. When the host is
 * SaleOrderDetailActivity, the type also chooses which of its delete methods gets the row
 * position; in any other host, the adapter removes the entry from its own list and refreshes.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.SaleOrderDetailActivity;

import java.util.List;

/**
 * 订单发货：已扫描的大箱码（type "da"）或小箱码（type "xiao"）列表，每行可删除
 */
public class FaHuoNumAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;
    private String type;

    public FaHuoNumAdapter(Context context, List<String> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fahuo_num, parent, false);
            holder = new ViewHolder();
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_fahuo_num);
            holder.tvDel = (TextView) convertView.findViewById(R.id.tv_fahuo_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any type other than "da", including null, falls back to the small-box label. For
        // example, type "da" at position 2 reads 大箱码3： followed by the code.
        String label = "da".equals(type) ? "大箱码" : "小箱码";
        holder.tvNum.setText(label + (position + 1) + "：" + list.get(position));
        // A new listener is attached on every bind, so the captured position matches the row's
        // current data even after recycling.
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is handed to the activity with the row position, and this branch leaves
                // the adapter's list unchanged.
                if (context instanceof SaleOrderDetailActivity) {
                    if ("da".equals(type)) {
                        ((SaleOrderDetailActivity) context).delDaNum(position);
                    } else {
                        ((SaleOrderDetailActivity) context).delXiaoNum(position);
                    }
                } else {
                    // Removing by index shifts later entries up. notifyDataSetChanged then rebinds
                    // the rows, so their displayed numbers and captured positions follow the
                    // shift.
                    list.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvNum;
        TextView tvDel;
    }
}
