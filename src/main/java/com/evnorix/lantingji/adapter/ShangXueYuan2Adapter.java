/*
 * Binds second-level course categories to rows showing an icon and a name, and opens
 * ShangXueYuanInfoListActivity for the tapped category. Each WenTiHolder looks up its two views in
 * onInitializeView and fills them in setData, loading the icon through Glide. onItemViewClick
 * builds the intent.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.ShangXueYuanInfoListActivity;
import com.evnorix.lantingji.bean.ShangXueYuanErJiM;
import com.evnorix.lantingji.share.HttpIp;

public class ShangXueYuan2Adapter extends RecyclerAdapter<ShangXueYuanErJiM.TwoLevelTypelistBean> {
    private boolean isfirst = true;
    private Context context;

    public ShangXueYuan2Adapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<ShangXueYuanErJiM.TwoLevelTypelistBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new WenTiHolder(parent);
    }

    class WenTiHolder extends BaseViewHolder<ShangXueYuanErJiM.TwoLevelTypelistBean> {
        TextView tv_name;
        ImageView img_head;

        public WenTiHolder(ViewGroup itemView) {
            super(itemView, R.layout.lay_shangxueyuan2_item);
        }

        @Override
        public void setData(ShangXueYuanErJiM.TwoLevelTypelistBean object) {
            super.setData(object);
            // The icon URL is HttpIp.BaseImgPath followed by the stored path. The launcher icon
            // shows while loading and if the load fails.
            Glide.with(context).load(HttpIp.BaseImgPath + object.getTypeIcon())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(img_head);
            tv_name.setText(object.getTypeName());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_name = (TextView) findViewById(R.id.tv_name);
            img_head = (ImageView) findViewById(R.id.img_head);

        }

        @Override
        public void onItemViewClick(ShangXueYuanErJiM.TwoLevelTypelistBean object) {
            super.onItemViewClick(object);
            // Uses the same extra keys as the first-level adapter, "id" and "name", filled from
            // this entry.
            Intent it = new Intent(context, ShangXueYuanInfoListActivity.class);
            it.putExtra("id", object.getBusinessSchoolId());
            it.putExtra("name", object.getTypeName());
            context.startActivity(it);

        }


    }

}
