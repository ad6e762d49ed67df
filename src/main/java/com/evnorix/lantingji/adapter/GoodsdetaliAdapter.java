/*
 * Lists goods lines, each showing its name, box-code size, quantity and a subtotal of unit price
 * times count.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ReturnShou;

import java.math.BigDecimal;

public class GoodsdetaliAdapter extends RecyclerAdapter<ReturnShou.goodBean> {
    private Context context;
    private boolean isfirst = true;

    public GoodsdetaliAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<ReturnShou.goodBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new WenTiHolder(parent);
    }

    class WenTiHolder extends BaseViewHolder<ReturnShou.goodBean> {
        TextView mTvName;
        TextView mTvType;
        TextView mTvCount;
        TextView mTvTotal;

        public WenTiHolder(ViewGroup parent) {
            super(parent, R.layout.item_shou_detali);
        }

        @Override
        public void setData(ReturnShou.goodBean object) {
            super.setData(object);
            mTvName.setText(object.getGoodsName());
            // Type codes map to box sizes: 0 is large, 2 is medium, and every other value,
            // including 1, falls through to small.
            if (object.getType() == 0) {
                mTvType.setText("箱码：大箱码");
            } else if (object.getType() == 2) {
                mTvType.setText("箱码：中箱码");
            } else {
                mTvType.setText("箱码：小箱码");
            }
            mTvCount.setText("数量：" + object.getCount());
            // The subtotal uses exact BigDecimal arithmetic and prints with its scale, e.g. price
            // 12.50 times count 3 gives 37.50. getMyprice must be non-null.
            mTvTotal.setText("小计：¥" + object.getMyprice().multiply(BigDecimal.valueOf(object.getCount())));
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvType = (TextView) itemView.findViewById(R.id.tv_type);
            mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
            mTvTotal = (TextView) itemView.findViewById(R.id.tv_totalPrice);
        }
    }
}
