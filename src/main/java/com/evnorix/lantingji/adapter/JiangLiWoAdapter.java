/*
 * Lists reward records, labelled according to the tag given at construction. The tag "jiangliwo"
 * presents each record as a reward from the user's superior, and other tags apart from "fanli"
 * present it as a reward the user gave a subordinate. Rows reuse the points-item layout, with the
 * amount in its number field.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.JiangLiM;
import com.yolanda.nohttp.rest.Request;

public class JiangLiWoAdapter extends RecyclerAdapter<JiangLiM.ListBean> {
    private Context context;
    public SharedPreferences sp;
    public Request<String> mRequest;
    private boolean isfirst = true;
    public String tag;

    /**
     * tag must be non-null, since setData calls equals on it for every row.
     */
    public JiangLiWoAdapter(Context context, String tag) {
        super(context);
        this.context = context;
        sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        this.tag=tag;
    }

    @Override
    public BaseViewHolder<JiangLiM.ListBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new JiangLiWoHolder(parent);
    }

    class JiangLiWoHolder extends BaseViewHolder<JiangLiM.ListBean> {
        private TextView tvName, tvPrice, tvDate;

        public JiangLiWoHolder(ViewGroup parent) {
            super(parent, R.layout.lay_jifen_item);
        }

        @Override
        public void setData(JiangLiM.ListBean object) {
            super.setData(object);
            if (tag.equals("fanli")){
            }else{
                // Only "jiangliwo" gets the superior wording; any other tag, including an
                // unexpected one, falls into the subordinate branch.
                if (tag.equals("jiangliwo")){
                    //上级奖励
                    tvName.setText("上级："+object.getUserName());
                    tvDate.setText(object.getCreateDate());
                    // The amount is appended after the ¥ sign by string concatenation, with no
                    // number formatting.
                    tvPrice.setText("奖励我：¥"+object.getAmount());
                }else{
                    //我奖励下级
                    tvName.setText("我奖励下级："+object.getUserName());
                    tvDate.setText(object.getCreateDate());
                    tvPrice.setText("奖励：¥"+object.getAmount());
                }
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tvName = (TextView) findViewById(R.id.tv_name);
            // The layout's number field is reused here to show the reward amount.
            tvPrice = (TextView) findViewById(R.id.tv_num);
            tvDate = (TextView) findViewById(R.id.tv_date);
        }

        @Override
        public void onItemViewClick(JiangLiM.ListBean s) {
            super.onItemViewClick(s);
        }
    }
}
