/*
 * Lists the goods inside one order and serves as the nested product list of each BuyOrderAdapter
 * row. Each line shows image, name and quantity, then points pricing or money pricing depending on
 * whether the detail has a points value. A null list gives an empty view instead of an error.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.OrderListM;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;

import java.util.List;

public class ConProAdapter extends BaseAdapter {
    private List<OrderListM.OrderListBean.RowsBean.OrderDetailsBean> list;
    private Context context;

    public ConProAdapter(Context context,List<OrderListM.OrderListBean.RowsBean.OrderDetailsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list makes size() throw; the exception is caught, so the view shows zero rows.
        try {
            return list.size();
        }catch (Exception e){
            return 0;
        }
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
    public View getView( final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.lay_orderp_item, null);
        }

        final ImageView img_head = (ImageView) convertView.findViewById(R.id.img_head);
        final TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        final TextView tv_price=(TextView)convertView.findViewById(R.id.tv_price) ;
        final TextView tv_hejiall=(TextView)convertView.findViewById(R.id.tv_totalPrice) ;
        final TextView tv_num=(TextView)convertView.findViewById(R.id.tv_num) ;


        // A null field or a number that fails to parse stops the rest of this row's binding
        // without any error shown.
        try {
            Glide.with(context).
                    load(HttpIp.BaseImgPath + list.get(position).getGoodsImg())
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(img_head);
            tv_name.setText(list.get(position).getGoodsName());

            // A non-empty points value selects points pricing, and the total is taken directly
            // from getPointsTotal. Otherwise price and total are shown in money.
            if(!TextUtils.isEmpty(list.get(position).getPoints())){//积分
                tv_num.setText("x "+list.get(position).getCount());
                tv_price.setText(list.get(position).getPoints() + "积分");
                tv_hejiall.setText("合计 "+list.get(position).getPointsTotal()+"积分");
            }else{
                tv_num.setText("x " + list.get(position).getCount());
                tv_price.setText("¥"+list.get(position).getPrice());
                // The money total is computed here as the count times Float.valueOf(price), then
                // passed as text to Utils.getFloat2. For example, count 2 and price "9.5" give
                // 19.0, so "19.0" is what gets formatted.
                tv_hejiall.setText("合计 "+"¥"
                        +Utils.getFloat2(""+Integer.valueOf(list.get(position).getCount())*
                        Float.valueOf(list.get(position).getPrice())).toString());
            }
        }catch (Exception e){

        }
        return convertView;
    }

}
