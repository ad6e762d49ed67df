/*
 * Adapts a list of the region's province agents into ranked rows for a ListView. A row's rank is
 * its list position plus one, so the list must already be in ranking order. The first three ranks
 * get the app's primary color and the rest get grey. Rows are recycled through a ViewHolder stored
 * in each view's tag.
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
import com.evnorix.lantingji.bean.GongSiShengDaiQian3MingM;

import java.util.List;

/**
 * 大区排名页：本大区各省代在公司的排名（名次、名字、业绩），前三名用品牌色
 */
public class DaQu_ShengDaiZaiGongSiPaiMingAdapter extends BaseAdapter {
    private List<GongSiShengDaiQian3MingM.RegionPlAgentRankingCompanyListBean> list;
    private Context context;

    public DaQu_ShengDaiZaiGongSiPaiMingAdapter(Context context,
                                                List<GongSiShengDaiQian3MingM.RegionPlAgentRankingCompanyListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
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
        // The three text views are looked up only for newly inflated rows; recycled rows take the
        // cached holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daqu_paiming, parent, false);
            holder = new ViewHolder();
            holder.tvIndex = (TextView) convertView.findViewById(R.id.tv_paiming_index);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_paiming_name);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_paiming_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GongSiShengDaiQian3MingM.RegionPlAgentRankingCompanyListBean bean = list.get(position);
        // Rank comes from the position: for example, position 0 shows 1 and position 4 shows 5.
        holder.tvIndex.setText(String.valueOf(position + 1));
        // Both branches set the color because a recycled row may still carry the highlight from a
        // top-three row.
        if (position < 3) {
            holder.tvIndex.setTextColor(context.getResources().getColor(R.color.APP_P));
        } else {
            holder.tvIndex.setTextColor(Color.parseColor("#666666"));
        }
        holder.tvName.setText(bean.getUserName());
        // The amount is joined to a fixed label, so a null amount would appear as the text null.
        holder.tvAmount.setText("业绩：" + bean.getTotalAmount());
        return convertView;
    }

    static class ViewHolder {
        TextView tvIndex;
        TextView tvName;
        TextView tvAmount;
    }
}
