/*
 * Shows a swipeable full-screen gallery of the images passed in the intent, starting at a chosen
 * index, with an n/total label; tapping any image closes the screen. init turns the raw paths into
 * URLs and quits with a toast when none remain. Otherwise it hands the list to PhotoAdapter, which
 * creates one ImageView per page and loads it with Glide.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：extras "image_urls"（String[]，图片相对路径或完整地址）和 "image_index"（从第几张开始），点击图片关闭。
 */
public class PhotoViewA extends BaseActivity {

    @BindView(R.id.vp_photo)
    ViewPager vpPhoto;
    @BindView(R.id.tv_index)
    TextView tvIndex;

    private List<String> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_a);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        String[] imgs = getIntent().getStringArrayExtra("image_urls");
        if (imgs != null) {
            for (String img : imgs) {
                // Null, empty and blank entries are skipped; isEmpty(img) comes first so trim is
                // never called on null.
                if (!TextUtils.isEmpty(img) && !TextUtils.isEmpty(img.trim())) {
                    urls.add(getUrl(img.trim()));
                }
            }
        }
        if (urls.size() == 0) {
            Utils.showToast(this, "暂无图片");
            finish();
            return;
        }
        int index = getIntent().getIntExtra("image_index", 0);
        // An out-of-range index falls back to the first image: index 5 with 3 images shows image
        // 1.
        if (index < 0 || index >= urls.size()) {
            index = 0;
        }
        vpPhoto.setAdapter(new PhotoAdapter());
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        vpPhoto.setCurrentItem(index);
        // Called directly because ViewPager fires onPageSelected only when the page changes, so
        // starting at 0 would leave the label unset.
        showIndex(index);
    }

    private void showIndex(int position) {
        if (urls.size() > 1) {
            tvIndex.setVisibility(View.VISIBLE);
            // The label is 1-based: position 0 of 3 shows "1/3"; a single image hides it.
            tvIndex.setText((position + 1) + "/" + urls.size());
        } else {
            tvIndex.setVisibility(View.GONE);
        }
    }

    /**
     * 调用方传的是服务器上的相对路径，加上图片前缀；已是完整地址的原样使用
     */
    private String getUrl(String path) {
        // Only these four prefixes count as full addresses; a path such as "/upload/a.jpg" gets
        // BaseImgPath put in front.
        if (path.startsWith("http://") || path.startsWith("https://")
                || path.startsWith("file:") || path.startsWith("content:")) {
            return path;
        }
        return HttpIp.BaseImgPath + path;
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoViewA.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            try {
                // The launcher icon stands in while loading and when the load fails; the catch
                // covers exceptions thrown while starting the load.
                Glide.with(PhotoViewA.this).load(urls.get(position)).placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher).into(imageView);
            } catch (Exception e) {
                imageView.setImageResource(R.mipmap.ic_launcher);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, so only pages the ViewPager keeps
            // stay in the container.
            container.removeView((View) object);
        }
    }
}
