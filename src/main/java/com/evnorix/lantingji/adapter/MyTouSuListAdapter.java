/*
 * Shows a user's complaint list. Each row shows the creation date, complaint type name, complaint
 * number and whether the complaint has been replied to. A click opens TouSuDetailActivity for that
 * complaint.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.TouSuDetailActivity;
import com.evnorix.lantingji.bean.TouSuListM;

public class MyTouSuListAdapter extends RecyclerAdapter<TouSuListM.ListBean> {
    private boolean isfirst = true;
    private Context context;

    public MyTouSuListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<TouSuListM.ListBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new WenTiHolder(this, parent);
    }

    /**
     * Inner class, so clicks use the adapter's context to start the detail screen.
     */
    class WenTiHolder extends BaseViewHolder<TouSuListM.ListBean> {

        TextView tv_num;
        TextView tv_status;
        TextView tv_name;
        TextView tv_date;


        public WenTiHolder(MyTouSuListAdapter wentiAdapter, ViewGroup parent) {
            super(parent, R.layout.lay_tousu_list_item);
        }

        @Override
        public void setData(final TouSuListM.ListBean b) {
            super.setData(b);

            tv_date.setText(b.getCreateDate());
            // tv_name shows the complaint type name.
            tv_name.setText(b.getComplainTypeName());
            tv_num.setText(b.getComplainNo());

            // Only status "0" shows the not-yet-replied label. Every other value, for example "1",
            // shows the replied label.
            if (b.getStatus().equals("0")) {
                tv_status.setText("未回复");
            } else {
                tv_status.setText("已回复");
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_num = (TextView) findViewById(R.id.tv_num);
            // tv_name is bound to the view with id tv_type, matching the type name set in setData.
            tv_name = (TextView) findViewById(R.id.tv_type);
            tv_status = (TextView) findViewById(R.id.tv_status);
            tv_date = (TextView) findViewById(R.id.tv_date);
        }

        @Override
        public void onItemViewClick(TouSuListM.ListBean listBean) {
            super.onItemViewClick(listBean);
            // The complaint id is passed under the key "id".
            Intent intent = new Intent(context, TouSuDetailActivity.class);
            intent.putExtra("id", listBean.getComplainId());
            context.startActivity(intent);
        }
    }
}
