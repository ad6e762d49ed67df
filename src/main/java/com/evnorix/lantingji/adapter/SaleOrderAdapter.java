/*
 * Binds the selling side's orders to list rows. Each row shows the order number, a status text, a
 * nested list of the order's goods, a goods count, and the amount with freight. setData picks
 * which single action button to show from the order status code. Every interactive part of the row
 * opens SaleOrderDetailActivity with the order's business id: the three action buttons, a tap on
 * any nested goods entry, and a tap on the row itself. The SharedPreferences named "info" are
 * opened once per adapter and kept in a public field.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.SaleOrderDetailActivity;
import com.evnorix.lantingji.bean.OrderListM;
import com.evnorix.lantingji.share.OrderUtils;
import com.evnorix.lantingji.view.MyListView;
import com.yolanda.nohttp.rest.Request;

public class SaleOrderAdapter extends RecyclerAdapter<OrderListM.OrderListBean.RowsBean> {
    private boolean isfirst = true;
    private Context context;
    public SharedPreferences sp;
    public Request<String> mRequest;

    public SaleOrderAdapter(Context context) {
        super(context);
        this.context = context;
        sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);

    }

    @Override
    public BaseViewHolder<OrderListM.OrderListBean.RowsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BuyOrderHolder(parent);
    }

    class BuyOrderHolder extends BaseViewHolder<OrderListM.OrderListBean.RowsBean> {
        TextView tvOrdernum, tvStatus, tvBuy, tvSeller, tvPnun, tvPrice, tvYunfei, tv_hejitag;
        Button btnQrbohui, btnQrjjieshou, btnQuerenorder, btnFahuo;
        MyListView lvProduct;
        LinearLayout layCaoZuo;

        public BuyOrderHolder(ViewGroup itemView) {
            super(itemView, R.layout.lay_saleorder_item);
        }

        @Override
        public void setData(OrderListM.OrderListBean.RowsBean object) {
            super.setData(object);
            tvOrdernum.setText(object.getOrderNo());
            // The status code goes through OrderUtils.getStatus only for display. The visibility
            // rules below compare the raw code directly.
            tvStatus.setText(OrderUtils.getStatus(object.getOrderStatus()));

            // A fresh ConProAdapter is built on every bind, so a recycled row never shows the
            // previous order's goods.
            ConProAdapter adapter = new ConProAdapter(context, object.getOrderDetails());
            lvProduct.setAdapter(adapter);
            // The count is the size of the order details list, so an order with two detail entries
            // reads as 2.
            tvPnun.setText("共" + object.getOrderDetails().size() + "件商品");
            // Amount and freight are concatenated as returned, with no formatting or rounding.
            tvPrice.setText(object.getAmount() + "（不含运费" + object.getFreight() + "元)");


            // Everything is hidden first because holders are recycled. Without this reset, a row
            // rebound from a status "2" order to a status "1" order would keep btnQuerenorder and
            // the action bar visible.
            btnQrbohui.setVisibility(View.GONE);
            btnQrjjieshou.setVisibility(View.GONE);
            btnQuerenorder.setVisibility(View.GONE);
            btnFahuo.setVisibility(View.GONE);
            layCaoZuo.setVisibility(View.GONE);

            // At most one of these three checks can match, so at most one action button appears,
            // and the action bar shows only when one does. For example, status "3" shows btnFahuo
            // and the bar, while status "1" or any other code leaves the bar hidden.
            if (object.getOrderStatus().equals("0")) {
                btnQrjjieshou.setVisibility(View.VISIBLE);
                layCaoZuo.setVisibility(View.VISIBLE);
            }

            if (object.getOrderStatus().equals("2")) {
                btnQuerenorder.setVisibility(View.VISIBLE);
                layCaoZuo.setVisibility(View.VISIBLE);
            }

            if (object.getOrderStatus().equals("3")) {
                btnFahuo.setVisibility(View.VISIBLE);
                layCaoZuo.setVisibility(View.VISIBLE);
            }
            // Listeners are replaced on each bind and capture the current entry, so a tap uses the
            // order id of the row as it is bound now.
            btnQrjjieshou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context, SaleOrderDetailActivity.class);
                    it.putExtra("orderBusId", object.getOrderbusId());
                    context.startActivity(it);
                }
            });
            btnQuerenorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context, SaleOrderDetailActivity.class);
                    it.putExtra("orderBusId", object.getOrderbusId());
                    context.startActivity(it);
                }
            });
            btnFahuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context, SaleOrderDetailActivity.class);
                    it.putExtra("orderBusId", object.getOrderbusId());
                    context.startActivity(it);
                }
            });
            // Taps on nested goods entries go to the same detail screen as a row tap, whichever
            // entry index is tapped.
            lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent it = new Intent(context, SaleOrderDetailActivity.class);
                    it.putExtra("orderBusId", object.getOrderbusId());
                    context.startActivity(it);
                }
            });

        }

        /**
         * Looks up every view that setData uses. This must have run before setData, which
         * dereferences these fields without checks.
         */
        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tvOrdernum = (TextView) findViewById(R.id.tv_ordernum);
            tvStatus = (TextView) findViewById(R.id.tv_status);
            lvProduct = (MyListView) findViewById(R.id.lv_product);
            tvBuy = (TextView) findViewById(R.id.tv_buy);
            tvSeller = (TextView) findViewById(R.id.tv_seller);
            tvPnun = (TextView) findViewById(R.id.tv_pnun);
            tvPrice = (TextView) findViewById(R.id.tv_price);
            tvYunfei = (TextView) findViewById(R.id.tv_yunfei);
            btnQrbohui = (Button) findViewById(R.id.btn_qrbohui);
            btnQrjjieshou = (Button) findViewById(R.id.btn_qrjieshou);
            btnQuerenorder = (Button) findViewById(R.id.btn_querenorder);
            btnFahuo = (Button) findViewById(R.id.btn_fahuo);

            layCaoZuo = (LinearLayout) findViewById(R.id.lay_caozuo);
            tv_hejitag = (TextView) findViewById(R.id.tv_hejitag);

        }

        /**
         * Row taps outside the buttons and the nested list lead to the same screen, with the same
         * extra key "orderBusId".
         */
        @Override
        public void onItemViewClick(OrderListM.OrderListBean.RowsBean object) {
            super.onItemViewClick(object);
            Intent it = new Intent(context, SaleOrderDetailActivity.class);
            it.putExtra("orderBusId", object.getOrderbusId());
            context.startActivity(it);

        }


    }

}
