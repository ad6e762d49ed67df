/*
 * Binds freight coupons into rows, after onInitializeView has looked up the views. setData picks
 * the offer text from the freight offer type, and the background and expiry marker from the
 * validity dates. Type 0 shows a "满…减…" condition and the offer amount with its unit label, while
 * any other type shows a full-waiver text. Items report their position as their id.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.FreightCouponM;
import com.evnorix.lantingji.utils.TimeUtils;

/**
 * 物流优惠券
 */

public class FreightCouponAdapter extends RecyclerAdapter<FreightCouponM.Coupon> {

    private Context context;
    private boolean isfirst = true;

    public FreightCouponAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<FreightCouponM.Coupon> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new WenTiHolder(this, parent);
    }

    /**
     * The id is the position itself, so an item's id changes when items move.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    class WenTiHolder extends BaseViewHolder<FreightCouponM.Coupon> {

        TextView mTvSpecial;
        TextView mTvYuan;
        TextView mTvTotal;
        TextView mTvValidity;
        ImageView mIvValidity;
        LinearLayout mLineBg;

        public WenTiHolder(FreightCouponAdapter myInviteAdapter, ViewGroup parent) {
            super(parent, R.layout.item_freight_coupon);
        }

        @Override
        public void setData(FreightCouponM.Coupon object) {
            super.setData(object);
            // Type 0 shows the amount at 33sp with the unit label visible, and other types show
            // "全减券" at 25sp with the unit hidden. Both branches set size and visibility because a
            // holder can be reused for a coupon of the other type.
            if (object.getFreightOfferType() == 0) {
                mTvTotal.setText("满" + object.getConditions() + "减" + object.getOffer());
                mTvSpecial.setText(object.getOffer());
                mTvSpecial.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
                mTvYuan.setVisibility(View.VISIBLE);
            } else {
                mTvTotal.setText("任意运费减免");
                mTvSpecial.setText("全减券");
                mTvSpecial.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                mTvYuan.setVisibility(View.GONE);
            }
            // dateType 0 means the coupon has no end date, so the row is never marked expired.
            if (object.getDateType() == 0) {
                mTvValidity.setText("永久有效");
                mLineBg.setBackgroundResource(R.mipmap.coupon_freight2x);
                mIvValidity.setVisibility(View.GONE);
            } else {
                // The end date gets " 23:59:59" so the coupon stays valid through its last day.
                // The normal background is set first so that a reused holder drops an earlier gray
                // state.
                long timeStamp = TimeUtils.getTimeStamp(object.getDateEnd() + " 23:59:59");
                mLineBg.setBackgroundResource(R.mipmap.coupon_freight2x);
                mIvValidity.setVisibility(View.GONE);
                // Only the first ten characters of each date string are shown.
                mTvValidity.setText("有效期：" + object.getDateStart().substring(0, 10) + "~" + object.getDateEnd().substring(0, 10));
                if (timeStamp < System.currentTimeMillis()) {
                    mLineBg.setBackgroundResource(R.drawable.coupon_graybg3x);
                    mIvValidity.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            mIvValidity = (ImageView) findViewById(R.id.iv_validity);
            mLineBg = (LinearLayout) findViewById(R.id.ll_coupon_bg);
            mTvSpecial = (TextView) findViewById(R.id.tv_special_price);
            mTvTotal = (TextView) findViewById(R.id.tv_total);
            mTvValidity = (TextView) findViewById(R.id.tv_validity);
            mTvYuan = (TextView) findViewById(R.id.tv_yuan);
        }

        @Override
        public void onItemViewClick(FreightCouponM.Coupon object) {
            super.onItemViewClick(object);

        }


    }

}
