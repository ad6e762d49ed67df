/*
 * Binds shop goods entries to list rows and opens ProductDetailActivity for a tapped entry. Each
 * row shows a name, a price with a currency sign in front, and a thumbnail loaded through Glide.
 * The adapter creates one ProductHolder per row. The holder looks up its views in
 * onInitializeView, setData fills them for each bound entry, and onItemViewClick builds the
 * navigation intent. The quantity field and both stepper buttons are hidden on every bind, so the
 * count travels mainly as the "num" extra.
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
import com.evnorix.lantingji.activity.ProductDetailActivity;
import com.evnorix.lantingji.bean.ShangChengListM;
import com.evnorix.lantingji.share.HttpIp;

public class ProductAdapter extends RecyclerAdapter<ShangChengListM.GoodsDataBean> {
    private boolean isfirst = true;
    /**
     * Kept so holders can load images and start activities from it.
     */
    private Context context;

    public ProductAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<ShangChengListM.GoodsDataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(parent);
    }

    class ProductHolder extends BaseViewHolder<ShangChengListM.GoodsDataBean> {
        ImageView img_head;
        TextView tv_name, tv_price;
        EditText et_num;
        Button btn_jia, btn_jian;

        public ProductHolder(ViewGroup itemView) {
            super(itemView, R.layout.lay_product_item);
        }

        private String url;

        @Override
        public void setData(ShangChengListM.GoodsDataBean object) {
            super.setData(object);
            tv_name.setText(object.getGoodsName());
            // The entry's image path is appended to HttpIp.BaseImgPath, followed by a fixed
            // image-processing query that asks for a resized image 192 pixels wide, so the
            // thumbnail is fetched smaller than stored.
            url= HttpIp.BaseImgPath + object.getGoodsImg() + "?x-oss-process=image/resize,w_192";
            Glide.with(context).load(url)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(img_head);
            tv_price.setText("¥" + object.getMyPrice());
            et_num.setVisibility(View.GONE);
            btn_jian.setVisibility(View.GONE);
            btn_jia.setVisibility(View.GONE);
            // An empty count is shown as "0", and any other value, for example "3", is copied as
            // is. The text is set even though the field is hidden just above.
            if (object.getGoodsCount().equals("")) {
                et_num.setText("0");
            } else {
                et_num.setText(object.getGoodsCount());
            }
            btn_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            btn_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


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
        public void onItemViewClick(ShangChengListM.GoodsDataBean object) {
            super.onItemViewClick(object);
            // Sends the goods id and the raw count string, which may be empty, because the "0"
            // substitution happens only in the hidden field.
            Intent it = new Intent(context, ProductDetailActivity.class);
            it.putExtra("goodsId", object.getGoodsId());
            it.putExtra("num", object.getGoodsCount());
            context.startActivity(it);
        }


    }

}
