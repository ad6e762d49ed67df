/*
 * Shows a business-school video course: title, date, cover image, HTML text, and a JZVideoPlayer
 * set up from the course file URL. getData posts the "courseId" extra and stores the returned
 * course, which showData, fileUrl and play all read. The cover and play button sit over the player
 * until play hides them and starts it. onPause releases every JZVideoPlayer video and brings the
 * overlay back, so after returning the user must tap play again.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ShangXueYuanDetailM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 商学院视频课程详情
 */
public class ShiPinShangXueYuanDetailActivity extends BaseActivity {

    @BindView(R.id.video)
    JZVideoPlayerStandard video;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.web_content)
    LinearLayout webContent;
    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Null until a response arrives; showData, fileUrl and play each check it.
     */
    private ShangXueYuanDetailM.SchoolCourseBean course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_pin_shang_xue_yuan_detail);
        ButterKnife.bind(this);
        changTitle("视频");
        init();
        getData();
    }

    private void init() {
        swipeCon.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
    }

    private void getData() {
        pb.setVisibility(View.VISIBLE);
        mRequest = NoHttp.createStringRequest(HttpIp.ShangXueYuanDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // The course id is read from the intent on every call, so a refresh reloads the same
        // course.
        mRequest.add("schoolCourseId", getIntent().getStringExtra("courseId"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ShangXueYuanDetailM>(this, true, ShangXueYuanDetailM.class) {
            @Override
            public void doWork(ShangXueYuanDetailM model, String code, String json) {
                course = model.getSchoolCourse();
                showData();
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                // Hides both loading indicators, then toasts the server's "msg" for any code other
                // than "100".
                isfirst = false;
                pb.setVisibility(View.GONE);
                swipeCon.setRefreshing(false);
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ShiPinShangXueYuanDetailActivity.this, jo.getString("msg"));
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
        if (course == null)
            return;
        String title = course.getTitle() == null ? "" : course.getTitle();
        // An empty or missing title falls back to "视频" in the title bar.
        changTitle(title.equals("") ? "视频" : title);
        tvName.setText(title);
        tvDate.setText(course.getCreateDate());
        Glide.with(this).load(HttpIp.BaseImgPath + course.getHead())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(imgHead);
        try {
            // The player is set up even when fileUrl returns "", and any exception here is caught
            // so the text content below still gets shown.
            video.setUp(fileUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, title);
        } catch (Exception e) {
        }
        // Old content is removed first so a refresh does not stack a second copy.
        webContent.removeAllViews();
        if (course.getContent() != null && !course.getContent().equals("")) {
            TextView tvContent = new TextView(this);
            // Html.fromHtml turns the course HTML into styled text inside a plain TextView.
            tvContent.setText(Html.fromHtml(course.getContent()));
            webContent.addView(tvContent, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 视频地址（接口返回相对路径）
     */
    private String fileUrl() {
        if (course == null || course.getFileUrl() == null || course.getFileUrl().equals(""))
            return "";
        String url = course.getFileUrl();
        // Absolute http(s) URLs are used as they are, and anything else gets the BaseImgPath
        // prefix; "course/a.mp4" becomes BaseImgPath + "course/a.mp4".
        if (url.startsWith("http://") || url.startsWith("https://"))
            return url;
        return HttpIp.BaseImgPath + url;
    }

    private void play() {
        if (fileUrl().equals("")) {
            Utils.showToast(this, "暂无视频");
            return;
        }
        // The overlay is hidden before starting, and the catch restores it if startVideo throws.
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

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() reports that it handled the press, the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Releases all players on pause, so video never keeps playing behind another screen.
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
        }
        imgHead.setVisibility(View.VISIBLE);
        imgPlay.setVisibility(View.VISIBLE);
    }
}
