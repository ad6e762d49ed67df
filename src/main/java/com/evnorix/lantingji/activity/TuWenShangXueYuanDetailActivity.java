/*
 * Shows one business-school text course. onCreate binds the views, sets up pull-to-refresh and
 * requests the course detail by the "courseId" intent extra. A successful response stores the
 * course bean in course, and showData fills the title, date, header image and HTML body from it.
 * Each pull runs the same getData, so a refresh overwrites course and redraws. onFinally stops the
 * spinner and shows the server's msg when the code is not "100".
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
 * 商学院图文课程详情
 */
public class TuWenShangXueYuanDetailActivity extends BaseActivity {

    @BindView(R.id.swipe_con)
    SwipeRefreshLayout swipeCon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private ShangXueYuanDetailM.SchoolCourseBean course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tu_wen_shang_xue_yuan_detail);
        ButterKnife.bind(this);
        changTitle("图文");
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
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.ShangXueYuanDetail, HttpIp.POST);
        // The saved login token from sp goes in a header; an empty string is sent when none is
        // stored.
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
                // After the first response, isfirst is false, so later pulls pass false as the
                // last argument to CallServer.
                isfirst = false;
                swipeCon.setRefreshing(false);
                // Any code other than "100" counts as a failure. The message is read from the raw
                // JSON, and a missing "msg" key is swallowed by the empty catch.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(TuWenShangXueYuanDetailActivity.this, jo.getString("msg"));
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
        // A null title becomes "", which keeps the toolbar on the fallback "图文" and leaves the
        // name view blank.
        String title = course.getTitle() == null ? "" : course.getTitle();
        changTitle(title.equals("") ? "图文" : title);
        tvName.setText(title);
        tvDate.setText(course.getCreateDate());
        // With no header path the image is hidden entirely. Otherwise it loads from BaseImgPath
        // plus the relative path, with the launcher icon shown while loading or on error.
        if (course.getHead() == null || course.getHead().equals("")) {
            imgHead.setVisibility(View.GONE);
        } else {
            imgHead.setVisibility(View.VISIBLE);
            Glide.with(this).load(HttpIp.BaseImgPath + course.getHead())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imgHead);
        }
        String content = course.getContent();
        // The body is HTML from the server, rendered as styled text; null gives an empty view
        // instead of an exception.
        tvContent.setText(content == null ? "" : Html.fromHtml(content));
    }
}
