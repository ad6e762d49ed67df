/*
 * Shows an image-text course detail fetched by the "courseId" extra, and lets the user post a
 * comment or a like on it. getData parses the response into shiPinDetailM, and showData renders
 * the HTML body, the cover image and the two counters. sendComment and sendZan each post their own
 * request and, on success, raise the shown counter by one locally instead of reloading. All three
 * requests reuse the inherited mRequest field, so each call replaces the request object held
 * there. Activity results are forwarded to UMShareAPI, and a nested listener reports share
 * outcomes by toast.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.HuiFuDongTaiM;
import com.evnorix.lantingji.bean.KeChengDetailM;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 图文课程详情
 */

public class TuWenKeChengDetailActivity extends BaseActivity {

    ImageView imgRight;
    ImageView imgBg;
    TextView tvZan;  //赞
    LinearLayout layZan;
    TextView tvPinglun;   //评论
    LinearLayout layPinglun;
    TextView tvContent;
    SwipeRefreshLayout swipeCon;


    /**
     * Latest course detail from getData; only showData reads it.
     */
    private KeChengDetailM shiPinDetailM;

    EditText etMsg;
    TextView tvSend;

    private ShareAction mShareAction;
    private UMShareListener mShareListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_cheng_tu_wen_detail);
        ButterKnife.bind(this);
        changTitle("图文");
        init();
        getData();
    }


    private void init() {

        // Both the comment area and the send button call sendComment, so either one posts whatever
        // text is in etMsg.
        layPinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论
                sendComment();
            }
        });

        layZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //赞
                sendZan();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论
                sendComment();
            }
        });


    }


    /**
     * No cache settings are applied here, unlike the comment and like requests; the response is
     * parsed into KeChengDetailM by CustomHttpListener.
     */
    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.KeChengDetail, HttpIp.POST);

        //设置请求头
        //用户信息
        mRequest.setHeader("token", sp.getString("token", ""));
        //请求参数
        mRequest.add("courseId", getIntent().getStringExtra("courseId"));


        //这里我们要访问网络，就要指定一个CallBack，一般都是String类型，只有在下载文件的时候可能是Bitmap，或InputStream
        CallServer.getRequestInstance().add(TuWenKeChengDetailActivity.this, 0, mRequest, new CustomHttpListener<KeChengDetailM>(this, true, KeChengDetailM.class) {


            @Override
            public void doWork(KeChengDetailM json, String jsons, String msg) {
                //解析
                System.out.print(msg);
                try {
                    shiPinDetailM = json;
                    showData();
                } catch (Exception e) {
                }

            }

            @Override
            public void onFinally(JSONObject jsonObject, String s, boolean isNetData) {
                super.onFinally(jsonObject, s, isNetData);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }
        }, true, isfirst);


    }

    private void showData() {
        try {
            // The course content is HTML, rendered as styled text by Html.fromHtml. The cover URL
            // is BaseImgPath joined with the file path, and the launcher icon serves as both
            // placeholder and error image.
            tvContent.setText(Html.fromHtml(shiPinDetailM.getCourse().getContent()));
            Glide.with(TuWenKeChengDetailActivity.this).load(HttpIp.BaseImgPath + shiPinDetailM.getCourse().getFileUrl()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgBg);  // 默认图，加载失败图

            // sendZan and sendComment later parse these texts back with Integer.valueOf, so they
            // only count correctly when the server sends plain integer strings.
            tvZan.setText(shiPinDetailM.getPraiseCount());
            tvPinglun.setText(shiPinDetailM.getCommentCount());

        } catch (Exception e) {
        }

    }


    private void sendComment() {
        // Disabling send while the request is pending stops repeated taps from posting the same
        // comment twice; onFinally and onFailed both re-enable it.
        tvSend.setEnabled(false);
        mRequest = NoHttp.createStringRequest(HttpIp.SuCaikuPingLun, HttpIp.POST);
        //内部需要设置cachekey,缓存方式
        mRequest.setCacheKey(HttpIp.SuCaikuPingLun);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        //设置请求头
        //用户信息
        mRequest.setHeader("token", sp.getString("token", ""));
        //请求参数
        mRequest.add("businessId", getIntent().getStringExtra("courseId"));
        mRequest.add("content", etMsg.getText().toString());


        //这里我们要访问网络，就要指定一个CallBack，一般都是String类型，只有在下载文件的时候可能是Bitmap，或InputStream
        CallServer.getRequestInstance().add(TuWenKeChengDetailActivity.this, 0, mRequest, new CustomHttpListener<HuiFuDongTaiM>(this, true, HuiFuDongTaiM.class) {


            @Override
            public void doWork(HuiFuDongTaiM json, String jsons, String msg) {
                //解析
                try {
                    etMsg.setText("");
                    // Adds one to the shown comment count, e.g. "12" becomes "13". If the text is
                    // not an integer, the catch skips the rest, so the keyboard stays open while
                    // the input is already cleared.
                    tvPinglun.setText(Integer.valueOf(tvPinglun.getText().toString()) + 1 + "");
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard using etMsg's window token.
                    imm.hideSoftInputFromWindow(etMsg.getWindowToken(), 0);  //此处为得到焦点的视图，强制关闭
                } catch (Exception e) {
                }

            }

            @Override
            public void onFinally(JSONObject jsonObject, String s, boolean isNetData) {
                super.onFinally(jsonObject, s, isNetData);
                isfirst = false;
                tvSend.setEnabled(true);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                tvSend.setEnabled(true);

            }
        }, true, isfirst);


    }

    private void sendZan() {
        // Unlike sendComment, nothing is disabled here, so every tap sends a new like request.
        mRequest = NoHttp.createStringRequest(HttpIp.KeChengZan, HttpIp.POST);
        //内部需要设置cachekey,缓存方式
        mRequest.setCacheKey(HttpIp.KeChengZan);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);


        mRequest.setHeader("token", sp.getString("token", ""));
        //请求参数
        mRequest.add("materialId", getIntent().getStringExtra("courseId"));
        // The like is keyed by the course id as "materialId", and its kind by the "type" extra
        // from the launching intent.
        mRequest.add("praiseType", getIntent().getStringExtra("type"));

        //这里我们要访问网络，就要指定一个CallBack，一般都是String类型，只有在下载文件的时候可能是Bitmap，或InputStream
        CallServer.getRequestInstance().add(TuWenKeChengDetailActivity.this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {


            @Override
            public void doWork(ReturnM json, String jsons, String msg) {
                //解析

                tvZan.setText(Integer.valueOf(tvZan.getText().toString()) + 1 + "");

            }

            @Override
            public void onFinally(JSONObject jsonObject, String s, boolean isNetData) {
                super.onFinally(jsonObject, s, isNetData);
                isfirst = false;

                // For any status string other than "100", shows the server's "msg" field as a
                // toast; a response with no "msg" field is silently ignored.
                if (!s.equals("100")) {
                    try {
                        Utils.showToast(TuWenKeChengDetailActivity.this, jsonObject.getString("msg"));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK so it can finish callbacks started on another
        // platform's screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        mShareAction.close();
    }

    /**
     * Keeps the activity behind a WeakReference, and each toast uses mActivity.get() as its
     * context.
     */
    class CustomShareListener implements UMShareListener {

        private WeakReference<TuWenKeChengDetailActivity> mActivity;

        private CustomShareListener(TuWenKeChengDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE always gets the success toast. Every other platform gets it only if
            // it is outside the list below, so both branches give the same toast text.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // The listed platforms (MORE, SMS, EMAIL and the rest) get no success toast.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Uses the same exclusion list as onResult: listed platforms get neither a failure
            // toast nor a log line.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

                // The error is logged only when a Throwable was supplied.
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation is reported for every platform, with no exclusion list.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

}
