/*
 * Renders a buyer's order rows: order number, status text from OrderUtils, a nested product list
 * backed by ConProAdapter, the amount line, and an action bar whose button depends on the order
 * status. Each bind first hides every button and the bar. The status checks then reveal at most
 * one button, so recycled holders never keep a previous order's actions. The buttons and product
 * rows only start other screens, with the order's ids as extras; no request is sent from here.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.AfterMarketActivity;
import com.evnorix.lantingji.activity.BuyOrderDetailActivity;
import com.evnorix.lantingji.activity.EditAddrActivity;
import com.evnorix.lantingji.activity.WuLiuActivity;
import com.evnorix.lantingji.bean.OrderListM;
import com.evnorix.lantingji.share.OrderUtils;
import com.evnorix.lantingji.view.MyListView;
import com.yolanda.nohttp.rest.Request;

public class BuyOrderAdapter extends RecyclerAdapter<OrderListM.OrderListBean.RowsBean>  {

    private Context context;
    public Request<String> mRequest;
    private boolean isfirst=true;
    public SharedPreferences sp;


    public BuyOrderAdapter(Context _context) {
        super(_context);
        context = _context;
        sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    @Override
    public BaseViewHolder<OrderListM.OrderListBean.RowsBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BuyOrderHolder(parent);
    }

    class BuyOrderHolder extends BaseViewHolder<OrderListM.OrderListBean.RowsBean> {
        TextView tvOrdernum,tv_hejitag;
        TextView tvStatus;
        MyListView lvProduct;
        TextView tvBuy;
        TextView tvSeller,tvPnun,tvPrice,tvYunfei;
        Button btnQuxiao,btnZhiFu,btnQuerenshouhuo;
        LinearLayout lay_caozuo;


        public BuyOrderHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.lay_order_item);


        }

        @Override
        public void setData(final OrderListM.OrderListBean.RowsBean mModel) {
            super.setData(mModel);
            tvOrdernum.setText(mModel.getOrderNo());
            tvStatus.setText(OrderUtils.getStatus(mModel.getOrderStatus()));

            // If the detail list is null, ConProAdapter is still set and reports zero rows. The
            // size() call then throws and the exception is swallowed, so the item count text is
            // not updated on this bind.
            try {
                lvProduct.setAdapter(new ConProAdapter(context,mModel.getOrderDetails()));
                tvPnun.setText("共"+mModel.getOrderDetails().size()+"件商品");
            }catch (Exception e){

            }
            // An empty or null preferential amount shows the plain amount under the 合计 label;
            // otherwise the preferential amount is shown under 实付. Freight is appended in both
            // cases: amount "100" with freight "10" gives "100（运费10元)".
            if(TextUtils.isEmpty(mModel.getPreferentialAmount())){
                tv_hejitag.setText("合计：¥");
                tvPrice.setText(mModel.getAmount()+"（运费"+mModel.getFreight()+"元)");
            }else {
                tv_hejitag.setText("实付：¥");
                tvPrice.setText(mModel.getPreferentialAmount()+"（运费"+mModel.getFreight()+"元)");
            }

            // Reset before the status checks because holders are recycled. Status 0, 1 or any
            // value not checked below leaves every button and the bar hidden.
            btnQuxiao.setVisibility(View.GONE);
            btnZhiFu.setVisibility(View.GONE);
            btnQuerenshouhuo.setVisibility(View.GONE);
            lay_caozuo.setVisibility(View.GONE);

            // Tapping any product line opens the whole order's detail screen; the clicked position
            // is ignored.
            lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent in = new Intent(context, BuyOrderDetailActivity.class);
                    in.putExtra("orderBusId", mModel.getOrderbusId());
                    context.startActivity(in);
                }
            });



            if(mModel.getOrderStatus().equals("0"))
            {
                lay_caozuo.setVisibility(View.GONE);
            }
            if(mModel.getOrderStatus().equals("1"))
            {
                btnZhiFu.setVisibility(View.GONE);
                lay_caozuo.setVisibility(View.GONE);
            }
            // Pay types 2, 3 and 7 get no action. Any other pay type shows btnQuxiao, which opens
            // EditAddrActivity for this order.
            if(mModel.getOrderStatus().equals("3"))
            {
                if(mModel.getPayType().equals("2")||mModel.getPayType().equals("3")||mModel.getPayType().equals("7"))
                {
                    lay_caozuo.setVisibility(View.GONE);
                }
                else
                {
                    btnQuxiao.setVisibility(View.VISIBLE);
                    lay_caozuo.setVisibility(View.VISIBLE);
                }
            }
            // The confirm-receipt button is relabelled here and opens the logistics screen.
            if(mModel.getOrderStatus().equals("4"))
            {
                btnQuerenshouhuo.setVisibility(View.VISIBLE);
                btnQuerenshouhuo.setText("查看物流");
                lay_caozuo.setVisibility(View.VISIBLE);
            }
            // Status 20 turns btnZhiFu into the after-sales button. Refund status 0, 2 or 3 keeps
            // it clickable; 1, -1 and any other value show a label and disable it. For example,
            // refundStatus 1 shows 审核中, and the button does not respond to taps.
            if(mModel.getOrderStatus().equals("20"))
            {
                btnZhiFu.setVisibility(View.VISIBLE);//售后
                lay_caozuo.setVisibility(View.VISIBLE);
                if(mModel.getRefundStatus()==0){
                    btnZhiFu.setText("售 后");
                    btnZhiFu.setEnabled(true);
                }else if(mModel.getRefundStatus()==1){
                    btnZhiFu.setText("审核中");
                    btnZhiFu.setEnabled(false);
                }else if(mModel.getRefundStatus()==-1){
                    btnZhiFu.setText("已拒绝");
                    btnZhiFu.setEnabled(false);
                }else if(mModel.getRefundStatus()==2 || mModel.getRefundStatus()==3){
                    btnZhiFu.setText("商品寄回");
                    btnZhiFu.setEnabled(true);
                }else{
                    btnZhiFu.setText("已完成");
                    btnZhiFu.setEnabled(false);
                }
            }


            // Sends the same refund status the label was chosen from, plus the order number and
            // business id. The listener is set for every row, but a hidden or disabled button
            // never calls it.
            btnZhiFu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent	in=new Intent(context,AfterMarketActivity.class);
                    in.putExtra("status",mModel.getRefundStatus());
                    in.putExtra("orderNo",mModel.getOrderNo());
                    in.putExtra("orderBusId",mModel.getOrderbusId());
                    context.startActivity(in);
                }
            });
            btnQuerenshouhuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context,WuLiuActivity.class);
                    in.putExtra("logisticsImage", mModel.getLogisticsImage());//物流的基本信息图片地址
                    context.startActivity(in);
                }
            });
            btnQuxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends only the order's business id and series id.
                    Intent in=new Intent(context,EditAddrActivity.class);
                    in.putExtra("orderBusId", mModel.getOrderbusId());
                    in.putExtra("seriesId", mModel.getSeriesId());
                    context.startActivity(in);
                }
            });

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            tvOrdernum = (TextView) findViewById(R.id.tv_ordernum);
            tvStatus = (TextView) findViewById(R.id.tv_status);
            lvProduct = (MyListView) findViewById(R.id.lv_product);
            tvBuy = (TextView) findViewById(R.id.tv_buy);
            tvSeller = (TextView) findViewById(R.id.tv_seller);
            tvPnun = (TextView) findViewById(R.id.tv_pnun) ;
            tvPrice = (TextView) findViewById(R.id.tv_price) ;
            tvYunfei=(TextView)findViewById(R.id.tv_yunfei);
            btnQuxiao=(Button)findViewById(R.id.btn_quxiao);
            btnZhiFu=(Button)findViewById(R.id.btn_zhifu);
            btnQuerenshouhuo=(Button)findViewById(R.id.btn_querenshouhuo);
            lay_caozuo=(LinearLayout) findViewById(R.id.lay_caozuo);
            tv_hejitag = (TextView) findViewById(R.id.tv_hejitag);

        }

        @Override
        public void onItemViewClick(OrderListM.OrderListBean.RowsBean model) {
            super.onItemViewClick(model);

        }
    }
}
