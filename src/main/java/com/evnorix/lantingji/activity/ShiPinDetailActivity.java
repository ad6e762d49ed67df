/*
 * Shows one video: it fetches the detail for the videoId extra, then fills the title bar, name,
 * date, HTML description and a JZVideo player with its thumbnail. getData posts the request, and
 * its listener stores the model in shiPinDetailM before calling showData, which reads that field.
 * Relative paths for the video file and the thumbnail are resolved through fullUrl. Back presses
 * go to the player's static controls first, and every player is released when the screen pauses.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ShiPinDetailM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 视频详情：播放视频，显示标题和简介
 */
public class ShiPinDetailActivity extends BaseActivity {

    @BindView(R.id.video)
    JZVideoPlayerStandard video;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Holds the last parsed detail; it is set only in doWork, just before showData reads it.
     */
    private ShiPinDetailM shiPinDetailM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_pin_detail);
        ButterKnife.bind(this);
        changTitle("视频");
        getData();
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.ShiPinDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // The id is the videoId extra of the launching intent.
        mRequest.add("videoId", getIntent().getStringExtra("videoId"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ShiPinDetailM>(this, true, ShiPinDetailM.class) {
            @Override
            public void doWork(ShiPinDetailM data, String code, String json) {
                // Exceptions while storing or displaying the data are swallowed, so a malformed
                // response leaves the screen unfilled instead of crashing.
                try {
                    shiPinDetailM = data;
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = true;
                // Code 100 counts as success, and an empty code gets no toast. Any other code
                // shows the server's msg, and a missing msg is ignored by the catch.
                if (!code.equals("100") && !code.equals("")) {
                    try {
                        Utils.showToast(ShiPinDetailActivity.this, jo.getString("msg"));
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
        ShiPinDetailM.VideoBean data = shiPinDetailM.getVideo();
        // Without a video object nothing is filled, and the views keep their layout defaults.
        if (data == null) {
            return;
        }
        String name = data.getVideoName() == null ? "" : data.getVideoName();
        // A blank name falls back to the generic title 视频.
        changTitle(TextUtils.isEmpty(name) ? "视频" : name);
        tvName.setText(name);
        // An empty date or description hides its row instead of leaving a blank line.
        if (TextUtils.isEmpty(data.getCreateDate())) {
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(data.getCreateDate());
        }
        if (TextUtils.isEmpty(data.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(Html.fromHtml(data.getContent()));
        }
        // With no file URL the player is hidden and the method returns before setUp, so no
        // thumbnail is loaded either.
        if (TextUtils.isEmpty(data.getFileUrl())) {
            video.setVisibility(View.GONE);
            Utils.showToast(this, "暂无视频");
            return;
        }
        video.setVisibility(View.VISIBLE);
        video.setUp(fullUrl(data.getFileUrl()), JZVideoPlayer.SCREEN_WINDOW_NORMAL, name);
        try {
            // The launcher icon is shown while the thumbnail loads and when loading fails; an
            // exception thrown by Glide itself is swallowed.
            Glide.with(this).load(fullUrl(data.getHead())).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(video.thumbImageView);
        } catch (Exception e) {
        }
    }

    /** The server gives paths relative to the image host; a full address is kept as it is. */
    private String fullUrl(String path) {
        // A null path becomes an empty string rather than the bare base address.
        if (path == null) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return HttpIp.BaseImgPath + path;
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for instance to leave fullscreen, the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player is released when the screen pauses, so playback does not carry on behind
        // other screens.
        JZVideoPlayer.releaseAllVideos();
    }
}
