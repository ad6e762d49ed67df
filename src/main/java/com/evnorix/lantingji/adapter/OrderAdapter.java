/*
 * Lists the goods of an order being placed, one ListView row per cart line, and works out each
 * line's total. It reuses the shared cart-item layout but hides the quantity editor and the
 * selection icon, leaving a read-only count. The tag given to the constructor chooses the pricing:
 * "jifen" prices in points from getPrice, and any other value prices in currency from getMyPrice.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.CarListM;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

    private Context context;
    private List<CarListM.ShoppingcartListsBean> list;
    /**
     * Compared with "jifen" on every row, so it must not be null.
     */
    private String tag;

    public OrderAdapter(Context mcontext, List<CarListM.ShoppingcartListsBean> mlist, String mtag) {
        context = mcontext;
        list = mlist;
        tag = mtag;
    }

    @Override
    public int getCount() {
        return list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.lay_carp_item, null);
        }
        ImageView img_is = (ImageView) convertView.findViewById(R.id.img_is);
        ImageView img_head = (ImageView) convertView.findViewById(R.id.img_head);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        TextView tv_totalPrice = (TextView) convertView.findViewById(R.id.tv_totalPrice);
        TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        Button btn_jian = (Button) convertView.findViewById(R.id.btn_jian);
        // The cart layout's minus and plus buttons, quantity box and check icon are hidden, so
        // rows cannot be edited here.
        btn_jian.setVisibility(View.GONE);
        Button btn_jia = (Button) convertView.findViewById(R.id.btn_jia);
        btn_jia.setVisibility(View.GONE);
        EditText et_num = (EditText) convertView.findViewById(R.id.et_num);
        et_num.setVisibility(View.GONE);
        img_is.setVisibility(View.GONE);
        // 图片
        Glide.with(context).load(HttpIp.BaseImgPath+ list.get(position).getGoodsImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img_head);
        // 名称
        tv_name.setText(list.get(position).getGoodsName());
        // 件数
        tv_num.setText("x "+list.get(position).getGoodsCount());
        et_num.setText(list.get(position).getGoodsCount());
        // Points mode takes the unit price from getPrice and adds the points unit after it.
        if (tag.equals("jifen")) {

            // 零售价价
            tv_price.setText(list.get(position).getPrice()+"积分");

            // 总价
            Integer mNum = Integer.valueOf(list.get(position).getGoodsCount());
            // Count and price are parsed from strings, so non-numeric text throws
            // NumberFormatException and the row does not bind.
            Float mPrice = Float.valueOf(list.get(position).getPrice());
            // The product is a float turned into text, so 3 × 12.5 gives "37.5", which getFloat2
            // then formats for display.
            String totalPrice = mNum * mPrice + "";
            tv_totalPrice.setText("合计" + Utils.getFloat2(totalPrice)+"积分");
        } else {
            // 零售价价
            tv_price.setText("¥" + list.get(position).getMyPrice());

            // 总价
            Integer mNum = Integer.valueOf(list.get(position).getGoodsCount());
            // Currency mode uses getMyPrice for both the unit price shown and the total. For
            // example, 2 × 5.5 gives "11.0" before getFloat2 formats it.
            Float mPrice = Float.valueOf(list.get(position).getMyPrice());
            String totalPrice = mNum * mPrice + "";

            tv_totalPrice.setText("合计 ¥" + Utils.getFloat2(totalPrice));
        }
        return convertView;
    }
}
