/*
 * Binds report rows in a RecyclerAdapter. Each BaoBiaoHolder inflates lay_baobiao_item and finds
 * its two text views in onInitializeView, and setData writes the entry's amount and date into
 * them.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.BaoBiaoListM;

public class BaoBiaoAdapter extends RecyclerAdapter<BaoBiaoListM.UserStatementListBean> {

    private Context context;
    private boolean isfirst = true;

    public BaoBiaoAdapter(Context _context) {
        super(_context);
        context = _context;
    }

    @Override
    public BaseViewHolder<BaoBiaoListM.UserStatementListBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BaoBiaoHolder(parent);
    }

    class BaoBiaoHolder extends BaseViewHolder<BaoBiaoListM.UserStatementListBean> {
        TextView tv_name;
        TextView tv_date;

        public BaoBiaoHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.lay_baobiao_item);

        }


        @Override
        public void setData(BaoBiaoListM.UserStatementListBean mModel) {
            super.setData(mModel);
            tv_name.setText(mModel.getAmount());
            tv_date.setText(mModel.getDateTime());


        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_name=(TextView)findViewById(R.id.tv_name);
            tv_date=(TextView)findViewById(R.id.tv_date);


        }

        @Override
        public void onItemViewClick(BaoBiaoListM.UserStatementListBean model) {
            super.onItemViewClick(model);

        }
    }
}
