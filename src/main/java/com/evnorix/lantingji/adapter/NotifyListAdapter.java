/*
 * Shows message notices in a recycler list, marks unread ones with a badge and opens a detail
 * screen on tap. Each row's WenTiHolder finds its views in onInitializeView, then setData fills in
 * the title and creation date. Tapping a row sets the bean's status to 1 and hides the badge
 * before starting NotifyDeatilActivity with the message id, so the row stays marked read if it is
 * bound again.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.NotifyDeatilActivity;
import com.evnorix.lantingji.bean.ReturnMsg;

/**
 * 消息
 */

public class NotifyListAdapter extends RecyclerAdapter<ReturnMsg.MsgBean> {
    private Context context;
    private boolean isfirst = true;

    public NotifyListAdapter(Context _context) {
        super(_context);
        context = _context;

    }

    @Override
    public BaseViewHolder<ReturnMsg.MsgBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new WenTiHolder(this, parent);
    }

    class WenTiHolder extends BaseViewHolder<ReturnMsg.MsgBean> {

        TextView mTvTitle;
        TextView mTvContent;
        ImageView iIvNew;


        public WenTiHolder(NotifyListAdapter adapter, final ViewGroup parent) {
            super(parent, R.layout.item_notify_list);

        }

        @Override
        public void setData(final ReturnMsg.MsgBean object) {
            super.setData(object);
            // Any exception in these steps, such as from a null view or field, is caught. The row
            // then keeps whatever it showed before.
            try {
                mTvTitle.setText(object.getTitle());
                // The second text view shows the creation date, not the message body.
                mTvContent.setText(object.getCreateDate());
                // Status 0 shows the new badge; any other value, such as 1, hides it.
                if(object.getStatus()==0)
                {
                    iIvNew.setVisibility(View.VISIBLE);
                }else{
                    iIvNew.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }


        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            mTvTitle=(TextView)itemView.findViewById(R.id.tv_title);
            mTvContent=(TextView)itemView.findViewById(R.id.tv_content);
            iIvNew=(ImageView)itemView.findViewById(R.id.iv_new);
        }

        @Override
        public void onItemViewClick(final ReturnMsg.MsgBean object) {
            super.onItemViewClick(object);
            // The status is changed on the in-memory bean, which keeps the badge hidden when this
            // row is rebound.
            object.setStatus(1);
            Intent intent=new Intent(context,NotifyDeatilActivity.class);
            intent.putExtra("id",object.getId());
            iIvNew.setVisibility(View.GONE);
            context.startActivity(intent);
        }
    }


}
