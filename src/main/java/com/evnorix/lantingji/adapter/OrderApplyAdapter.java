/*
 * Shows order requests in a RecyclerView using the standard adapter steps. onCreateViewHolder
 * inflates item_order_apply, MyViewHolder keeps its three text views, and onBindViewHolder fills
 * them with the requester's name, phone and time. Taps are passed to a listener set through
 * setOnItemClickListener.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ReturnOrder;
import com.evnorix.lantingji.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约订货
 */

public class OrderApplyAdapter extends RecyclerView.Adapter<OrderApplyAdapter.MyViewHolder> {
    private Context mContext;
    private List<ReturnOrder.OrderObject> mListOrder;
    private LayoutInflater mInflater;
    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private OnItemClickListener onItemClickListener;

    public OrderApplyAdapter(Context mContext,List<ReturnOrder.OrderObject> listOrder) {
        this.mContext = mContext;
        this.mListOrder = new ArrayList<>();
        Utils.showToast(this.mContext,"初始化"+listOrder.size());
        // The list passed in replaces the empty ArrayList created above, so the adapter and the
        // caller share the same list.
        this.mListOrder = listOrder;
    }
    @Override
    public OrderApplyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false applies the parent's layout params
        // without attaching the row; RecyclerView adds it itself.
        return new OrderApplyAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_apply,parent,false));

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String user=mListOrder.get(position).getUserName();
        String time=mListOrder.get(position).getCreateDate();
        String phone=mListOrder.get(position).getTelephone();
        holder.mTvUser.setText("订货人:"+user);
        holder.mTvTime.setText("订货电话:"+phone);
        holder.mTvPhone.setText("订货时间："+time);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row view and the position captured when this row was bound.
                onItemClickListener.onItemClick(holder.itemView,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        Utils.showToast(mContext,"初始化"+mListOrder.size());
        return mListOrder.size();
    }
    /**
     * Implementers receive the tapped row view and its adapter position.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    /**
     * Declared static so it holds no reference to the adapter; the view lookups run once for each
     * inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView mTvPhone;
        TextView mTvUser;
        TextView mTvTime;
        public MyViewHolder(View view) {
            super(view);
            mTvPhone=(TextView)view.findViewById(R.id.tv_item_phone);
            mTvUser=(TextView)view.findViewById(R.id.tv_item_user);
            mTvTime=(TextView)view.findViewById(R.id.tv_item_time);
        }
    }
}
