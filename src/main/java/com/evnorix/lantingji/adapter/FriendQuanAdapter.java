/*
 * Binds friend-circle feed entries (DongTaiListM.FriendCircleBean) to rows of a recycler list. The
 * adapter creates one FriendQuanHolder per row. Each holder looks up its views once in
 * onInitializeView, and setData then rebuilds the row on every bind: it hides every optional
 * section and shows only the one matching the entry's dynamic type (IMGS, VIDEO, VOICE or URL).
 * For URL entries, a background thread fetches and parses the linked page with Jsoup and posts its
 * title and first image back to a main-thread Handler, which drops the result if the row has since
 * been rebound. Tapping a row opens DongTaiDetailActivity for that entry.
 */
package com.evnorix.lantingji.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.DongTaiDetailActivity;
import com.evnorix.lantingji.bean.DongTaiListM;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.CommonUtil;
import com.yolanda.nohttp.rest.Request;

import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Recycler adapter whose rows are all built by FriendQuanHolder, and which shares its context with
 * every holder for image loading, the Activity check and starting activities.
 */
public class FriendQuanAdapter extends RecyclerAdapter<DongTaiListM.FriendCircleBean> {
    private Context context;
    public SharedPreferences sp;
    public Request mRequest;
    private boolean isfirst = true;

    /**
     * Opens the private "info" SharedPreferences once and exposes it as the public field sp. The
     * context should be an Activity, because URL rows cast it to Activity in their result handler.
     */
    public FriendQuanAdapter(Context context) {
        super(context);
        this.context = context;
        sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);

    }

    @Override
    public BaseViewHolder<DongTaiListM.FriendCircleBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and holder type, and setData
        // alone decides which sections appear.
        return new FriendQuanHolder(parent);
    }

    /**
     * Holds the views of one recycled row; the fields below stay null until onInitializeView
     * assigns them.
     */
    class FriendQuanHolder extends BaseViewHolder<DongTaiListM.FriendCircleBean> {
        private TextView tvDate;
        private TextView tv_yue;
        private ImageView img1;
        private ImageView img21;
        private ImageView img22;
        private ImageView img31;
        private ImageView img32;
        private ImageView img33;
        private ImageView img41;
        private ImageView img42;
        private ImageView img43;
        private ImageView img44;
        private LinearLayout layTu;
        private ImageView imgShipin;
        private TextView tvContent;
        private TextView tvZan;
        private TextView tvPinglun;

        private TextView tvTitle;
        private ImageView imgUrl;
        private TextView tvUrl;

        private TextView tvUrlzan;
        private TextView tvUrlpinglun;
        private LinearLayout layUrl;
        private FrameLayout layShiPin;
        private LinearLayout layContent;
        private FrameLayout layYuYin;

        public FriendQuanHolder(ViewGroup parent) {
            // Passes the row layout to the base holder; views are looked up later in
            // onInitializeView, not here.
            super(parent, R.layout.lay_firendquan_item);
        }

        /**
         * Last link title and image source fetched for this holder; both are reset to empty each
         * time a URL entry is bound.
         */
        private String imgStr = "";
        private String strTitle = "";

        @Override
        public void setData(final DongTaiListM.FriendCircleBean object) {
            super.setData(object);

            // Date header: for today, only "今天" is shown and the month is hidden; otherwise the
            // day is shown plus a month label, e.g. a month value of 3 becomes "3月".
            tv_yue.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
            if (CommonUtil.isToday(object.getCreateDate())) {
                tvDate.setText("今天");
                tvDate.setVisibility(View.VISIBLE);
            } else {
                tvDate.setText(CommonUtil.getDay(object.getCreateDate()));
                tvDate.setVisibility(View.VISIBLE);
                tv_yue.setText(CommonUtil.getMonth(object.getCreateDate()) + "月");
                tv_yue.setVisibility(View.VISIBLE);

            }

            // Holders are reused, so every section and all ten image slots are hidden first and
            // nothing from the previously bound entry stays visible. The tag on tvUrl records
            // which entry this bind belongs to, for the async check in the handler.
            layTu.setVisibility(View.GONE);
            layShiPin.setVisibility(View.GONE);
            layUrl.setVisibility(View.GONE);
            tvUrl.setTag(object);
            layContent.setVisibility(View.GONE);
            layYuYin.setVisibility(View.GONE);

            img1.setVisibility(View.GONE);
            img21.setVisibility(View.GONE);
            img22.setVisibility(View.GONE);
            img31.setVisibility(View.GONE);
            img32.setVisibility(View.GONE);
            img33.setVisibility(View.GONE);
            img41.setVisibility(View.GONE);
            img42.setVisibility(View.GONE);
            img43.setVisibility(View.GONE);
            img44.setVisibility(View.GONE);
            // files is a comma-separated list of relative paths, each prefixed with
            // HttpIp.BaseImgPath. The count picks the grid: one, two or three images use their own
            // slots, and for example "a,b,c,d,e" splits into 5, so only the first four appear in
            // the four-slot grid.
            if (object.getDynamicType().equals("IMGS")) {
                layTu.setVisibility(View.VISIBLE);
                layContent.setVisibility(View.VISIBLE);
                // Only the literal <p>, </p> and <br/> tags are stripped; any other markup stays
                // in the displayed text.
                tvContent.setText(object.getContent().replace("<p>", "").replace("</p>", "").replace("<br/>",""));
                tvPinglun.setText(object.getCommentCount());
                tvZan.setText(object.getPraiseCount());
                String[] img = object.getFiles().split(",");
                if (img.length == 1) {
                    img1.setVisibility(View.VISIBLE);
                    Glide.with(context).load(HttpIp.BaseImgPath + img[0]).error(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img1);
                } else if (img.length == 2) {
                    img21.setVisibility(View.VISIBLE);
                    Glide.with(context).load(HttpIp.BaseImgPath + img[0]).error(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img21);
                    img22.setVisibility(View.VISIBLE);
                    Glide.with(context).load(HttpIp.BaseImgPath + img[1]).error(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img22);
                } else if (img.length == 3) {
                    img31.setVisibility(View.VISIBLE);
                    Glide.with(context).load(HttpIp.BaseImgPath + img[0]).error(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img31);
                    img32.setVisibility(View.VISIBLE);
                    Glide.with(context).load(HttpIp.BaseImgPath + img[1]).error(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img32);
                    img33.setVisibility(View.VISIBLE);
                    Glide.with(context).load(HttpIp.BaseImgPath + img[2]).error(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img33);
                } else if (img.length > 3) {
                    img41.setVisibility(View.VISIBLE);
                    Glide.with(context).load(HttpIp.BaseImgPath + img[0]).error(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img41);
                    img42.setVisibility(View.VISIBLE);
                    Glide.with(context).load(HttpIp.BaseImgPath + img[1]).error(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img42);
                    img43.setVisibility(View.VISIBLE);
                    Glide.with(context).load(HttpIp.BaseImgPath + img[2]).error(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img43);
                    img44.setVisibility(View.VISIBLE);
                    Glide.with(context).load(HttpIp.BaseImgPath + img[3]).error(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(img44);
                }
            }

            // For video entries, files is taken as a single path and loaded as an image into
            // imgShipin; no splitting is done.
            if (object.getDynamicType().equals("VIDEO")) {
                layShiPin.setVisibility(View.VISIBLE);
                layContent.setVisibility(View.VISIBLE);
                tvContent.setText(object.getContent().replace("<p>","").replace("</p>","").replace("<br/>",""));
                tvPinglun.setText(object.getCommentCount());
                tvZan.setText(object.getPraiseCount());
                Glide.with(context).load(HttpIp.BaseImgPath + object.getFiles()).error(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgShipin);
            }

            // Voice entries only reveal the voice section and text; nothing is loaded for them
            // here.
            if (object.getDynamicType().equals("VOICE")) {
                layYuYin.setVisibility(View.VISIBLE);
                layContent.setVisibility(View.VISIBLE);
                tvContent.setText(object.getContent().replace("<p>","").replace("</p>","").replace("<br/>",""));
                tvPinglun.setText(object.getCommentCount());
                tvZan.setText(object.getPraiseCount());
            }

            // Link entries use the content as the title line and show counts in the link section's
            // own views. Here files is used as a complete absolute URL, without the image base
            // path.
            if (object.getDynamicType().equals("URL")) {
                layUrl.setVisibility(View.VISIBLE);
                tvTitle.setText(object.getContent().replace("<p>","").replace("</p>","").replace("<br/>",""));
                tvUrlpinglun.setText(object.getCommentCount());
                tvUrlzan.setText(object.getPraiseCount());
                strTitle = "";
                imgStr = "";


                // A Handler made with no looper argument is tied to the thread running setData,
                // which is the main thread during binding, so handleMessage may touch views.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // If the row was rebound to another entry before the fetch finished, the
                        // tag no longer matches and the stale result is dropped. A destroyed
                        // Activity is also skipped, because Glide refuses to start loads for one.
                        if (tvUrl.getTag() != object || ((Activity) context).isDestroyed()) {
                            return;
                        }
                        // msg.obj is the two-element array posted by the thread: index 0 is the
                        // page title and index 1 is the first image's src. The src is loaded
                        // exactly as found, so it may be relative or empty.
                        String[] res = (String[]) msg.obj;
                        strTitle = res[0];
                        imgStr = res[1];
                        Glide.with(context).load(imgStr).error(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgUrl);
                        tvUrl.setText(strTitle);
                    }
                };

                // Network access is not allowed on the main thread, so the page is fetched on a
                // new thread for each URL bind.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // Fetches and parses the page with a 3600 ms timeout. On any exception
                            // nothing is posted, and the link title and image views are not
                            // updated by this bind.
                            Document doc = Jsoup.parse(new URL(object.getFiles()), 3600);
                            String title = doc.title();
                            String img = "";
                            Elements ele = doc.getElementsByTag("img");
                            // Takes the first <img> in document order; the image stays an empty
                            // string when the page has none.
                            if (ele.size() > 0) {
                                img = ele.first().attr("src");
                            }


                            // The what code 1 is not checked by the handler; only the array
                            // payload matters.
                            handler.obtainMessage(1, new String[]{title, img}).sendToTarget();
                        } catch (final Exception e) {
                        }
                    }
                }.start();
            }
        }

        @Override
        public void onInitializeView() {
            // Looks up every view once per holder, so setData can simply toggle visibility and
            // content on each bind.
            super.onInitializeView();
            tvDate = (TextView) findViewById(R.id.tv_date);
            tv_yue = (TextView) findViewById(R.id.tv_yue);

            img1 = (ImageView) findViewById(R.id.img_1);
            img21 = (ImageView) findViewById(R.id.img_21);
            img22 = (ImageView) findViewById(R.id.img_22);
            img31 = (ImageView) findViewById(R.id.img_31);
            img32 = (ImageView) findViewById(R.id.img_32);
            img33 = (ImageView) findViewById(R.id.img_33);
            img41 = (ImageView) findViewById(R.id.img_41);
            img42 = (ImageView) findViewById(R.id.img_42);
            img43 = (ImageView) findViewById(R.id.img_43);
            img44 = (ImageView) findViewById(R.id.img_44);
            layTu = (LinearLayout) findViewById(R.id.lay_tu);
            imgShipin = (ImageView) findViewById(R.id.img_shipin);
            tvContent = (TextView) findViewById(R.id.tv_content);
            tvZan = (TextView) findViewById(R.id.tv_zan);
            tvPinglun = (TextView) findViewById(R.id.tv_pinglun);

            tvTitle = (TextView) findViewById(R.id.tv_title);
            imgUrl = (ImageView) findViewById(R.id.img_url);
            tvUrl = (TextView) findViewById(R.id.tv_url);
            tvUrlzan = (TextView) findViewById(R.id.tv_urlzan);
            tvUrlpinglun = (TextView) findViewById(R.id.tv_urlpinglun);
            layUrl = (LinearLayout) findViewById(R.id.lay_url);
            layShiPin = (FrameLayout) findViewById(R.id.lay_shipin);
            layContent = (LinearLayout) findViewById(R.id.lay_content);
            layYuYin = (FrameLayout) findViewById(R.id.lay_yuyin);
        }

        @Override
        public void onItemViewClick(DongTaiListM.FriendCircleBean s) {
            super.onItemViewClick(s);
            // Opens the detail screen, passing the entry's id under the "dynamicId" key. It starts
            // from the adapter's context, which works without a new-task flag only when that
            // context is an Activity.
            Intent intent = new Intent(context, DongTaiDetailActivity.class);
            intent.putExtra("dynamicId", s.getDynamicId());
            context.startActivity(intent);
        }
    }
}
