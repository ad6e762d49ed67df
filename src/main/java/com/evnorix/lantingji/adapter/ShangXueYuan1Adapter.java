/*
 * Binds first-level course categories to rows and routes taps to the second-level category screen.
 * One entry gets special handling: when its type name equals a fixed literal and both its icon and
 * category id are empty, the row shows a bundled image with a fixed label and opens QuanActivity
 * instead. setData and onItemViewClick test the identical condition, so what a row shows and where
 * it leads stay in step.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.QuanActivity;
import com.evnorix.lantingji.activity.ShangXueYuan2JIActivity;
import com.evnorix.lantingji.bean.ShangXueYuanYiJiM;
import com.evnorix.lantingji.share.HttpIp;

public class ShangXueYuan1Adapter extends RecyclerAdapter<ShangXueYuanYiJiM.OneLevelTypelistBean> {
    private boolean isfirst = true;
    private Context context;

    public ShangXueYuan1Adapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<ShangXueYuanYiJiM.OneLevelTypelistBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new WenTiHolder(parent);
    }

    class WenTiHolder extends BaseViewHolder<ShangXueYuanYiJiM.OneLevelTypelistBean> {
        TextView tv_name;
        ImageView img_head;

        public WenTiHolder(ViewGroup itemView) {
            super(itemView, R.layout.lay_shangxueyuan1_item);
        }

        @Override
        public void setData(ShangXueYuanYiJiM.OneLevelTypelistBean object) {
            super.setData(object);
            // TextUtils.isEmpty treats null and "" alike, so an entry with a null icon and a null
            // id also matches. A matching name with a non-empty icon falls through to the normal
            // branch.
            if (object.getTypeName().equals("朋友圈") && TextUtils.isEmpty(object.getTypeIcon()) && TextUtils.isEmpty(object.getBusinessSchoolId())) {

                img_head.setImageResource(R.mipmap.xiaojie);
                tv_name.setText("小美朋友圈");
            } else {
                // Normal entries load their icon from HttpIp.BaseImgPath plus the icon path,
                // falling back to the launcher icon while loading or on error.
                Glide.with(context).load(HttpIp.BaseImgPath + object.getTypeIcon())
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(img_head);
                tv_name.setText(object.getTypeName());
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_name = (TextView) findViewById(R.id.tv_name);
            img_head = (ImageView) findViewById(R.id.img_head);

        }

        @Override
        public void onItemViewClick(ShangXueYuanYiJiM.OneLevelTypelistBean object) {
            super.onItemViewClick(object);
            // Must stay identical to the test in setData. If only one of them changed, a row could
            // show the special label yet open the category screen.
            if (object.getTypeName().equals("朋友圈") && TextUtils.isEmpty(object.getTypeIcon()) && TextUtils.isEmpty(object.getBusinessSchoolId())) {
                Intent at = new Intent(context, QuanActivity.class);
                context.startActivity(at);

            } else {
                // Passes the entry's name and category id under "name" and "id" for the next
                // level.
                Intent it = new Intent(context, ShangXueYuan2JIActivity.class);
                it.putExtra("name", object.getTypeName());
                it.putExtra("id", object.getBusinessSchoolId());
                context.startActivity(it);
            }

        }


    }

}
