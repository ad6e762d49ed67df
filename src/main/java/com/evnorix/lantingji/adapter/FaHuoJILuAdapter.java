/*
 * Lists shipment records. Each row shows a label taken from str plus a colon, the shipper's name,
 * the date, the goods names parsed from the record's JSON goods list, and the total amount. The
 * caller sets str with setStr before rows are bound, since every row reads it. Tapping a row opens
 * FaHuoDeatilActivity with the record's performance log id as "id". The constructor opens the
 * "info" shared preferences in private mode into the public sp field.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.FaHuoDeatilActivity;
import com.evnorix.lantingji.bean.FaHuoJiLuM;
import com.evnorix.lantingji.bean.Goods;
import com.yolanda.nohttp.rest.Request;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FaHuoJILuAdapter extends RecyclerAdapter<FaHuoJiLuM.Object> {

    public Request<String> mRequest;

    public SharedPreferences sp;
    private Context context;
    private boolean isfirst = true;

    /**
     * Label text shared by every row. While it is unset, string concatenation makes rows show
     * "null:".
     */
    private String str;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public FaHuoJILuAdapter(Context context) {
        super(context);
        this.context = context;
        sp = context.getSharedPreferences("info",
                Context.MODE_PRIVATE);
    }

    @Override
    public BaseViewHolder<FaHuoJiLuM.Object> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new DuiZhangHolder(this, parent);
    }

    class DuiZhangHolder extends BaseViewHolder<FaHuoJiLuM.Object> {


        TextView tv_person;
        TextView tv_date;
        TextView tv_fahuoren;
        TextView tv_pname;
        TextView tv_num;

        public DuiZhangHolder(FaHuoJILuAdapter myInviteAdapter, ViewGroup parent) {
            super(parent, R.layout.lay_fahuojilu_item);
        }

        @Override
        public void setData(FaHuoJiLuM.Object object) {
            super.setData(object);

            tv_person.setText(str+":");
            tv_fahuoren.setText(object.getUserName());
            tv_date.setText(object.getCreateDate());
            // getGoodsList yields a JSON string that Gson turns into a list of Goods; a null
            // string gives a null list.
            List<Goods> goodsList = new GsonBuilder().create().fromJson(object.getGoodsList(), new TypeToken<ArrayList<Goods>>() {
            }.getType());

            StringBuffer contentBuffer=new StringBuffer();
            BigDecimal totalPrice=BigDecimal.valueOf(0);
            totalPrice=BigDecimal.valueOf(0);
            // The product text is cleared and the total shown before the loop. This way a reused
            // holder loses the previous record's names, and the total still appears if the loop
            // throws.
            tv_pname.setText("");
            tv_num.setText("¥" +object.getTotalAmount());
            try {
                // Names are joined with "," and the last comma is cut, so A and B give "A,B". A
                // null list or a failure inside the loop ends in the catch, leaving the product
                // text empty.
                for (int i = 0; i < goodsList.size(); i++) {
                    contentBuffer.append(goodsList.get(i).getGoodsName() + ",");
                    totalPrice=totalPrice.add(goodsList.get(i).getMyprice().multiply(BigDecimal.valueOf(goodsList.get(i).getCount())));


                }
                tv_pname.setText(contentBuffer.substring(0, contentBuffer.length() - 1));
                tv_num.setText("¥" +object.getTotalAmount());
            } catch (Exception e) {

            }


        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            tv_person = (TextView) findViewById(R.id.tv_person);
            tv_fahuoren = (TextView) findViewById(R.id.tv_name);
            tv_date = (TextView) findViewById(R.id.tv_time);
            tv_pname = (TextView) findViewById(R.id.tv_product);
            tv_num = (TextView) findViewById(R.id.tv_totalPrice);

        }

        /**
         * The record's performance log id is passed as the "id" extra to the detail screen.
         */
        @Override
        public void onItemViewClick(FaHuoJiLuM.Object object) {
            super.onItemViewClick(object);

            Intent intent = new Intent(context, FaHuoDeatilActivity.class);
            intent.putExtra("id", object.getPerformanceLogId());
            context.startActivity(intent);
        }


    }

}
