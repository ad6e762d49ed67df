/*
 * Shows one post's text, media, like avatars and comments, and lets the user comment, like it, and
 * copy its text and images. onCreate sets up the click handlers, then sends two POST requests,
 * each keyed by the dynamicId intent extra. One reply fills dongTaiDetailM and runs initInfo and
 * showImgs; the other fills zanListM and runs initZan. showImgs chooses a layout from the dynamic
 * type: VIDEO and VOICE go to the JZ player, URL fetches a page's title and first image on a
 * worker thread, and IMGS fills a grid of up to nine images. Comment and like replies update the
 * shown counters in place rather than reloading the post.
 */
package com.evnorix.lantingji.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.DongTaiPingLunAdapter;
import com.evnorix.lantingji.bean.CommentM;
import com.evnorix.lantingji.bean.DongTaiDetailM;
import com.evnorix.lantingji.bean.HuiFuDongTaiM;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.bean.ZanListM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.CommonUtil;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.CircularImage;
import com.evnorix.lantingji.view.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Builds and fires its requests through mRequest, sp and isfirst, which it inherits from
 * BaseActivity. Each new request replaces mRequest. The request already handed to CallServer is
 * not affected by that replacement.
 */
public class DongTaiDetailActivity extends BaseActivity {
    /**
     * img1 to img9 form the multi-image grid. showImgs shows only as many as the image count
     * needs. For four images it uses img1, img2, img4 and img5 and leaves img3 hidden.
     */
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.img5)
    ImageView img5;
    @BindView(R.id.img6)
    ImageView img6;
    @BindView(R.id.img7)
    ImageView img7;
    @BindView(R.id.img8)
    ImageView img8;
    @BindView(R.id.img9)
    ImageView img9;
    /**
     * Holds the title text taken from the linked page's title tag when the type is URL.
     */
    @BindView(R.id.tvUrl)
    TextView tvUrl;

    /**
     * Stays null until the detail request's doWork stores the reply. The click handlers that read
     * it check for null first. sendComment's reply handler adds to this object's comment list, so
     * it depends on the detail having loaded.
     */
    private DongTaiDetailM dongTaiDetailM;

    /**
     * Only turned off here, in the onFinally of both load requests. Nothing in this class starts a
     * refresh or attaches a refresh listener.
     */
    @BindView(R.id.swipe_contain)
    SwipeRefreshLayout swipeContain;
    /**
     * Disabled while a comment request is in flight. onFinally and onFailed turn it back on.
     */
    @BindView(R.id.btnSend)
    TextView btnSend;
    /**
     * Starts from the server's comment count. After each successful comment it is raised by one by
     * parsing its own text.
     */
    @BindView(R.id.tv_msgcountp)
    TextView tvMsgcountp;
    /**
     * Shows the like count from the detail reply. sendZan adds one to it locally.
     */
    @BindView(R.id.tv_urlzan)
    TextView tvUrlzan;
    /**
     * Lists the comments through adapter.
     */
    @BindView(R.id.lv_pinglun)
    MyListView lvPinglun;
    @BindView(R.id.layContent)
    LinearLayout layContent;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.tvContent)
    TextView tvContent;
    /**
     * Reused as a one-tap copy button. Its handler is set in init.
     */
    @BindView(R.id.btnWenzi)
    Button btnWenzi;
    @BindView(R.id.tvName)
    TextView tvName;
    /**
     * Used instead of the grid when a post has exactly one image.
     */
    @BindView(R.id.imgone)
    ImageView imgone;
    @BindView(R.id.btnBofang)
    LinearLayout btnBofang;
    @BindView(R.id.tvV)
    TextView tvV;
    /**
     * Plays both VIDEO and VOICE posts. The file path is appended to HttpIp.BaseImgPath to form
     * the address.
     */
    @BindView(R.id.video)
    JZVideoPlayerStandard video;
    @BindView(R.id.imgHead)
    ImageView imgHead;
    @BindView(R.id.imgV)
    ImageView imgV;
    @BindView(R.id.lay_zan)
    LinearLayout layZan;
    /**
     * Opens ZanMoreActivity for the current dynamicId. It does nothing until the detail has
     * loaded.
     */
    @BindView(R.id.lay_zanmore)
    LinearLayout layZanmore;
    @BindView(R.id.tv_zanmore)
    TextView tvZanmore;
    /**
     * The four like avatars. initZan fills them in reverse: the first like goes to imgZan4 and the
     * fourth to imgZan1.
     */
    @BindView(R.id.imgZan4)
    CircularImage imgZan4;
    @BindView(R.id.imgZan3)
    CircularImage imgZan3;
    @BindView(R.id.imgZan2)
    CircularImage imgZan2;
    @BindView(R.id.imgZan1)
    CircularImage imgZan1;
    /**
     * Shown only for URL posts. Tapping it opens the link through an ACTION_VIEW intent.
     */
    @BindView(R.id.layUrl)
    LinearLayout layUrl;
    @BindView(R.id.imgUrl)
    ImageView imgUrl;
    @BindView(R.id.imgZan)
    ImageView imgZan;
    @BindView(R.id.imgPlay)
    ImageView imgPlay;

    /**
     * Built in initInfo around the detail's live comment list. sendComment appends to that same
     * list and then calls notifyDataSetChanged.
     */
    private DongTaiPingLunAdapter adapter;
    private AnimationDrawable animationDrawable;
    private int index = 0;
    private List<CommentM> Temp_List = new ArrayList<>();

    /**
     * Sent as replyCommentId with each comment. Nothing in this class assigns it, so it is always
     * sent as an empty string.
     */
    private String replyUserId = "";
    /**
     * When it handles a message, it shows mPlayer's length in seconds. getDuration gives
     * milliseconds, so 12500 becomes 12.5 before Utils.getFloat2 formats it.
     */
    private Handler handle_v = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tvV.setText(Utils.getFloat2("" + Float.valueOf(mPlayer.getDuration()) / 1000));
        }
    };
    /**
     * Starts as an empty array. showImgs replaces it with the comma-split file list. The image
     * click listeners read this field at click time, so they see the split array even though they
     * are attached before it is assigned.
     */
    String[] imgs = {};
    final MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Written by the URL-fetch worker thread and read by the handler that updates tvUrl. Stays
     * empty if the fetch fails.
     */
    private String strTitle = "";
    /**
     * Holds the absolute src of the first img element on the linked page, if there is one. Glide
     * loads it into imgUrl.
     */
    private String imgStr = "";
    /**
     * Filled by the like-list request. initZan reads it for the avatars and the total count.
     */
    private ZanListM zanListM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dong_tai_detail);
        ButterKnife.bind(this);
        changTitle("动态详情");
        init();
        initData();
        getZanData();

    }

    /**
     * Sets up the handlers for "more likes", like, send comment and the copy button. It makes no
     * request itself.
     */
    private void init() {
        layZanmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that comes before the detail request has returned is ignored.
                if (dongTaiDetailM == null) {
                    return;
                }
                Intent it =new Intent(DongTaiDetailActivity.this,ZanMoreActivity.class);
                it.putExtra("dynamicId", dongTaiDetailM.getDynamic().getDynamicId());
                startActivity(it);
            }
        });
        layZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap sends a new like request. There is no local check against liking
                // twice.
                sendZan();
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only rejects a zero-length string, so a message made only of
                // spaces is still sent.
                if (TextUtils.isEmpty(etMsg.getText().toString())) {
                    Utils.showToast(DongTaiDetailActivity.this, "请输入你内容");
                    return;
                }
                sendComment();
            }
        });
        // The label reads "one-tap copy". The button is made visible here because its layout state
        // is not relied on.
        btnWenzi.setText("一键复制");
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only IMGS posts are copied. For any other type, or before the detail loads, the
                // tap does nothing.
                if (dongTaiDetailM != null && dongTaiDetailM.getDynamic().getDynamicType().equals("IMGS")) {
                    try {
                        // Copies the post content with its HTML tags removed by Utils.delHTMLTag.
                        // Any failure here is caught, so the image saving below still runs.
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(Utils.delHTMLTag(dongTaiDetailM.getDynamic().getContent()));
                        Toast.makeText(DongTaiDetailActivity.this, "文字复制成功", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                    // Splits the comma-joined file list again on each pass. For "a.jpg,b.jpg" it
                    // starts two loads, each with HttpIp.BaseImgPath in front.
                    for (int i = 0; i < dongTaiDetailM.getDynamic().getFiles().split(",").length; i++) {

                        // The success toast is shown when the loop reaches the last file index.
                        // That happens before the asynchronous loads have finished or saved
                        // anything.
                        if (i == dongTaiDetailM.getDynamic().getFiles().split(",").length-1){
                            Utils.showToast(DongTaiDetailActivity.this,"图片保存成功");

                        }
                        // Universal Image Loader fetches each bitmap asynchronously. The callback
                        // methods other than onLoadingComplete print an empty string and do
                        // nothing else.
                        ImageLoader.getInstance().loadImage(HttpIp.BaseImgPath + dongTaiDetailM.getDynamic().getFiles().split(",")[i], new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                System.out.print("");
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                System.out.print("");
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // Only a non-null bitmap is passed to
                                // CommonUtil.saveImageToGallery, so a load that yields nothing
                                // saves nothing.
                                if (loadedImage != null) {
                                    CommonUtil.saveImageToGallery(DongTaiDetailActivity.this, loadedImage);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                System.out.print("");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Asks the server for the post detail, sending the stored token and the dynamicId extra. The
     * reply is parsed into DongTaiDetailM and then drives the whole detail view.
     */
    private void initData() {
        mRequest = NoHttp.createStringRequest(HttpIp.DongTaiDetail, HttpIp.POST);
        mRequest.addHeader("token", sp.getString("token", ""));
        mRequest.add("dynamicId", getIntent().getStringExtra("dynamicId"));
        // The true flag and isfirst are passed to CallServer together with request id 0. isfirst
        // is read at the moment the request is queued.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<DongTaiDetailM>(DongTaiDetailActivity.this, true, DongTaiDetailM.class) {
            @Override
            public void doWork(DongTaiDetailM dongTaiDetailM, String msg, String code) {
                try {
                    // The callback parameter shadows the field, so the qualified name is needed to
                    // store the reply in the activity. initInfo then reads the field.
                    DongTaiDetailActivity.this.dongTaiDetailM = dongTaiDetailM;
                    initInfo();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isTrue) {
                super.onFinally(obj, code, isTrue);
                // Clearing isfirst here changes the flag that any request queued after this reply
                // will pass to CallServer. The detail and like requests both clear it.
                isfirst = false;
                swipeContain.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }


    /**
     * Fetches the like list for the same dynamicId. It is independent of the detail request, so
     * the avatars can appear before or after the post body.
     */
    private void getZanData() {
        mRequest = NoHttp.createStringRequest(HttpIp.ZanList, HttpIp.POST);
        mRequest.addHeader("token", sp.getString("token", ""));
        mRequest.add("dynamicId", getIntent().getStringExtra("dynamicId"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ZanListM>(DongTaiDetailActivity.this, true, ZanListM.class) {
            @Override
            public void doWork(ZanListM zanListM, String msg, String code) {
                try {
                    // Stores the reply before calling initZan, which reads only the field. An
                    // exception in either step is caught and dropped.
                    DongTaiDetailActivity.this.zanListM = zanListM;
                    initZan();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isTrue) {
                super.onFinally(obj, code, isTrue);
                isfirst = false;
                swipeContain.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * Shows the total like count and fills up to four avatars, one per like from the start of the
     * list. With two likes only imgZan4 and imgZan3 load, and imgZan2 and imgZan1 keep their
     * layout image.
     */
    private void initZan() {
        try {

            // Shows the full size of the list, not just the four avatars. With seven likes it
            // reads 7.
            tvZanmore.setText(zanListM.getPraises().size() + "");
            if (zanListM.getPraises().size() > 0) {
                // Each avatar path is appended to HttpIp.BaseImgPath. The launcher icon is used
                // both while loading and when the load fails.
                Glide.with(DongTaiDetailActivity.this).load(HttpIp.BaseImgPath + zanListM.getPraises().get(0).getUserHead()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgZan4);

            }
            if (zanListM.getPraises().size() > 1) {
                Glide.with(DongTaiDetailActivity.this).load(HttpIp.BaseImgPath + zanListM.getPraises().get(1).getUserHead()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgZan3);

            }if (zanListM.getPraises().size() > 2) {
                Glide.with(DongTaiDetailActivity.this).load(HttpIp.BaseImgPath + zanListM.getPraises().get(2).getUserHead()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgZan2);

            }if (zanListM.getPraises().size() > 3) {
                Glide.with(DongTaiDetailActivity.this).load(HttpIp.BaseImgPath + zanListM.getPraises().get(3).getUserHead()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgZan1);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Each of the three steps is in its own try block. A failure in one, such as a null comment
     * list, still lets the counters, the comment list and the media be shown.
     */
    private void initInfo() {
        try {
            tvUrlzan.setText(dongTaiDetailM.getDynamic().getPraiseCount());
            tvMsgcountp.setText(dongTaiDetailM.getDynamic().getCommentCount());

        } catch (Exception e) {
        }

        try {
            // The adapter gets the live comment list, not a copy made here. Later appends in
            // sendComment therefore show up once notifyDataSetChanged is called.
            adapter = new DongTaiPingLunAdapter(this, dongTaiDetailM.getComment());
            lvPinglun.setAdapter(adapter);


        } catch (Exception e) {

        }
        try {
            // showImgs sets up the text and media. Exceptions it throws outside its own try blocks
            // stop at this catch.
            showImgs();
        } catch (Exception e) {

        }
    }

    /**
     * 发布动态评论
     */
    private void sendComment() {
        // Blocks repeat taps while the request is in flight. onFinally and onFailed re-enable the
        // button.
        btnSend.setEnabled(false);
        mRequest = NoHttp.createStringRequest(HttpIp.DongTaiPingLun, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.DongTaiPingLun);
        // ONLY_REQUEST_NETWORK makes the post always go to the server and ignore any cached reply
        // stored under this cache key.
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("dynamicId", getIntent().getStringExtra("dynamicId"));
        String comment = etMsg.getText().toString();
        mRequest.add("commentContent", comment);
        // The comment is sent together with replyCommentId taken from replyUserId.
        mRequest.add("replyCommentId", replyUserId);
        CallServer.getRequestInstance().add(DongTaiDetailActivity.this, 0, mRequest, new CustomHttpListener<HuiFuDongTaiM>(DongTaiDetailActivity.this, true, HuiFuDongTaiM.class) {
            @Override
            public void doWork(HuiFuDongTaiM huiFuDongTaiM, String msg, String code) {
                try {
                    // Builds the new row from the server's reply object rather than from the typed
                    // text, so the list shows the date and user details the server returned.
                    DongTaiDetailM.CommentBean bean = new DongTaiDetailM.CommentBean();
                    bean.setCommentContent(huiFuDongTaiM.getObject().getCommentContent());
                    bean.setCreateDate(huiFuDongTaiM.getObject().getCreateDate());
                    bean.setNickName(huiFuDongTaiM.getObject().getNikeName());
                    bean.setUserHead(huiFuDongTaiM.getObject().getUserHead());
                    bean.setUserInfoId(huiFuDongTaiM.getObject().getUserInfoId());
                    // Appends to the list the adapter already holds, then refreshes it. This
                    // relies on initInfo having built the adapter from the same detail.
                    dongTaiDetailM.getComment().add(bean);
                    adapter.notifyDataSetChanged();
                    // Parses the shown count and adds one, so "7" becomes "8". If the text is not
                    // a number, the exception skips the clearing of etMsg below.
                    tvMsgcountp.setText((Integer.valueOf(tvMsgcountp.getText().toString()) + 1) + "");
                    etMsg.setText("");
                } catch (Exception e) {

                }


            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isTrue) {
                super.onFinally(obj, code, isTrue);
                isfirst = false;
                // Runs after both success and server-side failure, so the send button never stays
                // disabled.
                btnSend.setEnabled(true);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                btnSend.setEnabled(true);
            }
        }, true, isfirst);
    }

    /**
     * Sends a like for the dynamicId. On success it raises the shown count and sets a result for
     * the screen that started this one.
     */
    private void sendZan() {
        mRequest = NoHttp.createStringRequest(HttpIp.Zan, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.Zan);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("dynamicId", getIntent().getStringExtra("dynamicId"));
        CallServer.getRequestInstance().add(DongTaiDetailActivity.this, 0, mRequest, new CustomHttpListener<ReturnM>(DongTaiDetailActivity.this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM huiFuDongTaiM, String msg, String code) {
                // Raises the like count shown on screen by one, for example from "3" to "4". The
                // count is not fetched again from the server.
                tvUrlzan.setText((Integer.valueOf(tvUrlzan.getText().toString()) + 1) + "");
                Intent intent = new Intent();
                intent.putExtra("position", getIntent().getStringExtra("position"));
                intent.putExtra("zan", "true");
                intent.putExtra("pinglun", "false");
                // The result code is 100. The extras hand back the position this screen was
                // started with, plus zan "true" and pinglun "false" as strings.
                setResult(100, intent);


            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isTrue) {
                super.onFinally(obj, code, isTrue);
                isfirst = false;
                // When the reply's code string is anything other than "100", the server's msg
                // field is shown as a toast. A missing msg field is caught and ignored.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(DongTaiDetailActivity.this, obj.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }


    /**
     * First hides every media view. It then shows only the views that match the dynamic type:
     * VIDEO, URL, VOICE or IMGS. Any other type leaves all media views hidden.
     */
    private void showImgs() {
        try {
            // Removes only literal p and closing br tags. Any other markup in the content stays
            // visible in tvContent.
            tvContent.setText(dongTaiDetailM.getDynamic().getContent().replace("<p>", "").replace("</p>", "").replace("</br>", ""));

        } catch (Exception e) {
        }
        // Starts from a state where every media view is hidden, so each type branch below only has
        // to show the views it uses.
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);
        img4.setVisibility(View.GONE);
        img5.setVisibility(View.GONE);
        img6.setVisibility(View.GONE);
        img7.setVisibility(View.GONE);
        img8.setVisibility(View.GONE);
        img9.setVisibility(View.GONE);
        imgone.setVisibility(View.GONE);
        imgPlay.setVisibility(View.GONE);
        btnBofang.setVisibility(View.GONE);
        if (dongTaiDetailM.getDynamic().getDynamicType().equals("VIDEO")) {
            video.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(HttpIp.BaseImgPath + dongTaiDetailM.getDynamic().getFiles());
            // The files value here is a single path, not a list. It is appended to
            // HttpIp.BaseImgPath to make the address the player plays.
            video.setUp(HttpIp.BaseImgPath + dongTaiDetailM.getDynamic().getFiles(), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        } else if (dongTaiDetailM.getDynamic().getDynamicType().equals("URL")) {
            // For URL posts the files value holds the full link itself, with no HttpIp.BaseImgPath
            // in front.
            layUrl.setVisibility(View.VISIBLE);
            layUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // The link is read at tap time from the current detail. Opening it is left to
                    // whichever app handles ACTION_VIEW for that address.
                    Uri content_url = Uri.parse(dongTaiDetailM.getDynamic().getFiles());
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });

            // A Handler made without a looper argument is tied to the thread that runs showImgs.
            // handleMessage therefore does its view work there, not on the worker thread below.
            final Handler myHandler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The page fetch can finish after the user has left this screen. The update is
                    // skipped once the activity has been destroyed.
                    if (isDestroyed()) {
                        return;
                    }
                    // Reads the strTitle and imgStr fields that the worker thread wrote before it
                    // sent the message.
                    Glide.with(DongTaiDetailActivity.this).load(imgStr).error(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgUrl);
                    tvUrl.setText(strTitle);
                }
            };

            // The page is fetched and parsed off the calling thread. Any failure, including a bad
            // link or a timeout, is caught and no message is sent, so tvUrl and imgUrl keep their
            // layout contents.
            new Thread() {
                @Override

                public void run() {
                    super.run();

                    try {
                        // 获取链接内容
                        URL url = new URL(dongTaiDetailM.getDynamic().getFiles());
                        // 超时时间 3600 毫秒

                        Document doc = Jsoup.parse(url, 60 * 60);
                        // 获取标题
                        strTitle = doc.head().getElementsByTag("title").text();

                        // 获取图片
                        Elements imgs = doc.getElementsByTag("img");
                        // Only the first img element on the page is used. A page with no images
                        // leaves imgStr empty.
                        if (imgs.size() > 0) {
                            Element img = imgs.get(0);
                            imgStr = img.attr("abs:src");


                        }

                        // Only the arrival of a message matters. The handler ignores the value 1.
                        myHandler.sendEmptyMessage(1);
                    } catch (Exception e) {
                    }
                }
            }.start();
        } else if (dongTaiDetailM.getDynamic().getDynamicType().equals("VOICE")) {
            // VOICE posts use the same video player and the same address built from
            // HttpIp.BaseImgPath and the files value as VIDEO posts.
            try {
                video.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(HttpIp.BaseImgPath + dongTaiDetailM.getDynamic().getFiles());
                video.setUp(HttpIp.BaseImgPath + dongTaiDetailM.getDynamic().getFiles(), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");

            } catch (Exception e) {
            }
        } else if (dongTaiDetailM.getDynamic().getDynamicType().equals("IMGS")) {
            // Each grid cell opens PhotoViewA with the whole image list and the index of the image
            // it shows. img1 to img3 and img6 to img9 use fixed indexes 0 to 2 and 5 to 8.
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(DongTaiDetailActivity.this, PhotoViewA.class);
                    it.putExtra("image_urls", imgs);
                    it.putExtra("image_index", 0);
                    startActivity(it);
                }
            });
            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(DongTaiDetailActivity.this, PhotoViewA.class);
                    it.putExtra("image_urls", imgs);
                    it.putExtra("image_index", 1);
                    startActivity(it);
                }
            });
            img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(DongTaiDetailActivity.this, PhotoViewA.class);
                    it.putExtra("image_urls", imgs);
                    it.putExtra("image_index", 2);
                    startActivity(it);
                }
            });
            img4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(DongTaiDetailActivity.this, PhotoViewA.class);
                    it.putExtra("image_urls", imgs);
                    // With four images, img4 shows the third image, so its index is 2. With any
                    // other count it shows the fourth image, index 3.
                    it.putExtra("image_index", imgs.length == 4 ? 2 : 3);
                    startActivity(it);
                }
            });
            img5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(DongTaiDetailActivity.this, PhotoViewA.class);
                    it.putExtra("image_urls", imgs);
                    // With four images, img5 shows the fourth image, index 3. With other counts it
                    // shows the fifth, index 4.
                    it.putExtra("image_index", imgs.length == 4 ? 3 : 4);
                    startActivity(it);
                }
            });
            img6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(DongTaiDetailActivity.this, PhotoViewA.class);
                    it.putExtra("image_urls", imgs);
                    it.putExtra("image_index", 5);
                    startActivity(it);
                }
            });
            img7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(DongTaiDetailActivity.this, PhotoViewA.class);
                    it.putExtra("image_urls", imgs);
                    it.putExtra("image_index", 6);
                    startActivity(it);
                }
            });
            img8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(DongTaiDetailActivity.this, PhotoViewA.class);
                    it.putExtra("image_urls", imgs);
                    it.putExtra("image_index", 7);
                    startActivity(it);
                }
            });
            img9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(DongTaiDetailActivity.this, PhotoViewA.class);
                    it.putExtra("image_urls", imgs);
                    it.putExtra("image_index", 8);
                    startActivity(it);
                }
            });

            // The single-image view always opens the viewer at index 0.
            imgone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(DongTaiDetailActivity.this, PhotoViewA.class);
                    it.putExtra("image_urls", imgs);
                    it.putExtra("image_index", 0);
                    startActivity(it);
                }
            });
            // The list is only split when the files string is longer than two characters. A
            // shorter string leaves imgs as its empty initial array, so every image view stays
            // hidden.
            if (dongTaiDetailM.getDynamic().getFiles().length() > 2) {
                try {
                    // Splitting "a.jpg,b.jpg,c.jpg" gives three paths. Each is later appended to
                    // HttpIp.BaseImgPath. A list of more than nine paths matches none of the
                    // branches below, so no image is shown.
                    imgs = dongTaiDetailM.getDynamic().getFiles().split(",");
                } catch (Exception e) {
                }
                // A single image is shown in the large imgone view with Picasso instead of in the
                // grid.
                if (imgs.length == 1) {
                    //一张图
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    img8.setVisibility(View.GONE);
                    img9.setVisibility(View.GONE);
                    imgone.setVisibility(View.VISIBLE);
                    try {
                        Picasso.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[0])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(imgone);

                        imgone.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }

                }
                // Two images fill img1 and img2. The rest of the grid stays hidden.
                if (imgs.length == 2) {
                    //2同
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    img8.setVisibility(View.GONE);
                    img9.setVisibility(View.GONE);
                    imgone.setVisibility(View.GONE);

                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[0])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img1);
                        img1.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[1])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img2);

                        img2.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }


                }
                // Three images fill the first row: img1, img2 and img3.
                if (imgs.length == 3) {
                    //3同
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    img8.setVisibility(View.GONE);
                    img9.setVisibility(View.GONE);
                    imgone.setVisibility(View.GONE);
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[0])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img1);

                        img1.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[1])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img2);

                        img2.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[2])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img3);

                        img3.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }

                }
                // Four images are laid out two by two using img1, img2, img4 and img5, with img3
                // hidden. This is why img4's and img5's click indexes shift down by one for this
                // count.
                if (imgs.length == 4) {
                    //4同
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.VISIBLE);
                    img5.setVisibility(View.VISIBLE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    img8.setVisibility(View.GONE);
                    img9.setVisibility(View.GONE);
                    imgone.setVisibility(View.GONE);
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[0])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img1);

                        img1.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[1])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img2);

                        img2.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        // The third path goes into img4, not img3, to match the two-by-two layout
                        // chosen above.
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[2])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img4);

                        img4.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[3])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img5);
                        img5.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }

                }
                // Five images fill img1 to img5 in order, with no gap.
                if (imgs.length == 5) {
                    //5同
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    img5.setVisibility(View.VISIBLE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    img8.setVisibility(View.GONE);
                    img9.setVisibility(View.GONE);
                    imgone.setVisibility(View.GONE);
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[0])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img1);
                        img1.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[1])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img2);
                        img2.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[2])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img3);

                        img3.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[3])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img4);
                        img4.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[4])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img5);
                        img5.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }

                }
                // Six images fill img1 to img6 in order.
                if (imgs.length == 6) {
                    //6同
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    img5.setVisibility(View.VISIBLE);
                    img6.setVisibility(View.VISIBLE);
                    img7.setVisibility(View.GONE);
                    img8.setVisibility(View.GONE);
                    img9.setVisibility(View.GONE);
                    imgone.setVisibility(View.GONE);
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[0])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img1);
                        img1.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[1])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img2);
                        img2.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[2])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img3);

                        img3.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[3])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img4);
                        img4.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[4])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img5);
                        img5.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[5])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img6);
                        img6.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }

                }
                // Seven images fill img1 to img7 in order.
                if (imgs.length == 7) {
                    //7同
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    img5.setVisibility(View.VISIBLE);
                    img6.setVisibility(View.VISIBLE);
                    img7.setVisibility(View.VISIBLE);
                    img8.setVisibility(View.GONE);
                    img9.setVisibility(View.GONE);
                    imgone.setVisibility(View.GONE);
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[0])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img1);
                        img1.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[1])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img2);
                        img2.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[2])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img3);

                        img3.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[3])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img4);
                        img4.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[4])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img5);
                        img5.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[5])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img6);
                        img6.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[6])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img7);
                        img7.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
                // Eight images fill img1 to img8 in order.
                if (imgs.length == 8) {
                    //8同
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    img5.setVisibility(View.VISIBLE);
                    img6.setVisibility(View.VISIBLE);
                    img7.setVisibility(View.VISIBLE);
                    img8.setVisibility(View.VISIBLE);
                    img9.setVisibility(View.GONE);
                    imgone.setVisibility(View.GONE);
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[0])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img1);
                        img1.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[1])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img2);
                        img2.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[2])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img3);

                        img3.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[3])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img4);
                        img4.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[4])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img5);
                        img5.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[5])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img6);
                        img6.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[6])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img7);
                        img7.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[7])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img8);
                        img8.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
                // Nine images fill the whole grid, img1 to img9, in order.
                if (imgs.length == 9) {
                    //9同
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    img5.setVisibility(View.VISIBLE);
                    img6.setVisibility(View.VISIBLE);
                    img7.setVisibility(View.VISIBLE);
                    img8.setVisibility(View.VISIBLE);
                    img9.setVisibility(View.VISIBLE);
                    imgone.setVisibility(View.GONE);
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[0])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img1);
                        img1.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[1])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img2);
                        img2.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[2])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img3);

                        img3.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[3])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img4);
                        img4.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[4])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img5);
                        img5.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[5])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img6);
                        img6.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[6])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img7);
                        img7.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[7])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img8);
                        img8.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    try {
                        Glide.with(DongTaiDetailActivity.this)
                                .load(HttpIp.BaseImgPath + imgs[8])
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img9);
                        img9.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }

            }


        }
    }

    /**
     * Video is the only resource released here. Any exception from the static release call is
     * caught and ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A static call, so it releases every JZ player instance, not only the video view on
            // this screen.
            JZVideoPlayerStandard.releaseAllVideos();
        } catch (Exception e) {
        }


    }
}
