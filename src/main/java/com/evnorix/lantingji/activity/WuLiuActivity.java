/*
 * Shows an image whose path arrives as the "logisticsImage" intent extra, appended to
 * HttpIp.BaseImgPath and loaded with Glide, and lets the user save that image to the gallery.
 * onCreate calls getData before init, so getData loads the URL before init reads the extra. The
 * load in init is the one that uses the extra's value and sets a placeholder. The save button
 * fetches the same URL again and writes the bitmap through CommonUtil.
 */
package com.evnorix.lantingji.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.CommonUtil;
import com.evnorix.lantingji.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class WuLiuActivity extends BaseActivity {

    @BindView(R.id.iv_wuliu)
    ImageView mIvWuliu;
    @BindView(R.id.btn_save)
    Button mBtnSava;
    private String logisticsImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_liu);
        ButterKnife.bind(this);
        changTitle("物流信息");
        getData();
        init();
    }

    private void init() {
        // When the extra is missing or empty, a toast is shown and the method returns before the
        // save button gets a listener, so tapping the button then does nothing.
        logisticsImage = getIntent().getStringExtra("logisticsImage");
        if (TextUtils.isEmpty(logisticsImage)) {
            Toast.makeText(this, "没有回执单", Toast.LENGTH_SHORT).show();
            return;
        }
        Glide.with(WuLiuActivity.this)
                .load(HttpIp.BaseImgPath + logisticsImage)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(mIvWuliu);
        mBtnSava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving fetches the image again through Universal Image Loader instead of reading
                // it back from the ImageView. Only the completion callback acts; the start,
                // failure and cancel callbacks print nothing.
                ImageLoader.getInstance().loadImage(HttpIp.BaseImgPath + logisticsImage, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        System.out.print("");
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        System.out.print("");
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Only a non-null bitmap is written. The toast appears only when
                        // saveImageToGallery returns true, so a failed save shows no message.
                        if (bitmap != null) {
                            boolean isSave = CommonUtil.saveImageToGallery(WuLiuActivity.this, bitmap);
                            if (isSave) {
                                Utils.showToast(WuLiuActivity.this, "已保存到相册");
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        System.out.print("");
                    }
                });
            }
        });
    }

    private void getData() {
        // Loads the same base path plus logisticsImage into mIvWuliu with an error image and no
        // placeholder.
        Glide.with(WuLiuActivity.this)
                .load(HttpIp.BaseImgPath + logisticsImage)
                .error(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(mIvWuliu);
    }

}
