/*
 * Shows the content entries of one notice as a recycler list of label and value pairs. WenTiHolder
 * looks up its two text views in onInitializeView and setData fills them, so onInitializeView must
 * run before setData.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.NoticeDeatil;

/**
 * 消息
 */

public class NotifydetaliAdapter extends RecyclerAdapter<NoticeDeatil.Content> {
    private Context context;
    private boolean isfirst = true;

    public NotifydetaliAdapter(Context _context) {
        super(_context);
        context = _context;

    }

    @Override
    public BaseViewHolder<NoticeDeatil.Content> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new WenTiHolder(this, parent);
    }

    class WenTiHolder extends BaseViewHolder<NoticeDeatil.Content> {

        TextView mTvTitle;
        TextView mTvContent;


        public WenTiHolder(NotifydetaliAdapter adapter, final ViewGroup parent) {
            super(parent, R.layout.item_notify_detali);

        }

        @Override
        public void setData(final NoticeDeatil.Content object) {
            super.setData(object);
            // A colon is added after the title, so an entry titled "Size" with content "M" shows
            // "Size:" beside "M".
            mTvTitle.setText(object.getTitle() + ":");
            mTvContent.setText(object.getContent());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }


}
