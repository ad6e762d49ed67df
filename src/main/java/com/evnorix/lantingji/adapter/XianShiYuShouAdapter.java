/*
 * Binds rush purchase rows with the same layout and bean as XianShiGouAdapter. Here, though, both
 * the time text and the tap depend on where the bean's sysTime falls against its begin and end
 * dates. Before begin the row shows, and on tap toasts, a not-open message; after end it does the
 * same with an expired message. In between it shows the remaining span, and a tap opens
 * XianShiYuShouPDetailActivity.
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
import com.evnorix.lantingji.activity.XianShiYuShouPDetailActivity;
import com.evnorix.lantingji.bean.XianShiGouListM;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.TimeUtils;
import com.evnorix.lantingji.utils.Utils;

public class XianShiYuShouAdapter extends RecyclerAdapter<XianShiGouListM.RushpurchaseDataBean> {
    private boolean isfirst = true;
    private Context context;
    public XianShiYuShouAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    public BaseViewHolder<XianShiGouListM.RushpurchaseDataBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(parent);
    }

    class ProductHolder extends BaseViewHolder<XianShiGouListM.RushpurchaseDataBean> {
        ImageView img_head;
        TextView tv_name,tv_yuanjia,tv_time,tv_qianggoujia;
        public ProductHolder(ViewGroup itemView) {
            super(itemView, R.layout.lay_xianshigou_item);
        }

        @Override
        public void setData( XianShiGouListM.RushpurchaseDataBean momentBean) {
            super.setData(momentBean);
            tv_name.setText(momentBean.getGoodsName());
            Glide.with(context).load(HttpIp.BaseImgPath+momentBean.getGoodsImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img_head);
            tv_yuanjia.setText(momentBean.getPrice());
            tv_qianggoujia.setText(momentBean.getRpPrice());
            // Times are compared as TimeUtils timestamps, using the bean's own sysTime rather than
            // the device clock. Both boundaries count as open. With begin 100 and end 200, a
            // sysTime of 100 or 200 fails both checks and shows the span to the end; a sysTime of
            // 150 gives getDistanceTime(150, 200).
            if(TimeUtils.getTimeStamp(momentBean.getSysTime())<TimeUtils.getTimeStamp(momentBean.getBeginDate())){
                tv_time.setText("暂未开放");
            }else if(TimeUtils.getTimeStamp(momentBean.getSysTime())>TimeUtils.getTimeStamp(momentBean.getEndDate())){
                tv_time.setText("已到期");
            }else {
                tv_time.setText(TimeUtils.getDistanceTime(TimeUtils.getTimeStamp(momentBean.getSysTime()), TimeUtils.getTimeStamp(momentBean.getEndDate())));
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            img_head = (ImageView) findViewById(R.id.img_head);
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_yuanjia = (TextView) findViewById(R.id.tv_yuanjia);
            tv_time = (TextView) findViewById(R.id.tv_time);
            tv_qianggoujia = (TextView) findViewById(R.id.tv_qianggoujia);

        }

        @Override
        public void onItemViewClick(XianShiGouListM.RushpurchaseDataBean data) {
            super.onItemViewClick(data);
            // Repeats the check in setData with the same boundaries. A row showing a message
            // therefore toasts that same message instead of opening the detail screen.
            if(TimeUtils.getTimeStamp(data.getSysTime())<TimeUtils.getTimeStamp(data.getBeginDate())){
                Utils.showToast(context,"暂未开放");
            }else if(TimeUtils.getTimeStamp(data.getSysTime())>TimeUtils.getTimeStamp(data.getEndDate())){
                Utils.showToast(context,"已到期");
            }else {
                Intent intent = new Intent(context, XianShiYuShouPDetailActivity.class);
                intent.putExtra("rushpurchaseId", data.getRushPurchaseGoodsId());
                // The detail screen receives both the rush purchase id and the goods id.
                intent.putExtra("goodsId", data.getGoodsId());
                context.startActivity(intent);
            }

        }
    }
}
