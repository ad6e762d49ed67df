/*
 * Feeds a list widget with one section per type, each showing the type image and name, a nested
 * MyGridView of that type's items and a more link. Each getView builds a fresh XinRenItemAdapter
 * over the type's content list. A grid cell tap opens XinRenDetailActivity with that item's
 * presentationId, and a more tap opens XinRenKanListActivity with the type's name and id.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.XinRenDetailActivity;
import com.evnorix.lantingji.activity.XinRenKanListActivity;
import com.evnorix.lantingji.bean.XinRenKanM;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.MyGridView;

import java.util.List;

public class XinRenAdapter extends BaseAdapter {
    private  List<XinRenKanM.TypesBean> list;

    private Context context;

    public XinRenAdapter(Context context, List<XinRenKanM.TypesBean> list) {
        super();
        this.context = context;
        this.list = list;

    }

    /**
     * A null list makes size() throw NullPointerException, which is caught so the widget sees zero
     * rows.
     */
    @Override
    public int getCount() {
        try {
            return list.size();
        } catch (Exception e) {

            return 0;
        }
    }


    /**
     * Returns null for every position, and getItemId returns 0, so rows are read from the list
     * field directly, as getView does.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }


    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Its views are looked up again on every call
        // because no holder is stored on the row.
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(
                    R.layout.lay_xinren_gv_item, null);
        }
        ImageView img_head = itemView.findViewById(R.id.img_head);
        TextView tv_type = itemView.findViewById(R.id.tv_type);
        TextView tv_more = itemView.findViewById(R.id.tv_more);
        MyGridView gv_p = itemView.findViewById(R.id.gv_p);
        Glide.with(context).load(HttpIp.BaseImgPath+list.get(position).getImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img_head);
        tv_type.setText(list.get(position).getPresentationTypeName());
        // A new item adapter is built on each bind, so a recycled row's grid shows the current
        // type's content.
        XinRenItemAdapter xinRenItemAdapter = new XinRenItemAdapter(context,
                list.get(position).getContent());
        gv_p.setAdapter(xinRenItemAdapter);
        gv_p.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {
                Intent intent = new Intent(context,
                        XinRenDetailActivity.class);
                // arg2 is the tapped cell's position in the grid, used as an index into the same
                // content list the item adapter was given.
                intent.putExtra("presentationId",list.get(position).getContent().get(arg2).getPresentationId());
                context.startActivity(intent);
            }

        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        XinRenKanListActivity.class);
                intent.putExtra("name",list.get(position).getPresentationTypeName());
                intent.putExtra("id",list.get(position).getPresentationTypeId());
                context.startActivity(intent);
            }
        });

        return itemView;
    }

}
