/*
 * Shows a list of resource entries from ShangXueYuanYiJiM as rows with a logo image and a title,
 * and opens a screen picked by the entry's type and link type when a row is tapped. The adapter
 * makes one WenTiHolder per row. The holder finds its two views in onInitializeView, fills them in
 * setData, and builds the Intent in onItemViewClick. All holders use the adapter's Context to load
 * images and to start activities.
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
import com.evnorix.lantingji.activity.ShiPinDetailActivity;
import com.evnorix.lantingji.activity.ShiPinKuActivity;
import com.evnorix.lantingji.activity.ShiPinListActivity;
import com.evnorix.lantingji.activity.SuCaiSouJiActivity;
import com.evnorix.lantingji.activity.TuWenKuActivity;
import com.evnorix.lantingji.activity.TuWenListActivity;
import com.evnorix.lantingji.activity.XinRenActivity;
import com.evnorix.lantingji.activity.XinRenDetailActivity;
import com.evnorix.lantingji.activity.XinRenKanListActivity;
import com.evnorix.lantingji.bean.ShangXueYuanYiJiM;
import com.evnorix.lantingji.share.HttpIp;

public class ZiYuan1Adapter extends RecyclerAdapter<ShangXueYuanYiJiM.ResourceBean> {
    private boolean isfirst = true;
    /**
     * Set once in the constructor. The inner holders read it to load images with Glide and to
     * start activities.
     */
    private Context context;

    public ZiYuan1Adapter(Context _context) {
        super(_context);
        this.context = _context;
    }


    @Override
    public BaseViewHolder<ShangXueYuanYiJiM.ResourceBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and the same row layout, so viewType is not used.
        return new WenTiHolder(this, parent);
    }

    /**
     * Declared as an inner class, not a static one, so it can read the enclosing adapter's context
     * field.
     */
    class WenTiHolder extends BaseViewHolder<ShangXueYuanYiJiM.ResourceBean> {
        TextView tv_name;
        ImageView img_head;
        public WenTiHolder(ZiYuan1Adapter shuoXueAdapter1, ViewGroup parent) {
            super(parent, R.layout.lay_shangxueyuan1_item);
        }

        @Override
        public void setData(ShangXueYuanYiJiM.ResourceBean bean) {
            super.setData(bean);
            // The image URL is HttpIp.BaseImgPath with the entry's logo string appended. The
            // launcher icon is shown both while the image loads and when loading fails.
            Glide.with(context).load(HttpIp.BaseImgPath + bean.getLogo()).placeholder(R.mipmap
                    .ic_launcher).error(R.mipmap.ic_launcher).into(img_head);
            tv_name.setText(bean.getTitle());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // setData writes into these two fields, so they are looked up here from the inflated
            // row layout.
            tv_name = findViewById(R.id.tv_name);
            img_head = findViewById(R.id.img_head);
        }

        @Override
        public void onItemViewClick(final ShangXueYuanYiJiM.ResourceBean bean) {
            super.onItemViewClick(bean);
            // Starts as an empty Intent with no component. If no branch below matches, the
            // component stays null and no screen is opened.
            Intent intent=new Intent();
            // The (type, linkType) pair picks the target. "0"/"0" opens SuCaiSouJiActivity. For
            // type "1", link "1" opens the library screen, "2" opens the list with videoTypeId and
            // "3" opens the detail with videoId. Type "2" follows the same pattern with
            // imageTypeId for the list. Type "3" passes name and id to its list and presentationId
            // to its detail. For example, "2"/"3" matches no branch.
            if(bean.getType().equals("0") && bean.getLinkType().equals("0")){
                intent=new Intent(context, SuCaiSouJiActivity.class);
            }else if(bean.getType().equals("1") && bean.getLinkType().equals("1")){
                intent=new Intent(getContext(), ShiPinKuActivity.class);
            }else if(bean.getType().equals("1") && bean.getLinkType().equals("2")){
                intent=new Intent(context, ShiPinListActivity.class);
                intent.putExtra("videoTypeId", bean.getObjectId());
            }else if(bean.getType().equals("1") && bean.getLinkType().equals("3")){
                intent=new Intent(context, ShiPinDetailActivity.class);
                intent.putExtra("videoId", bean.getObjectId());
            }else if(bean.getType().equals("2") && bean.getLinkType().equals("1")){
                intent=new Intent(getContext(), TuWenKuActivity.class);
            }else if(bean.getType().equals("2") && bean.getLinkType().equals("2")){
                intent=new Intent(context, TuWenListActivity.class);
                intent.putExtra("imageTypeId", bean.getObjectId());
            }else if(bean.getType().equals("3") && bean.getLinkType().equals("1")){
                intent=new Intent(getContext(), XinRenActivity.class);
            }else if(bean.getType().equals("3") && bean.getLinkType().equals("2")){
                intent=new Intent(context, XinRenKanListActivity.class);
                intent.putExtra("name", bean.getTitle());
                intent.putExtra("id", bean.getObjectId());
            }else if(bean.getType().equals("3") && bean.getLinkType().equals("3")){
                intent=new Intent(context, XinRenDetailActivity.class);
                intent.putExtra("presentationId", bean.getObjectId());
            }
            // This guard skips startActivity for the unmatched pairs, whose Intent was never given
            // a component.
            if (intent.getComponent() != null) {
                context.startActivity(intent);
            }

        }

    }
}
