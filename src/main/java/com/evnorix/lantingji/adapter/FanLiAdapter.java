/*
 * Shows rebate log entries, one per row. The holder fills the body text, amount and creation date
 * of a FanLiM.ListBean into lay_myjiangli_item. Tapping a row does nothing beyond the base class.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.FanLiM;

//返利日志
public class FanLiAdapter extends RecyclerAdapter<FanLiM.ListBean> {
    private Context context;
    private boolean isfirst = true;

    public FanLiAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<FanLiM.ListBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new JiFenHolder(this, parent);
    }

    /**
     * Holder whose three text fields are looked up in onInitializeView before setData writes to
     * them.
     */
    class JiFenHolder extends BaseViewHolder<FanLiM.ListBean> {


        TextView tv_date;
        TextView tv_name;
        TextView tv_price;

        public JiFenHolder(FanLiAdapter myInviteAdapter, ViewGroup parent) {
            super(parent, R.layout.lay_myjiangli_item);
        }

        @Override
        public void setData(FanLiM.ListBean object) {
            super.setData(object);
            // The values are shown as received, with no formatting or currency sign added.
            tv_name.setText(object.getBody());
            tv_price.setText(object.getAmount());
            tv_date.setText(object.getCreateDate());


        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_price = (TextView) findViewById(R.id.tv_price);
            tv_date = (TextView) findViewById(R.id.tv_date);
        }

        @Override
        public void onItemViewClick(FanLiM.ListBean object) {
            super.onItemViewClick(object);

        }


    }

}
