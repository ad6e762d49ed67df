/*
 * Binds exchange coupons into rows and lets the user start an exchange from a row. setData reads
 * the coupon's single ConvertibleGoods and shows its name and exchangeable quantity along with the
 * validity. Once the end day has passed, it grays the row, shows the expiry marker and hides the
 * exchange button. Tapping the exchange button opens ExChangeOrderActivity with the goods and
 * coupon data as extras, while tapping the row does nothing beyond the base class.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.ExChangeOrderActivity;
import com.evnorix.lantingji.bean.ExchangeCouponM;
import com.evnorix.lantingji.utils.TimeUtils;

public class ExchangeCouponAdapter extends RecyclerAdapter<ExchangeCouponM.Coupon> {

    private Context context;
    private boolean isfirst = true;

    public ExchangeCouponAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<ExchangeCouponM.Coupon> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new WenTiHolder(this, parent);
    }

    /**
     * Holder for item_exchange_coupon. Its views are looked up in onInitializeView, which setData
     * depends on.
     */
    class WenTiHolder extends BaseViewHolder<ExchangeCouponM.Coupon> {

        TextView mTvLimit;
        TextView mTvValidity;
        TextView mTvExchange;
        ImageView mIvValidity;
        LinearLayout mLineBg;

        public WenTiHolder(ExchangeCouponAdapter myInviteAdapter, ViewGroup parent) {
            super(parent, R.layout.item_exchange_coupon);
        }

        @Override
        public void setData(final ExchangeCouponM.Coupon object) {
            super.setData(object);
            // Any exception during binding is caught and dropped, leaving the row with whatever
            // was set before it.
            try {
                final ExchangeCouponM.ConvertibleGoods goods = object.getGoodsList();
                // dateType 0 means the coupon has no end date, so it is always shown as valid and
                // exchangeable.
                if (object.getDateType() == 0) {
                    mTvValidity.setText("永久有效");
                    mLineBg.setBackgroundResource(R.mipmap.coupon_exchange2x);
                    mIvValidity.setVisibility(View.GONE);
                    mTvExchange.setVisibility(View.VISIBLE);
                } else {
                    // Appending " 23:59:59" keeps the coupon valid through its last day when it is
                    // compared with the current time.
                    long timeStamp = TimeUtils.getTimeStamp(object.getDateEnd() + " 23:59:59");
                    // The normal, exchangeable state is restored first so a reused holder does not
                    // keep an earlier expired look.
                    mLineBg.setBackgroundResource(R.mipmap.coupon_exchange2x);
                    mIvValidity.setVisibility(View.GONE);
                    mTvExchange.setVisibility(View.VISIBLE);
                    mTvValidity.setText("有效期：" + object.getDateStart().substring(0, 10) + "~" + object.getDateEnd().substring(0, 10));
                    if (timeStamp < System.currentTimeMillis()) {
                        mLineBg.setBackgroundResource(R.drawable.coupon_graybg3x);
                        mIvValidity.setVisibility(View.VISIBLE);
                        mTvExchange.setVisibility(View.GONE);
                    }
                }
                if (goods != null) {
                    // Shown as name, "*" and quantity; for example, a quantity of 2 gives
                    // "name*2".
                    mTvLimit.setText( goods.getGoodsName() +"*"+  goods.getGoodsCanExchangeQuantity());
                }
                // A new listener is set on each bind so that it captures this row's goods and
                // coupon.
                mTvExchange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without goods there is nothing to exchange, so the tap is ignored.
                        if (goods == null) {
                            return;
                        }
                        // Extras passed on are "name", "id" (the coupon id), "count" (the
                        // exchangeable quantity) and "goodId".
                        Intent intent = new Intent(ExchangeCouponAdapter.this.getContext(), ExChangeOrderActivity.class);
                        intent.putExtra("name", goods.getGoodsName());
                        intent.putExtra("id", object.getId());
                        intent.putExtra("count", goods.getGoodsCanExchangeQuantity());
                        intent.putExtra("goodId", goods.getGoodsId());
                        context.startActivity(intent);
                    }
                });
            } catch (Exception e) {

            }


        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            mIvValidity = (ImageView) findViewById(R.id.iv_validity);
            mLineBg = (LinearLayout) findViewById(R.id.ll_coupon_bg);
            mTvValidity = (TextView) findViewById(R.id.tv_validity);
            mTvLimit = (TextView) findViewById(R.id.tv_limit);
            mTvExchange = (TextView) findViewById(R.id.tv_exhange);
        }

        @Override
        public void onItemViewClick(ExchangeCouponM.Coupon object) {
            super.onItemViewClick(object);
        }


    }

}
