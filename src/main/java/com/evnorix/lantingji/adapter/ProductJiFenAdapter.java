/*
 * Binds point-priced goods to list rows in the same way as the cash goods list, except that the
 * price column shows the entry's point value followed by a fixed label. Each ProductJiFenHolder
 * looks up its views in onInitializeView and fills them in setData. On a row tap it opens
 * JiFenProductDetailActivity, keyed by the entry's point goods id. The quantity field and stepper
 * buttons are hidden on every bind.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.JiFenProductDetailActivity;
import com.evnorix.lantingji.bean.ShangChengListM;
import com.evnorix.lantingji.share.HttpIp;

public class ProductJiFenAdapter extends RecyclerAdapter<ShangChengListM.PointGoodsDataBean> {
    private boolean isfirst = true;
    private Context context;

    public ProductJiFenAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<ShangChengListM.PointGoodsDataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ProductJiFenHolder(parent);
    }

    class ProductJiFenHolder extends BaseViewHolder<ShangChengListM.PointGoodsDataBean> {
        ImageView img_head;
        TextView tv_name, tv_price;
        EditText et_num;
        Button btn_jia, btn_jian;

        public ProductJiFenHolder(ViewGroup itemView) {
            super(itemView, R.layout.lay_productjifen_item);
        }

        @Override
        public void setData(ShangChengListM.PointGoodsDataBean object) {
            super.setData(object);
            tv_name.setText(object.getGoodsName());
            // Unlike the cash goods list, the image URL is just HttpIp.BaseImgPath plus the stored
            // path, with no resize query, so the image is requested as stored. The launcher icon
            // covers loading and failure.
            Glide.with(context).load(HttpIp.BaseImgPath + object.getGoodsImg())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(img_head);
            tv_price.setText(object.getPoint() + "积分");
            et_num.setVisibility(View.GONE);
            btn_jian.setVisibility(View.GONE);
            btn_jia.setVisibility(View.GONE);
            // An empty count string shows as "0", and any other value is copied unchanged into the
            // hidden field.
            if (object.getGoodsCount().equals("")) {
                et_num.setText("0");
            } else {
                et_num.setText(object.getGoodsCount());
            }

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            img_head = (ImageView) findViewById(R.id.img_head);
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_price = (TextView) findViewById(R.id.tv_price);
            et_num = (EditText) findViewById(R.id.et_num);
            btn_jia = (Button) findViewById(R.id.btn_jia);
            btn_jian = (Button) findViewById(R.id.btn_jian);
        }

        @Override
        public void onItemViewClick(ShangChengListM.PointGoodsDataBean object) {
            super.onItemViewClick(object);
            Intent it = new Intent(context, JiFenProductDetailActivity.class);
            // The id extra key here is "pointGoodsId", not "goodsId", and the count goes out as
            // the original string, empty or not.
            it.putExtra("pointGoodsId", object.getPointGoodsId());
            it.putExtra("num", object.getGoodsCount());
            context.startActivity(it);
        }


    }

}
