/*
 * Feeds message rows to a list view. Each row shows the message title and its content with HTML
 * tags and non-breaking-space entities removed.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.IndexMsgM;
import com.evnorix.lantingji.utils.Utils;

import java.util.List;

public class IndexMsgAdapter extends BaseAdapter {

    private List<IndexMsgM.MsgListsBean> addressBeanList;
    private Context ctx;

    public IndexMsgAdapter(Context ctx, List<IndexMsgM.MsgListsBean> addressBeanList) {
        this.ctx = ctx;
        this.addressBeanList = addressBeanList;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null; its size is the row count.
        return addressBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    //把布局文件转化成view，并返回
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row's views
        // are looked up fresh.
        View itemView = View.inflate(ctx, R.layout.lay_msg_item, null);
        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        TextView tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
        tv_name.setText(addressBeanList.get(position).getTitle());
        // The literal "&nbsp;" entity is removed after tag stripping, so it disappears instead of
        // showing as text.
        tv_msg.setText(Utils.delHTMLTag(addressBeanList.get(position).getContent()).replace("&nbsp;", ""));

        return itemView;
    }
}
