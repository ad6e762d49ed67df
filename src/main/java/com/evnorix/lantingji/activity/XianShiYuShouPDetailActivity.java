/*
 * Reuses the parent flash-sale detail screen with its own layout and title, and also fills the
 * extra picture container when the content is shown.
 */
package com.evnorix.lantingji.activity;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.evnorix.lantingji.R;

/**
 * 限时预售商品详情：与限时抢购详情相同（倒计时按服务器时间，数量，立即抢购 → 确认订单 ptype=xsg），另列出详情图片。
 */
public class XianShiYuShouPDetailActivity extends XianShiGouPDetailActivity {

    @BindView(R.id.lay_pic)
    LinearLayout layPic;

    @Override
    int layoutId() {
        return R.layout.activity_xian_shi_yu_shou_pdetail;
    }

    @Override
    String title() {
        return "限时预售";
    }

    @Override
    void showContent() {
        // Hands the loaded goods, the web content view and layPic to the static helper on
        // ProductDetailActivity.
        ProductDetailActivity.showContent(this, goods, webContent, layPic);
    }
}
