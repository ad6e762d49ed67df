/*
 * Lists dealers as "name(telephone)" on the shared lay_fahuonum_item row, with its status text and
 * delete icon hidden. Tapping a row passes that dealer's user info id to
 * FaHuoJingXiaoShangActivity.submit, so the context must be that activity.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.FaHuoJingXiaoShangActivity;
import com.evnorix.lantingji.bean.MyDaiLiM;

public class MyDaiLiAdapter extends RecyclerAdapter<MyDaiLiM.DealerlistBean> {
    private boolean isfirst = true;
    private Context context;

    public MyDaiLiAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<MyDaiLiM.DealerlistBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new MyDaiLiHolder(this, parent);
    }

    /**
     * Inner class, so clicks reach the adapter's context.
     */
    class MyDaiLiHolder extends BaseViewHolder<MyDaiLiM.DealerlistBean> {

        TextView tv_name;
        TextView tv_isok;
        ImageView img_del;


        public MyDaiLiHolder(MyDaiLiAdapter wentiAdapter, ViewGroup parent) {
            super(parent, R.layout.lay_fahuonum_item);
        }

        @Override
        public void setData(final MyDaiLiM.DealerlistBean b) {
            super.setData(b);

            // For example, userName "A" and telephone "123" show as "A(123)".
            tv_name.setText(b.getUserName() + "(" + b.getTelephone() + ")");
            // The status text and delete icon in this layout are hidden on every bind.
            tv_isok.setVisibility(View.GONE);
            img_del.setVisibility(View.GONE);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_isok = (TextView) findViewById(R.id.tv_isok);
            img_del = (ImageView) findViewById(R.id.img_del);
        }

        @Override
        public void onItemViewClick(MyDaiLiM.DealerlistBean listBean) {
            // After the base click handling, the context is cast to FaHuoJingXiaoShangActivity to
            // submit the selected dealer's id.
            super.onItemViewClick(listBean);
            ((FaHuoJingXiaoShangActivity) context).submit(listBean.getUserInfoId());
        }
    }
}
