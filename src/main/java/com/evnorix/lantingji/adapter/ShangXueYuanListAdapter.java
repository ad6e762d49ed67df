/*
 * Binds course entries to rows with a cover image, a title and a creation date. On a tap it opens
 * one of four detail screens, chosen by the entry's type code. The constructor stores a tag and
 * opens the SharedPreferences named "info", keeping both as fields. Each KeChengHolder looks up
 * its views in onInitializeView before setData fills them.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.ShiPinShangXueYuanDetailActivity;
import com.evnorix.lantingji.activity.TuWenShangXueYuanDetailActivity;
import com.evnorix.lantingji.activity.WebShangXueYuanDetailActivity;
import com.evnorix.lantingji.activity.YuYinShangXueYuanDetailActivity;
import com.evnorix.lantingji.bean.ShangXueYuanListM;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.rest.Request;

public class ShangXueYuanListAdapter extends RecyclerAdapter<ShangXueYuanListM.SchoolCourseListBean> {
    private boolean isfirst = true;
    private Context context;
    public SharedPreferences sp;
    public Request<String> mRequest;
    private String tag;

    public ShangXueYuanListAdapter(Context context, String tag) {
        super(context);
        this.context = context;
        sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        this.tag = tag;
    }

    @Override
    public BaseViewHolder<ShangXueYuanListM.SchoolCourseListBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new KeChengHolder(parent);
    }

    class KeChengHolder extends BaseViewHolder<ShangXueYuanListM.SchoolCourseListBean> {
        ImageView imgHead, imgType;
        TextView tvName, tvDesc, tvDete;

        public KeChengHolder(ViewGroup itemView) {
            super(itemView, R.layout.lay_shangxueyuanlist_item);
        }

        @Override
        public void setData(ShangXueYuanListM.SchoolCourseListBean object) {
            super.setData(object);
            // The cover URL is HttpIp.BaseImgPath plus the entry's head path, with the launcher
            // icon as placeholder and error image.
            Glide.with(context).load(HttpIp.BaseImgPath + object.getHead())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imgHead);
            tvName.setText(object.getTitle());
            // The date string is shown exactly as the entry holds it, with no parsing or
            // formatting.
            tvDete.setText(object.getCreateDate());


        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            imgHead = (ImageView) findViewById(R.id.img_head);
            imgType = (ImageView) findViewById(R.id.img_type);
            tvName = (TextView) findViewById(R.id.tv_name);
            tvDesc = (TextView) findViewById(R.id.tv_desc);
            tvDete = (TextView) findViewById(R.id.tv_dete);

        }

        @Override
        public void onItemViewClick(ShangXueYuanListM.SchoolCourseListBean object) {
            super.onItemViewClick(object);
            // Starts null and is set by at most one of the four checks, since each compares
            // against a different literal. For example, type "3" builds an intent for
            // TuWenShangXueYuanDetailActivity, while type "5" matches none.
            Intent it = null;
            if (object.getType().equals("1")) {
                it = new Intent(context, ShiPinShangXueYuanDetailActivity.class);

            }
            if (object.getType().equals("2")) {
                it = new Intent(context, YuYinShangXueYuanDetailActivity.class);

            }
            if (object.getType().equals("3")) {
                it = new Intent(context, TuWenShangXueYuanDetailActivity.class);

            }
            if (object.getType().equals("4")){
                it = new Intent(context, WebShangXueYuanDetailActivity.class);
            }
            // An unknown type code leaves the intent null, so the tap is ignored instead of
            // starting an activity.
            if (it == null) {
                return;
            }
            // All four detail screens receive the course id under the same key, "courseId".
            it.putExtra("courseId", object.getSchoolCourseId());
            context.startActivity(it);
        }


    }

}
