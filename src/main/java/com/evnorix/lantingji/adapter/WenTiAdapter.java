/*
 * Binds question rows that show only a title. Tapping a row opens CoinsRulesActivity and hands it
 * the row's content string under the key content, so the full body travels inside the intent.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.CoinsRulesActivity;
import com.evnorix.lantingji.bean.WenTiM;

public class WenTiAdapter extends RecyclerAdapter<WenTiM.HtmllistBean> {
    private boolean isfirst = true;
    private Context context;
    public WenTiAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    public BaseViewHolder<WenTiM.HtmllistBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new WenTiHolder(parent);
    }

    /**
     * Holds a single TextView, which onInitializeView must have set before setData writes the
     * title into it.
     */
    class WenTiHolder extends BaseViewHolder<WenTiM.HtmllistBean> {
        TextView tv_name;
        public WenTiHolder(ViewGroup itemView) {
            super(itemView, R.layout.lay_wenti_item);
        }

        @Override
        public void setData( WenTiM.HtmllistBean momentBean) {
            super.setData(momentBean);
            tv_name.setText(momentBean.getTitle());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_name = (TextView) findViewById(R.id.tv_name);
        }

        @Override
        public void onItemViewClick(WenTiM.HtmllistBean data) {
            super.onItemViewClick(data);
            Intent intent = new Intent(context, CoinsRulesActivity.class);
            // The content goes in as an intent extra, so its size is bounded by the limits Android
            // places on intent data.
            intent.putExtra("content",data.getContent());
            context.startActivity(intent);
        }
    }
}
