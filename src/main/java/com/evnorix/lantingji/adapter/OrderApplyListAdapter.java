/*
 * Shows order requests in a recycler list with an unread badge and opens the request's detail
 * screen on tap. WenTiHolder finds its views in onInitializeView. setData writes the phone,
 * request time and user name, and shows the badge only when isRead is 0. A tap marks the bean read
 * and hides the badge before starting OrderApplyDeatilActivity with the request id.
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
import com.evnorix.lantingji.activity.OrderApplyDeatilActivity;
import com.evnorix.lantingji.bean.ReturnOrder;

public class OrderApplyListAdapter extends RecyclerAdapter<ReturnOrder.OrderObject> {
    private Context context;
    private boolean isfirst = true;

    public OrderApplyListAdapter(Context _context) {
        super(_context);
        context = _context;

    }

    @Override
    public BaseViewHolder<ReturnOrder.OrderObject> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new WenTiHolder(this, parent);
    }

    class WenTiHolder extends BaseViewHolder<ReturnOrder.OrderObject> {

        TextView mTvPhone;
        TextView mTvTime;
        TextView mTvUser;
        ImageView iIvNew;


        public WenTiHolder(OrderApplyListAdapter adapter, final ViewGroup parent) {
            super(parent, R.layout.item_order_apply);

        }

        @Override
        public void setData(final ReturnOrder.OrderObject object) {
            super.setData(object);
            // An exception in any of these steps is caught, and the fields not yet written keep
            // the values from the row's last bind.
            try {
                mTvPhone.setText("手机号："+object.getTelephone());
                mTvTime.setText("申请时间："+object.getCreateDate());
                // Joining with an empty string turns a null name into the text "null" instead of
                // throwing.
                mTvUser.setText(""+object.getUserName());
                if (object.getIsRead() == 0) {
                    iIvNew.setVisibility(View.VISIBLE);
                } else {
                    iIvNew.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }


        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            mTvPhone = (TextView) itemView.findViewById(R.id.tv_item_phone);
            mTvUser = (TextView) itemView.findViewById(R.id.tv_item_user);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_item_time);
            iIvNew = (ImageView) itemView.findViewById(R.id.iv_new);
        }

        @Override
        public void onItemViewClick(final ReturnOrder.OrderObject object) {
            super.onItemViewClick(object);
            // isRead is set on the in-memory bean, so the badge stays hidden when this row is
            // bound again.
            object.setIsRead(1);
            Intent intent = new Intent(context, OrderApplyDeatilActivity.class);
            // Only the id is passed, under the "id" extra; the detail screen receives no other
            // fields of the bean.
            intent.putExtra("id", object.getId());
            iIvNew.setVisibility(View.GONE);
            context.startActivity(intent);
        }
    }


}
