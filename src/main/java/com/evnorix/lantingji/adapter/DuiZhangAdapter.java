/*
 * Shows one order per row. The holder fills the order number, status text, total and creation date
 * from a DuiZhangListM.RowsBean. It also fills an embedded MyListView with the order's detail
 * lines through a DuiZhangProductAdapter. The constructor opens the "info" shared preferences in
 * private mode into the public sp field.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.DuiZhangListM;
import com.evnorix.lantingji.share.OrderUtils;
import com.evnorix.lantingji.view.MyListView;
import com.yolanda.nohttp.rest.Request;

public class DuiZhangAdapter extends RecyclerAdapter<DuiZhangListM.RowsBean> {

    public Request<String> mRequest;

    public SharedPreferences sp;
    private Context context;
    private boolean isfirst = true;

    public DuiZhangAdapter(Context context) {
        super(context);
        this.context = context;
        sp = context.getSharedPreferences("info",
                Context.MODE_PRIVATE);
    }

    @Override
    public BaseViewHolder<DuiZhangListM.RowsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new DuiZhangHolder(this, parent);
    }

    /**
     * Holder for lay_duizhang_item. onInitializeView must have looked up the views before setData
     * uses them.
     */
    class DuiZhangHolder extends BaseViewHolder<DuiZhangListM.RowsBean> {


        TextView tvOrdernum;
        TextView tvStatus;
        MyListView lvProduct;
        TextView tvTotalPrice;
        TextView tvDate;

        public DuiZhangHolder(DuiZhangAdapter myInviteAdapter, ViewGroup parent) {
            super(parent, R.layout.lay_duizhang_item);
        }

        @Override
        public void setData(DuiZhangListM.RowsBean object) {
            super.setData(object);
            tvOrdernum.setText(object.getOrderNo());
            // OrderUtils.getStatus turns the numeric status code into the displayed text.
            tvStatus.setText(OrderUtils.getStatus(object.getOrderStatus()));
            // A new product adapter is made on each bind, so the nested list shows this order's
            // details and not those of the row's previous order. If building it throws, the
            // exception is dropped and the rest of the row is still filled.
            try {
                lvProduct.setAdapter(new DuiZhangProductAdapter(context, object.getOrderDetails()));
            } catch (Exception e) {

            }
            tvTotalPrice.setText(object.getAmount());
            tvDate.setText(object.getCreateDate());


        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            tvOrdernum = (TextView) findViewById(R.id.tv_ordernum);
            tvStatus = (TextView) findViewById(R.id.tv_status);
            lvProduct = (MyListView) findViewById(R.id.lv_product);
            tvTotalPrice = (TextView) findViewById(R.id.tv_totalPrice);
            tvDate = (TextView) findViewById(R.id.tv_date);

        }

        @Override
        public void onItemViewClick(DuiZhangListM.RowsBean object) {
            super.onItemViewClick(object);
        }


    }

}
