/*
 * Shows one video course identified by the courseId extra: its HTML description, a JZVideo player
 * behind a cover image and play button, and counts of likes and comments. getData fetches the
 * detail into shiPinDetailM, which showData, fileUrl, play, download and onPause all read, so
 * before the first response they find no video. Liking and commenting post to their own endpoints
 * and, on success, raise the displayed counters locally instead of refetching. The comment row
 * opens the comment list, the download icon hands the video to DownloadManager, and
 * swipe-to-refresh runs getData again.
 */
package com.evnorix.lantingji.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.HuiFuDongTaiM;
import com.evnorix.lantingji.bean.KeChengDetailM;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import java.io.File;

import org.json.JSONObject;

/**
 * 视频课程详情
 */
public class ShiPinKeChengDetailActivity extends BaseActivity {

    @BindView(R.id.video)
    JZVideoPlayerStandard video;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_zan)
    TextView tvZan;     //赞
    @BindView(R.id.lay_zan)
    LinearLayout layZan;
    @BindView(R.id.tv_pinglun)
    TextView tvPinglun; //评论
    @BindView(R.id.lay_pinglun)
    LinearLayout layPinglun;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.img_xiazai)
    ImageView imgXiazai; //下载

    /**
     * The last course detail received; it is null until the first response, and both showData and
     * fileUrl check for that.
     */
    private KeChengDetailM shiPinDetailM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_cheng_shi_pin_detail);
        ButterKnife.bind(this);
        changTitle("视频");
        init();
        getData();
    }

    private void init() {
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the whole detail, replacing the description, the player source
                // and both counts.
                swipeCon.setRefreshing(true);
                getData();
            }
        });
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        layZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //赞
                sendZan();
            }
        });
        layPinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论列表
                Intent intent = new Intent(ShiPinKeChengDetailActivity.this, KeChengPingLunActivity.class);
                // The comment list is opened with the course id under the key id.
                intent.putExtra("id", getIntent().getStringExtra("courseId"));
                startActivity(intent);
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论
                sendComment();
            }
        });
        imgXiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.KeChengDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("courseId", getIntent().getStringExtra("courseId"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<KeChengDetailM>(this, true, KeChengDetailM.class) {
            @Override
            public void doWork(KeChengDetailM model, String code, String json) {
                shiPinDetailM = model;
                showData();
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                // The refresh spinner is stopped on every finish, and any code other than 100
                // shows the server's msg when one is present.
                isfirst = false;
                swipeCon.setRefreshing(false);
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ShiPinKeChengDetailActivity.this, jo.getString("msg"));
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

    private void showData() {
        if (shiPinDetailM == null)
            return;
        KeChengDetailM.CourseBean course = shiPinDetailM.getCourse();
        // When the course is missing, the description and player keep their current state, but the
        // counts below are still updated.
        if (course != null) {
            String content = course.getContent();
            tvContent.setText(content == null ? "" : Html.fromHtml(content));
            try {
                // An empty address from fileUrl is still passed to setUp, and play checks for it
                // before starting; errors from setUp are swallowed.
                video.setUp(fileUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            } catch (Exception e) {
            }
        }
        // count turns a null or empty count into 0, so the +1 in sendZan and sendComment can parse
        // the label.
        tvZan.setText(count(shiPinDetailM.getPraiseCount()));
        tvPinglun.setText(count(shiPinDetailM.getCommentCount()));
    }

    /**
     * 视频地址（接口返回相对路径）
     */
    private String fileUrl() {
        // Returns an empty string when there is no course or no file, which play, download and
        // onPause take as meaning there is no video.
        if (shiPinDetailM == null || shiPinDetailM.getCourse() == null)
            return "";
        String url = shiPinDetailM.getCourse().getFileUrl();
        if (url == null || url.equals(""))
            return "";
        if (url.startsWith("http://") || url.startsWith("https://"))
            return url;
        // Relative paths get the image host prefix, so course/a.mp4 becomes BaseImgPath followed
        // by course/a.mp4; full http or https addresses are returned unchanged.
        return HttpIp.BaseImgPath + url;
    }

    private static String count(String s) {
        return s == null || s.equals("") ? "0" : s;
    }

    private void play() {
        if (fileUrl().equals("")) {
            Utils.showToast(this, "暂无视频");
            return;
        }
        // The cover and play button are hidden before starting so the player shows through. If
        // startVideo throws, both are restored and a toast explains.
        imgHead.setVisibility(View.GONE);
        imgPlay.setVisibility(View.GONE);
        try {
            video.startVideo();
        } catch (Exception e) {
            imgHead.setVisibility(View.VISIBLE);
            imgPlay.setVisibility(View.VISIBLE);
            Utils.showToast(this, "视频播放失败");
        }
    }

    /**
     * 下载视频到 Download 目录
     */
    private void download() {
        String url = fileUrl();
        if (url.equals("")) {
            Utils.showToast(this, "暂无视频");
            return;
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The saved name is the last segment of the URL path, so an address ending in
            // course/a.mp4 is saved as Download/a.mp4. Any exception here, including one from an
            // address without a path, ends in the failure toast.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, new File(Uri.parse(url).getPath()).getName());
            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            manager.enqueue(request);
            Utils.showToast(this, "开始下载");
        } catch (Exception e) {
            Utils.showToast(this, "下载失败");
        }
    }

    private void sendComment() {
        // The send button stays disabled until onFinally or onFailed enables it again, so only one
        // comment is posted at a time.
        tvSend.setEnabled(false);
        mRequest = NoHttp.createStringRequest(HttpIp.SuCaikuPingLun, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // The comment goes to the material comment endpoint with the course id as businessId, and
        // the text is sent exactly as typed.
        mRequest.add("businessId", getIntent().getStringExtra("courseId"));
        mRequest.add("content", etMsg.getText().toString());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<HuiFuDongTaiM>(this, true, HuiFuDongTaiM.class) {
            @Override
            public void doWork(HuiFuDongTaiM model, String code, String json) {
                etMsg.setText("");
                try {
                    // The shown count is raised by one locally, so 4 becomes 5; a label that is
                    // not a number is left unchanged.
                    tvPinglun.setText(String.valueOf(Integer.valueOf(tvPinglun.getText().toString()) + 1));
                } catch (NumberFormatException e) {
                }
                // The input is cleared and the keyboard hidden only after a successful post.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etMsg.getWindowToken(), 0);
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                tvSend.setEnabled(true);
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ShiPinKeChengDetailActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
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
        mRequest.setHeader("token", sp.getString("token", ""));
        // The like sends the course id as materialId and the intent's type extra as praiseType.
        mRequest.add("materialId", getIntent().getStringExtra("courseId"));
        mRequest.add("praiseType", getIntent().getStringExtra("type"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM model, String code, String json) {
                try {
                    // Each successful like adds one to the shown count, so 12 becomes 13; a
                    // non-numeric label stays as it is.
                    tvZan.setText(String.valueOf(Integer.valueOf(tvZan.getText().toString()) + 1));
                } catch (NumberFormatException e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = false;
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ShiPinKeChengDetailActivity.this, jo.getString("msg"));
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
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Errors from releasing the player are swallowed so the rest of onPause still runs.
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
        }
        // The cover and play button come back only when a video exists, so the next start goes
        // through play again.
        if (imgPlay != null && !fileUrl().equals("")) {
            imgHead.setVisibility(View.VISIBLE);
            imgPlay.setVisibility(View.VISIBLE);
        }
    }
}
