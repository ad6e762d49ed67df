/*
 * Shows one course item chosen by the courseId extra: its HTML content, like and comment counts,
 * an audio play button, a comment box and a like button. getData fetches the detail, stores it in
 * shiPinDetailM and calls showData, which fills the views and attaches the play handler to the
 * shared MediaPlayer. Because imgPlay gets its click handler only inside showData, playback is
 * available only after that fetch succeeds. sendComment and sendZan post to the server and, on
 * success, add one to the count shown in their TextView instead of refetching. onDestroy releases
 * both the video player's static state and the MediaPlayer.
 */
package com.evnorix.lantingji.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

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

public class YuYinKeChengDetailActivity extends BaseActivity {

    @BindView(R.id.video)
    JZVideoPlayerStandard video;
    @BindView(R.id.lay_pinglun)
    LinearLayout layPinglun;
    @BindView(R.id.lay_zan)
    LinearLayout layZan;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_pinglun)
    TextView tvPinglun;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * Null until getData succeeds; showData and the play handler read the course from it.
     */
    private KeChengDetailM shiPinDetailM;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.pb)
    ProgressBar pb;
    /**
     * A single player is reused for every tap on play and is released in onDestroy, after which it
     * cannot be used again.
     */
    final MediaPlayer mPlayer = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_cheng_yu_yin_detail);
        ButterKnife.bind(this);
        changTitle("语音");
        init();
        getData();
    }

    private void init() {
        // Tapping the comment area and tapping the send text both post whatever is in etMsg.
        layPinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        layZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendZan();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }


    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.KeChengDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // The same courseId extra is later sent as businessId for comments and as materialId for
        // likes.
        mRequest.add("courseId", getIntent().getStringExtra("courseId"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<KeChengDetailM>(this, true, KeChengDetailM.class) {
            @Override
            public void doWork(KeChengDetailM model, String info, String result) {
                System.out.print(result);
                try {
                    shiPinDetailM = model;
                    showData();
                } catch (Exception ee) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String info, boolean isNet) {
                super.onFinally(jo, info, isNet);
                // Sets the shared first-load flag to false after this request, which is then
                // passed to the later comment and like requests.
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
            // Html.fromHtml turns markup in the course content into styled text.
            tvContent.setText(Html.fromHtml(shiPinDetailM.getCourse().getContent()));
            Uri.parse(HttpIp.BaseImgPath + shiPinDetailM.getCourse().getFileUrl());

            // The video player and the MediaPlayer are both pointed at BaseImgPath joined with the
            // course's fileUrl.
            video.setUp(HttpIp.BaseImgPath + shiPinDetailM.getCourse().getFileUrl(), 0, "");
            tvZan.setText(shiPinDetailM.getPraiseCount());
            tvPinglun.setText(shiPinDetailM.getCommentCount());
            imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the progress bar and hides the play button and cover until playback
                    // starts or fails.
                    pb.setVisibility(View.VISIBLE);
                    imgPlay.setVisibility(View.GONE);
                    imgHead.setVisibility(View.GONE);
                    try {
                        // reset returns the player to its idle state, which setDataSource
                        // requires, so a second tap can load the source again.
                        mPlayer.reset();
                        mPlayer.setDataSource(YuYinKeChengDetailActivity.this, Uri.parse(HttpIp.BaseImgPath + shiPinDetailM.getCourse().getFileUrl()));
                        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                pb.setVisibility(View.GONE);
                                mediaPlayer.start();
                            }
                        });
                        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                showPlayError();
                                // Returning true marks the error as handled, so MediaPlayer does
                                // not go on to call a completion listener.
                                return true;
                            }
                        });
                        // Preparation runs in the background; onPrepared then hides the progress
                        // bar and starts playback.
                        mPlayer.prepareAsync();
                    } catch (Exception ee) {
                        // Errors thrown by setDataSource or prepareAsync end in the same recovery
                        // as asynchronous player errors.
                        showPlayError();
                    }
                }
            });
        } catch (Exception ee) {

        }
    }


    /**
     * Restores the play button and cover so the user can try again, and shows a failure toast.
     */
    private void showPlayError() {
        pb.setVisibility(View.GONE);
        imgPlay.setVisibility(View.VISIBLE);
        imgHead.setVisibility(View.VISIBLE);
        Utils.showToast(YuYinKeChengDetailActivity.this, "播放失败");
    }

    private void sendComment() {
        // Send stays disabled until onFinally or onFailed turns it back on, so a second tap cannot
        // queue a duplicate post.
        tvSend.setEnabled(false);
        mRequest = NoHttp.createStringRequest(HttpIp.SuCaikuPingLun, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.SuCaikuPingLun);
        // Forces a network request, so a cached response under this key is never returned in place
        // of a real post.
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("businessId", getIntent().getStringExtra("courseId"));
        mRequest.add("content", etMsg.getText().toString());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<HuiFuDongTaiM>(this, true, HuiFuDongTaiM.class) {
            @Override
            public void doWork(HuiFuDongTaiM model, String info, String result) {
                try {
                    etMsg.setText("");
                    // Parses the shown count and adds one, e.g. "12" becomes "13"; if the text is
                    // not a number the exception is swallowed, and the keyboard is then left open
                    // because hiding it comes after this line.
                    tvPinglun.setText(String.valueOf(Integer.valueOf(tvPinglun.getText().toString()) + 1));
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etMsg.getWindowToken(), 0);
                } catch (Exception ee) {

                }
            }

            @Override
            public void onFinally(JSONObject jo, String info, boolean isNet) {
                super.onFinally(jo, info, isNet);
                isfirst = false;
                // Re-enables send whatever the outcome of the request.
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
        mRequest = NoHttp.createStringRequest(HttpIp.KeChengZan, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.KeChengZan);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("materialId", getIntent().getStringExtra("courseId"));
        // praiseType is passed through unchanged from the "type" extra of the launching Intent.
        mRequest.add("praiseType", getIntent().getStringExtra("type"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM model, String info, String result) {
                // Adds one to the shown count, e.g. "7" becomes "8"; the text must parse as an
                // integer.
                tvZan.setText(String.valueOf(Integer.valueOf(tvZan.getText().toString()) + 1));
            }

            @Override
            public void onFinally(JSONObject jo, String info, boolean isNet) {
                super.onFinally(jo, info, isNet);
                isfirst = false;
                // Any info value other than "100" shows the server's msg field; a null jo or a
                // missing msg is swallowed by the catch.
                if (!info.equals("100"))
                    try {
                        Utils.showToast(YuYinKeChengDetailActivity.this, jo.getString("msg"));
                    } catch (Exception ee) {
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
        // Passes results on to UMShareAPI so that platform callbacks after a share can finish.
        UMShareAPI.get(YuYinKeChengDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mShareAction != null) {
            mShareAction.close();
        }
    }

    /**
     * Holds the activity through a WeakReference so that a pending share callback does not keep
     * the activity in memory.
     */
    class CustomShareListener implements UMShareListener {

        private WeakReference<YuYinKeChengDetailActivity> mActivity;

        private CustomShareListener(YuYinKeChengDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE is matched by name and always gets the success toast; any other
            // platform gets it only if it is not in the excluded list below.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            } else {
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
            // Uses the same excluded list as onResult; for other platforms it shows a failure
            // toast and logs the throwable's message when one is given.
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
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Shows a cancel toast for every platform, with no exclusions.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // releaseAllVideos works on the player's static state; any exception from either
            // release is swallowed so onDestroy always completes.
            JZVideoPlayerStandard.releaseAllVideos();
            mPlayer.release();
        } catch (Exception e) {

        }
    }
}
