/*
 * Shows the picked image paths in a grid, where the string "-1" marks the add-photo tile. Tapping
 * the add tile opens the image selector, limited so the grid holds at most three photos. Tapping a
 * photo's delete icon removes that photo and restores the add tile.
 */
package com.evnorix.lantingji.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.github.lijunguan.imgselector.ImageSelector;

import java.util.List;

public class ImageSelectAdapter extends CommonAdapter<String> {
    public ImageSelectAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);

    }

    @Override
    protected void convert(final ViewHolder holder, final String s, int position) {
        ImageView apply_Img = (ImageView) holder.getView(R.id.iv_item_apply_img);
        final ImageView apply_Img_del = (ImageView) holder.getView(R.id.iv_item_apply_img_del);
        // The add tile shows the placeholder and hides its delete icon with INVISIBLE, which keeps
        // the icon's layout space.
        if (TextUtils.equals("-1", s)) {
            apply_Img_del.setVisibility(View.INVISIBLE);
            apply_Img.setImageResource(R.mipmap.photo_add);
        } else {
            apply_Img_del.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(s).error(R.mipmap.ic_launcher).centerCrop().into(apply_Img);
        }

        apply_Img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List.remove(Object) drops only the first equal path, so duplicate paths are
                // removed one tap at a time. If the add tile was gone, it is appended at the end;
                // e.g. deleting one of three photos leaves the two remaining photos followed by
                // "-1".
                mDatas.remove(s);
                if (!mDatas.contains("-1")) {
                    mDatas.add("-1");
                }
                notifyDataSetChanged();

            }
        });
        apply_Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("-1", s)) {
                    ImageSelector selector = ImageSelector.getInstance();
                    selector.setSelectModel(1);
                    selector.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    selector.setShowCamera(true);
                    // Remaining slots are counted from the add tile's position, which equals the
                    // number of photos before it. At position 1 one photo exists, so up to 2 more
                    // may be picked.
                    selector.setMaxCount(3-holder.getLayoutPosition());
                    selector.setGridColumns(3);
                    selector.startSelect(mContext);
                }
            }

        });
    }
}
