/*
 * Binds discount coupons into list rows. onCreateBaseViewHolder makes one WenTiHolder per row,
 * onInitializeView looks up that row's views, and setData fills them from a GoodsCouponM.Coupon.
 * Each row shows the offer amount, a "满…减…" condition line and a validity line. Once the end day
 * has passed, the background turns gray and an expiry marker appears. A last line names the goods
 * the coupon is limited to.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.GoodsCouponM;
import com.evnorix.lantingji.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可转换优惠券
 */

public class CouponAdapter extends RecyclerAdapter<GoodsCouponM.Coupon> {

    private Context context;
    private boolean isfirst = true;

    public CouponAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<GoodsCouponM.Coupon> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new WenTiHolder(this, parent);
    }

    /**
     * Holder for one row inflated from item_coupon. Its view fields stay null until
     * onInitializeView runs, and setData depends on them being set.
     */
    class WenTiHolder extends BaseViewHolder<GoodsCouponM.Coupon> {

        TextView mTvSpecial;
        TextView mTvTotal;
        TextView mTvValidity;
        TextView mTvLimit;
        ImageView mIvValidity;
        LinearLayout mLineBg;

        public WenTiHolder(CouponAdapter myInviteAdapter, ViewGroup parent) {
            super(parent, R.layout.item_coupon);
        }

        @Override
        public void setData(GoodsCouponM.Coupon object) {
            super.setData(object);
            List<GoodsCouponM.ConvertibleGoods> convertibleGoodsList = new ArrayList<>();
            convertibleGoodsList = object.getGoodsList();
            mTvSpecial.setText(object.getOffer());
            mTvTotal.setText("满" + object.getConditions() + "减" + object.getOffer());
            // dateType 0 means the coupon has no end date, so no expiry check is made.
            if (object.getDateType() == 0) {
                mTvValidity.setText("永久有效");
                mLineBg.setBackgroundResource(R.mipmap.coupon_commodity2x);
                mIvValidity.setVisibility(View.GONE);
            } else {
                // The end date gets " 23:59:59" appended before it is compared with the current
                // time, so the coupon counts as valid through its whole last day.
                long timeStamp = TimeUtils.getTimeStamp(object.getDateEnd() +" 23:59:59");
                // The normal background and hidden marker are set before the expiry check because
                // a holder can be bound again to another coupon and must not keep an earlier gray
                // state.
                mLineBg.setBackgroundResource(R.mipmap.coupon_commodity2x);
                mIvValidity.setVisibility(View.GONE);


                // Only the first ten characters of the start and end strings are shown.
                mTvValidity.setText("有效期：" + object.getDateStart().substring(0,10) + "~" + object.getDateEnd().substring(0,10));
                if (timeStamp < System.currentTimeMillis()) {
                    mLineBg.setBackgroundResource(R.drawable.coupon_graybg3x);
                    mIvValidity.setVisibility(View.VISIBLE);
                }
            }
            // goodsLimitType 1 lists the allowed goods joined with "/", and the last character is
            // cut to drop the trailing slash. For example, goods A and B build "A/B/", which shows
            // as "仅限A/B可用".
            if (object.getGoodsLimitType()==1) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < convertibleGoodsList.size(); i++) {
                    buffer.append(convertibleGoodsList.get(i).getGoodsName() + "/");
                }
                mTvLimit.setText("仅限" + buffer.substring(0, buffer.length() - 1) + "可用");
            } else {
                mTvLimit.setText("全部商品都可使用");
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
            mTvLimit = (TextView) findViewById(R.id.tv_limit);
        }

        @Override
        public void onItemViewClick(GoodsCouponM.Coupon object) {
            super.onItemViewClick(object);

        }


    }

}
