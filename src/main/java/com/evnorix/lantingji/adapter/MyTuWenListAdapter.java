/*
 * Shows a recycler list of posts, each with text and a grid of images, and lets the user copy the
 * text and save the images with one button. The outer adapter creates a WenTiHolder for each row.
 * The holder finds its views in onInitializeView, then setData splits the comma-separated image
 * names into an array and gives it to an ImageAdapter for the grid. Grid cells load thumbnails
 * with Glide and open PhotoViewA with the whole array and the tapped index. The copy button puts
 * the tag-stripped text on the clipboard, then requests each full image from ImageLoader and saves
 * every non-null bitmap to the gallery as it arrives.
 */
package com.evnorix.lantingji.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.PhotoViewA;
import com.evnorix.lantingji.bean.TuWenListM;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.CommonUtil;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class MyTuWenListAdapter extends RecyclerAdapter<TuWenListM.ListBean> {
    private Context context;
    private boolean isfirst = true;
    /**
     * Written by ImageAdapter.getView each time it binds a cell, so it holds only the last URL
     * built; it is shared by every grid in the list.
     */
    private String url;

    public MyTuWenListAdapter(Context _context) {
        super(_context);
        context = _context;

    }

    @Override
    public BaseViewHolder<TuWenListM.ListBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new WenTiHolder(this, parent);
    }

    class WenTiHolder extends BaseViewHolder<TuWenListM.ListBean> {
        MyGridView gv_img;
        TextView tv_name;
        Button btn_fuzhi;

        public WenTiHolder(MyTuWenListAdapter adapter, final ViewGroup parent) {
            super(parent, R.layout.lay_mytuwen_item);

        }

        @Override
        public void setData(final TuWenListM.ListBean object) {
            super.setData(object);
            // Image names arrive as one comma-separated string, so "a.jpg,b.jpg" gives a two-cell
            // grid. A new ImageAdapter is made on every bind, so a recycled row gets the current
            // item's names.
            gv_img.setAdapter(new ImageAdapter(context, object.getImgs().split(",")));
            tv_name.setText(Utils.delHTMLTag(object.getContent()));
            // Only paragraph and line-break tags are stripped for this test. Content made only of
            // them, such as "<p><br/></p>", counts as empty and hides the text view, while any
            // other tag leaves it visible.
            String content = object.getContent().replace("<p>", "").replace("</p>", "").replace("<br/>", "").replace("<br>", "");
            if (TextUtils.isEmpty(content)) {
                tv_name.setVisibility(View.GONE);
            } else {
                tv_name.setVisibility(View.VISIBLE);
            }
            btn_fuzhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copying and saving are in separate try blocks, so an exception while copying
                    // does not skip the image requests below.
                    try {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(Utils.delHTMLTag(object.getContent()));
                        Toast.makeText(context, "文字复制成功", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                    try {
                        // Each loadImage call returns at once and its bitmap arrives later in
                        // onLoadingComplete. The success toast is raised when the loop reaches the
                        // last index, which is when that request is issued, not after its callback
                        // runs.
                        for (int i = 0; i < object.getImgs().split(",").length; i++) {
                            if (i == object.getImgs().split(",").length - 1) {
                                Utils.showToast(context, "图片保存成功");
                            }
                            // Full images use BaseImgPath plus the raw name with no resize query,
                            // unlike the grid thumbnails.
                            ImageLoader.getInstance().loadImage(HttpIp.BaseImgPath + object.getImgs().split(",")[i], new ImageLoadingListener() {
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
                                    // Only a non-null bitmap is saved. Failed or cancelled loads
                                    // end in the other callbacks, which show nothing to the user.
                                    if (bitmap != null) {
                                        CommonUtil.saveImageToGallery(context, bitmap);
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {
                                    System.out.print("");
                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                }
            });

        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            gv_img = (MyGridView) findViewById(R.id.gv_img);
            // The post text goes into the view with id tv_date in the item layout.
            tv_name = (TextView) findViewById(R.id.tv_date);
            btn_fuzhi = (Button) findViewById(R.id.btn_fuzhi);

        }

        @Override
        public void onItemViewClick(final TuWenListM.ListBean object) {
            super.onItemViewClick(object);

        }
    }

    /**
     * Backs one row's image grid from an array of image names. getItem and getItemId return null
     * and 0, so anything that reads from the grid must work by position.
     */
    class ImageAdapter extends BaseAdapter {
        private Context context;
        private String[] list;

        public ImageAdapter(Context mcontext, String[] mlist) {
            context = mcontext;
            list = mlist;
        }

        @Override
        public int getCount() {
            return list.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A null parent is passed when inflating, so layout params from the parent are not
                // applied. A reused convertView keeps its views, and only its image and click
                // listener are set again below.
                convertView = LayoutInflater.from(context).inflate(R.layout.lay_mytuwenimg_item, null);
            }
            ImageView img_head = (ImageView) convertView.findViewById(R.id.img_head);
            // Thumbnail URL = BaseImgPath + name + a fixed resize query string. The copy button
            // downloads the same name without the query.
            url = HttpIp.BaseImgPath + list[position] + "?x-oss-process=image/resize,w_90";
            Glide.with(context).load(url).error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).into(img_head);
            img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoViewA.class);
                    // The viewer gets the raw names, not full URLs, plus the tapped position as
                    // the start index; tapping the second cell sends index 1.
                    intent.putExtra("image_urls", list);
                    intent.putExtra("image_index", position);
                    context.startActivity(intent);
                }
            });

            return convertView;
        }
    }


}
