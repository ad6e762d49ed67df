/*
 * Plays a business-school audio course with one MediaPlayer that lives as long as the activity,
 * while the layout's JZVideoPlayer view stays hidden. Playback state is kept in two flags:
 * preparing is true between prepareAsync and onPrepared, and prepared is true once the source is
 * ready. play resumes a prepared player, ignores taps during preparation, or resets the player,
 * sets the fileUrl source and prepares it asynchronously; onPrepared then starts it. Errors go
 * through playFailed, which clears both flags so the next tap prepares again. onDestroy releases
 * the player.
 */
package com.evnorix.lantingji.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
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
 * 商学院语音课程详情：封面 + 播放按钮，语音用 MediaPlayer 播放
 */
public class YuYinShangXueYuanDetailActivity extends BaseActivity {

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

    private ShangXueYuanDetailM.SchoolCourseBean course;
    /**
     * Created with the activity and released in onDestroy; it must not be used after that.
     */
    private final MediaPlayer mPlayer = new MediaPlayer();
    /**
     * True once onPrepared has run; then play only calls start.
     */
    private boolean prepared = false;
    /**
     * True while prepareAsync is in flight, so repeated taps do not reset the player during
     * preparation.
     */
    private boolean preparing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_yin_shang_xue_yuan_detail);
        ButterKnife.bind(this);
        changTitle("语音");
        init();
        getData();
    }

    private void init() {
        // 语音不用视频控件，封面常显
        video.setVisibility(View.GONE);
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The flags flip before start, so a later tap resumes the player instead of
                // preparing it again.
                preparing = false;
                prepared = true;
                pb.setVisibility(View.GONE);
                mp.start();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // prepared stays true after completion, so the next tap calls start on the
                // finished player, and MediaPlayer then plays from the beginning.
                imgPlay.setVisibility(View.VISIBLE);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playFailed();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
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
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放中点封面暂停
                pause();
            }
        });
    }

    /**
     * pb is not shown here; on this screen it marks audio preparation only.
     */
    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.ShangXueYuanDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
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
                isfirst = false;
                swipeCon.setRefreshing(false);
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(YuYinShangXueYuanDetailActivity.this, jo.getString("msg"));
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
        changTitle(title.equals("") ? "语音" : title);
        tvName.setText(title);
        tvDate.setText(course.getCreateDate());
        Glide.with(this).load(HttpIp.BaseImgPath + course.getHead())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(imgHead);
        webContent.removeAllViews();
        if (course.getContent() != null && !course.getContent().equals("")) {
            TextView tvContent = new TextView(this);
            tvContent.setText(Html.fromHtml(course.getContent()));
            webContent.addView(tvContent, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 语音地址（接口返回相对路径）
     */
    private String fileUrl() {
        if (course == null || course.getFileUrl() == null || course.getFileUrl().equals(""))
            return "";
        String url = course.getFileUrl();
        if (url.startsWith("http://") || url.startsWith("https://"))
            return url;
        return HttpIp.BaseImgPath + url;
    }

    private void play() {
        if (fileUrl().equals("")) {
            Utils.showToast(this, "暂无语音");
            return;
        }
        // Taps during preparation are ignored, so reset is never called mid-prepare.
        if (preparing)
            return;
        imgPlay.setVisibility(View.GONE);
        // A prepared player resumes from its paused position.
        if (prepared) {
            mPlayer.start();
            return;
        }
        pb.setVisibility(View.VISIBLE);
        try {
            // reset puts the player back in its idle state, which setDataSource requires after an
            // earlier source or error.
            mPlayer.reset();
            mPlayer.setDataSource(this, Uri.parse(fileUrl()));
            // The flag is set before prepareAsync, so a second tap that arrives before onPrepared
            // is ignored.
            preparing = true;
            mPlayer.prepareAsync();
        } catch (Exception e) {
            playFailed();
        }
    }

    private void pause() {
        // Checking prepared first means isPlaying is only called on a player that has a prepared
        // source.
        if (prepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            imgPlay.setVisibility(View.VISIBLE);
        }
    }

    private void playFailed() {
        preparing = false;
        // Clearing both flags sends the next tap down the full reset-and-prepare path.
        prepared = false;
        pb.setVisibility(View.GONE);
        imgPlay.setVisibility(View.VISIBLE);
        Utils.showToast(this, "语音播放失败");
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pausing on leave keeps the position, so tapping play after returning resumes where
            // it stopped.
            pause();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Frees the player's native resources.
            mPlayer.release();
        } catch (Exception e) {
        }
    }
}
