/*
 * Lets the user pick one goods or freight coupon for an order, or none, and returns the choice as
 * result extras. getData loads the coupon pages one after another into allList. showData then
 * filters them through isUsable into list, the list the adapter shows. Tapping a row runs choose,
 * which works out the deduction with getOffer and finishes. The "no coupon" row returns id 0
 * instead. price, goodsIds and position come from the intent once, in init, and are read by the
 * filter, the deduction and the adapter.
 */
package com.evnorix.lantingji.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ChoiceCouponM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.TimeUtils;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 下单选券。extras: type "1" 商品券 / "2" 运费券, position 当前选中的行 (-1 未选), price 商品金额或运费,
 * id 商品 id（逗号分隔，商品券用）, vipcode。
 * 返回 extras: id (int, 0 = 不使用), offer (抵扣金额), position, canUseFreightCoupon / canUseOfferCoupon（互斥标记，-1 = 不限）。
 */
public class ChoiceCouponActivity extends BaseActivity {

    /**
     * Loading goes on while a page returns at least this many rows. A shorter page, including an
     * empty one, is taken as the last.
     */
    private static final int PAGE_SIZE = 15;

    @BindView(R.id.lay_nouse)
    LinearLayout layNoUse;
    @BindView(R.id.img_nouse)
    ImageView imgNoUse;
    @BindView(R.id.lv_coupon)
    ListView lvCoupon;

    /**
     * True for type "1". Every other type value is treated as a freight coupon.
     */
    private boolean isGoods;
    /**
     * The row index the caller had selected, or -1. It is used only to mark the preselected row
     * and the "no coupon" icon.
     */
    private int position;
    private BigDecimal price;
    private List<String> goodsIds = new ArrayList<>();
    private int page = 0;
    /**
     * allList collects every row from all pages, unfiltered. list holds only the usable coupons
     * and is the same list object the adapter reads, so clearing and refilling it updates the
     * view.
     */
    private List<ChoiceCouponM.Coupon> allList = new ArrayList<>();
    private List<ChoiceCouponM.Coupon> list = new ArrayList<>();
    private CouponChoiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_coupon);
        ButterKnife.bind(this);
        isGoods = "1".equals(getIntent().getStringExtra("type"));
        changTitle(isGoods ? "选择商品券" : "选择运费券");
        init();
        getData();
    }

    private void init() {
        position = getIntent().getIntExtra("position", -1);
        // A missing or non-numeric price becomes 0, and then isUsable rejects every coupon.
        price = toDecimal(getIntent().getStringExtra("price"));
        String ids = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(ids)) {
            // The comma-separated ids are kept as strings and matched against each coupon's
            // limited goods ids. For example, "12,15" gives ["12", "15"].
            goodsIds.addAll(Arrays.asList(ids.split(",")));
        }
        // The "no coupon" row shows as selected when no position (-1) was passed in.
        imgNoUse.setImageResource(position < 0 ? R.mipmap.yixuan2_2x : R.mipmap.weixuan2_2x);
        adapter = new CouponChoiceAdapter(this, list);
        lvCoupon.setAdapter(adapter);
        layNoUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", 0);
                intent.putExtra("offer", "0");
                intent.putExtra("position", -1);
                // Clears only the flag of the opposite coupon kind. A goods coupon choice resets
                // canUseFreightCoupon, and a freight coupon choice resets canUseOfferCoupon.
                intent.putExtra(isGoods ? "canUseFreightCoupon" : "canUseOfferCoupon", -1);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                choose(i);
            }
        });
    }

    private void choose(int i) {
        // i indexes the filtered list, and that index is what goes back as position.
        ChoiceCouponM.Coupon coupon = list.get(i);
        int id;
        try {
            // Coupons whose id is not an integer can't be chosen. A toast is shown and the screen
            // stays open.
            id = Integer.parseInt(coupon.getId().trim());
        } catch (Exception e) {
            Utils.showToast(this, "该优惠券暂不可用");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("offer", getOffer(coupon).toPlainString());
        intent.putExtra("position", i);
        if (isGoods) {
            // A missing flag becomes -1, the same value the "no coupon" row sends.
            intent.putExtra("canUseFreightCoupon", coupon.getCanUseFreightCoupon() == null ? -1 : coupon.getCanUseFreightCoupon());
        } else {
            intent.putExtra("canUseOfferCoupon", coupon.getCanUseOfferCoupon() == null ? -1 : coupon.getCanUseOfferCoupon());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 实际抵扣金额：不超过商品金额 / 运费；全减运费券抵扣全部运费
     */
    private BigDecimal getOffer(ChoiceCouponM.Coupon coupon) {
        // A freight coupon with a non-zero freightOfferType deducts the whole freight, whatever
        // its own offer value.
        if (!isGoods && coupon.getFreightOfferType() != 0) {
            return price;
        }
        BigDecimal offer = toDecimal(coupon.getOffer());
        // Otherwise the offer is capped at price. For example, offer 10 with price 8 gives 8, and
        // offer 5 with price 8 gives 5.
        return offer.compareTo(price) > 0 ? price : offer;
    }

    /**
     * Both null (through the caught NullPointerException) and unparseable text give
     * BigDecimal.ZERO.
     */
    private static BigDecimal toDecimal(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private void getData() {
        // page starts at 0, so the first request asks for page 1. Each later call moves to the
        // next page.
        page++;
        mRequest = NoHttp.createStringRequest(isGoods ? HttpIp.GetGoodsCoupon : HttpIp.GetFreightCoupon, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", page);
        mRequest.add("price", price.toPlainString());
        if (isGoods && !TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            mRequest.add("goodsIds", getIntent().getStringExtra("id"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("vipcode"))) {
            mRequest.add("vipLevelCode", getIntent().getStringExtra("vipcode"));
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ChoiceCouponM>(this, true, ChoiceCouponM.class) {
            @Override
            public void doWork(ChoiceCouponM m, String code, String json) {
                // A null rows list counts as an empty page, which ends the loading.
                List<ChoiceCouponM.Coupon> rows = m.getRows() == null ? new ArrayList<ChoiceCouponM.Coupon>() : m.getRows();
                allList.addAll(rows);
                // Loads page after page until a short page arrives. For example, 32 coupons load
                // as 15 + 15 + 2, and 30 coupons need a fourth, empty request before showData
                // runs.
                if (rows.size() >= PAGE_SIZE) {
                    getData();
                } else {
                    showData();
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                // On a non-"100" code, the server's msg is shown and the coupons gathered so far
                // are still shown.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ChoiceCouponActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                    showData();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * Filtering is rebuilt from allList each time, so list never holds stale rows.
     */
    private void showData() {
        list.clear();
        for (ChoiceCouponM.Coupon coupon : allList) {
            if (isUsable(coupon)) {
                list.add(coupon);
            }
        }
        adapter.notifyDataSetChanged();
        // An empty filtered list shows the inherited empty view, and a non-empty one hides it.
        if (list.size() == 0) {
            showNull();
        } else {
            hideNull();
        }
    }

    /**
     * 在有效期内、满足使用门槛、（商品券）适用于本单商品
     */
    private boolean isUsable(ChoiceCouponM.Coupon coupon) {
        long now = System.currentTimeMillis();
        if (coupon.getDateType() != 0) {
            // dateType 0 skips the date check, matching the "永久有效" label in the adapter. The end
            // date gets " 23:59:59" added so the coupon stays valid through its last day.
            long end = TimeUtils.getTimeStamp(coupon.getDateEnd() + " 23:59:59");
            long start = TimeUtils.getTimeStamp(coupon.getDateStart());
            // An end timestamp of 0 is not treated as expired. A start later than now excludes the
            // coupon.
            if ((end != 0 && end < now) || start > now) {
                return false;
            }
        }
        // A zero or negative amount makes no coupon usable.
        if (price.signum() <= 0) {
            return false;
        }
        // Goods coupons and fixed-amount freight coupons need price >= conditions. Full freight
        // coupons skip this threshold. An unparseable condition becomes 0 and is always met.
        if (isGoods || coupon.getFreightOfferType() == 0) {
            if (price.compareTo(toDecimal(coupon.getConditions())) < 0) {
                return false;
            }
        }
        // The goods limit applies only to goods coupons with goodsLimitType 1, a goods list and at
        // least one order goods id. The coupon passes when any listed id is in the order. For
        // example, order ["12", "15"] with list ["15"] passes, and with list ["7"] it fails.
        if (isGoods && coupon.getGoodsLimitType() == 1 && coupon.getGoodsList() != null && goodsIds.size() > 0) {
            boolean known = false;
            for (ChoiceCouponM.LimitGoods goods : coupon.getGoodsList()) {
                if (goods.getGoodsId() == null) {
                    continue;
                }
                known = true;
                if (goodsIds.contains(goods.getGoodsId())) {
                    return true;
                }
            }
            // If every listed goods id is null, nothing was known to restrict, so the coupon stays
            // usable.
            return !known;
        }
        return true;
    }

    /**
     * Draws the filtered coupons. It reads the activity's isGoods and position, so it only works
     * as an inner class of this screen.
     */
    class CouponChoiceAdapter extends BaseAdapter {

        private Context context;
        private List<ChoiceCouponM.Coupon> data;

        CouponChoiceAdapter(Context context, List<ChoiceCouponM.Coupon> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // A recycled row view is reused, but its child views are looked up again on every
            // call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_choice_coupon, parent, false);
            }
            LinearLayout llBg = (LinearLayout) convertView.findViewById(R.id.ll_coupon_bg);
            TextView tvSpecial = (TextView) convertView.findViewById(R.id.tv_special_price);
            TextView tvTotal = (TextView) convertView.findViewById(R.id.tv_total);
            TextView tvLimit = (TextView) convertView.findViewById(R.id.tv_limit);
            TextView tvValidity = (TextView) convertView.findViewById(R.id.tv_validity);
            ImageView imgIs = (ImageView) convertView.findViewById(R.id.img_is);

            ChoiceCouponM.Coupon coupon = data.get(i);
            if (isGoods) {
                llBg.setBackgroundResource(R.mipmap.coupon_commodity2x);
                tvSpecial.setText("¥" + coupon.getOffer());
                tvTotal.setText("满" + coupon.getConditions() + "减" + coupon.getOffer());
                // The limit text lists the goods names joined by "/" only when the coupon is
                // limited and its list is non-empty.
                if (coupon.getGoodsLimitType() == 1 && coupon.getGoodsList() != null && coupon.getGoodsList().size() > 0) {
                    StringBuilder names = new StringBuilder();
                    for (ChoiceCouponM.LimitGoods goods : coupon.getGoodsList()) {
                        if (names.length() > 0) {
                            names.append("/");
                        }
                        names.append(goods.getGoodsName());
                    }
                    tvLimit.setText("仅限" + names + "可用");
                } else {
                    tvLimit.setText("全部商品都可使用");
                }
            } else {
                llBg.setBackgroundResource(R.mipmap.coupon_freight2x);
                if (coupon.getFreightOfferType() == 0) {
                    tvSpecial.setText("¥" + coupon.getOffer());
                    tvTotal.setText("满" + coupon.getConditions() + "减" + coupon.getOffer());
                } else {
                    tvSpecial.setText("全减券");
                    tvTotal.setText("任意运费减免");
                }
                tvLimit.setText("运费券");
            }
            if (coupon.getDateType() == 0) {
                tvValidity.setText("永久有效");
            } else {
                tvValidity.setText("有效期：" + shortDate(coupon.getDateStart()) + "~" + shortDate(coupon.getDateEnd()));
            }
            // The check mark follows position, which is an index into the filtered list.
            imgIs.setImageResource(i == position ? R.mipmap.yixuan2_2x : R.mipmap.weixuan2_2x);
            return convertView;
        }

        /**
         * null becomes "". Longer strings are cut to their first 10 characters.
         */
        private String shortDate(String date) {
            if (date == null) {
                return "";
            }
            return date.length() > 10 ? date.substring(0, 10) : date;
        }
    }
}
