/*
 * Shows points-history rows, each with a title, the points amount and the creation date taken
 * directly from the item.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.JiFenListM;

public class JiFenAdapter extends RecyclerAdapter<JiFenListM.PointsDetailsListBean> {
    private Context context;
    private boolean isfirst = true;

    public JiFenAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Binding behaves exactly as in RecyclerAdapter; this override only delegates.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder<JiFenListM.PointsDetailsListBean> holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder<JiFenListM.PointsDetailsListBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new JiFenHolder(parent);
    }

    class JiFenHolder extends BaseViewHolder<JiFenListM.PointsDetailsListBean> {
        private TextView tv_name;
        private TextView tv_num;
        private TextView tv_date;

        public JiFenHolder(ViewGroup parent) {
            super(parent, R.layout.lay_jifen_item);
        }

        @Override
        public void setData(JiFenListM.PointsDetailsListBean object) {
            super.setData(object);
            // For a null item the three text views are not touched, so a recycled holder keeps the
            // text from its previous bind.
            if (object != null) {
                tv_name.setText(object.getTitle());
                tv_num.setText(object.getCredits());
                tv_date.setText(object.getCreateDate());
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_name = (TextView) findViewById(R.id.tv_name);
            // The layout's number field holds the points amount.
            tv_num = (TextView) findViewById(R.id.tv_num);
            tv_date = (TextView) findViewById(R.id.tv_date);
        }

        /**
         * Clicks on a points row do nothing beyond the base handler.
         */
        @Override
        public void onItemViewClick(JiFenListM.PointsDetailsListBean s) {
            super.onItemViewClick(s);
        }
    }
}
