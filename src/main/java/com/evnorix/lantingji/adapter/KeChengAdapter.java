/*
 * Shows a list of courses whose kind is fixed by the tag given at construction. Each holder shows
 * the head image, course name and, for tags "1" and "2", a type icon. A click opens the video,
 * audio or picture-text course detail screen chosen by the same tag, passing the courseId and the
 * tag as "type".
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
import com.evnorix.lantingji.activity.ShiPinKeChengDetailActivity;
import com.evnorix.lantingji.activity.TuWenKeChengDetailActivity;
import com.evnorix.lantingji.activity.YuYinKeChengDetailActivity;
import com.evnorix.lantingji.bean.KeChengListM;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.rest.Request;

public class KeChengAdapter extends RecyclerAdapter<KeChengListM.ListBean> {
    public Request<String> mRequest;
    private boolean isfirst = true;
    private Context context;
    public SharedPreferences sp;
    /**
     * Read by every holder for both the icon and the click target; it is compared to "1", "2" and
     * "3".
     */
    private String tag;

    public KeChengAdapter(Context context, String tag) {
        super(context);
        this.context = context;
        sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        this.tag = tag;
    }

    @Override
    public BaseViewHolder<KeChengListM.ListBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new KeChengHolder(this, parent);
    }

    /**
     * Inner class, so each holder reads the adapter's context and tag directly.
     */
    class KeChengHolder extends BaseViewHolder<KeChengListM.ListBean> {

        ImageView imgHead;
        ImageView imgType;
        TextView tvName;
        TextView tvDesc;
        TextView tvDete;

        public KeChengHolder(KeChengAdapter keChengAdapter, ViewGroup parent) {
            // The base holder receives the parent and the row layout id; the adapter argument is
            // not kept.
            super(parent, R.layout.lay_kecheng_item);
        }

        @Override
        public void setData(final KeChengListM.ListBean b) {
            super.setData(b);
            // Image URL is the base image path followed by the course's head value; the launcher
            // icon shows while loading and on error.
            Glide.with(context).load(HttpIp.BaseImgPath + b.getHead()).
                    placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgHead);
            tvName.setText(b.getCourseName());
            // Only tags "1" and "2" set an icon. For "3" this method leaves imgType as it is.
            if (tag.equals("1"))
                imgType.setImageResource(R.mipmap.shipin_2x);
            if (tag.equals("2"))
                imgType.setImageResource(R.mipmap.yinpin_2x);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // setData writes to the fields assigned here, so these lookups must run before any
            // data is bound. tvDesc and tvDete are looked up but not filled in setData.
            imgHead = (ImageView) findViewById(R.id.img_head);
            imgType = (ImageView) findViewById(R.id.img_type);
            tvName = (TextView) findViewById(R.id.tv_name);
            tvDesc = (TextView) findViewById(R.id.tv_desc);
            tvDete = (TextView) findViewById(R.id.tv_dete);
        }

        @Override
        public void onItemViewClick(KeChengListM.ListBean listBean) {
            super.onItemViewClick(listBean);

            // The tag picks the screen. For example, tag "2" opens YuYinKeChengDetailActivity with
            // extras courseId and type "2".
            Intent intent = null;
            if (tag.equals("1")) {
                intent = new Intent(context, ShiPinKeChengDetailActivity.class);
            }
            if (tag.equals("2")) {
                intent = new Intent(context, YuYinKeChengDetailActivity.class);
            }
            if (tag.equals("3")) {
                intent = new Intent(context, TuWenKeChengDetailActivity.class);
            }
            intent.putExtra("courseId", listBean.getCourseId());
            intent.putExtra("type", tag);
            context.startActivity(intent);

        }
    }
}
