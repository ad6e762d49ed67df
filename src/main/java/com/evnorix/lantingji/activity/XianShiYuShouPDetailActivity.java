package com.evnorix.lantingji.activity;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.share.HttpIp;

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
        super.showContent();
        layPic.removeAllViews();
        if (goods.getDetailImgs() == null) {
            return;
        }
        for (int i = 0; i < goods.getDetailImgs().size(); i++) {
            ImageView img = new ImageView(this);
            img.setAdjustViewBounds(true);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(this)
                    .load(imageUrl(goods.getDetailImgs().get(i)))
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(img);
            layPic.addView(img);
        }
    }

    private static String imageUrl(String img) {
        if (img == null) {
            return "";
        }
        return img.startsWith("http://") || img.startsWith("https://") ? img : HttpIp.BaseImgPath + img;
    }
}
