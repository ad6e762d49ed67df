/*
 * Shows picked-up goods in a ListView, one row per entry of the static Params.Temp_CloudList, with
 * image, name, unit price, quantity and a line total. Both getCount and getView read that shared
 * list, so it must be filled before the adapter is attached or refreshed.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.CloudListM;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;

import java.math.BigDecimal;
import java.util.List;

public class CloudOrderAdapter extends BaseAdapter {
    private List<CloudListM.Object> list;
    private Context context;

    public CloudOrderAdapter(Context context,List<CloudListM.Object> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count comes from Params.Temp_CloudList, the same list getView indexes, so the
        // two always agree.
        return Params.Temp_CloudList.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pick_up_goods, null);
        }

        final ImageView imageHead = (ImageView) convertView.findViewById(R.id.img_head);
        final TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        final TextView tvNum=(TextView)convertView.findViewById(R.id.tv_num) ;
        final TextView tvPrice=(TextView)convertView.findViewById(R.id.tv_price) ;
        final TextView tvPriceTotal=(TextView)convertView.findViewById(R.id.tv_totalPrice) ;

        // Any exception, such as a null price, is swallowed. The fields after the failing call
        // then keep whatever the recycled row showed before.
        try {
            tvPrice.setText("¥"+Params.Temp_CloudList.get(position).getPrice());

            // The total comes from a BigDecimal multiply, which keeps the price's scale: price
            // 12.50 times count 3 gives 37.50, shown as "合计¥37.50".
            tvPriceTotal.setText("合计"+"¥"+Params.Temp_CloudList.get(position).getPrice().multiply(new BigDecimal(Params.Temp_CloudList.get(position).getCount())));

            tvName.setText(Params.Temp_CloudList.get(position).getGoodsName());
            tvNum.setText("x" + Params.Temp_CloudList.get(position).getCount());

            // The image URL is BaseImgPath plus the goods image path; ic_launcher shows while
            // loading and if loading fails.
            Glide.with(context).load(HttpIp.BaseImgPath + Params.Temp_CloudList.get(position).getGoodsImg())
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageHead);
        } catch (Exception e) {
        }
        return convertView;
    }


}
