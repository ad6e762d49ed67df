/*
 * Shows a flat list of dealer entries. Each row shows a head image, a name and a team count, plus
 * a detail link that opens JingXiaoShangDetailActivity for that entry. JingXiaoShangAdapter
 * creates one of these for each row's non-empty sub-list and sets it on that row's nested
 * MyListView.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.JingXiaoShangDetailActivity;
import com.evnorix.lantingji.bean.JingXiaoShangListM;
import com.evnorix.lantingji.share.HttpIp;

import java.util.ArrayList;
import java.util.List;

public class JingXiaoShang2Adapter extends BaseAdapter {
    /**
     * The empty default is replaced by the constructor argument, so rows come from the caller's
     * list, and getCount follows that list's current size.
     */
    private List<JingXiaoShangListM.DealerlistBean> list = new ArrayList<>();
    private Context context;

    public JingXiaoShang2Adapter(List<JingXiaoShangListM.DealerlistBean> list, Context context) {
        this.list = list;
        this.context = context;
        // Opens the "info" preferences into sp, a field declared at the end of the class.
        sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are reached only by position through list; no item object is returned here, and
        // getItemId gives 0 for every row.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated only when no recycled view is given; otherwise the old view is
        // rebound.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.lay_myjingxiaoshang2_item, null);
        // Child views are looked up on every bind because no holder is cached, so every field of a
        // recycled row is overwritten.
        ImageView img_head = view.findViewById(R.id.img_head);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_num = view.findViewById(R.id.tv_num);
        Glide.with(context).load(HttpIp.BaseImgPath + list.get(i).getUserhead()).
                placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img_head);
        tv_name.setText(list.get(i).getUserName());
        tv_num.setText(list.get(i).getTeamNum());
        TextView tv_xiangqing = view.findViewById(R.id.tv_detail);

        // A new listener is set on each bind and captures the final position i, so a recycled row
        // opens the entry it now shows.
        tv_xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, JingXiaoShangDetailActivity.class);
                // Only the entry's user info id is passed, under the key "id".
                intent.putExtra("id", list.get(i).getUserInfoId());
                context.startActivity(intent);
            }
        });

        return view;
    }

    private SharedPreferences sp;

}
