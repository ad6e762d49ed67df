/*
 * Loads one business-school course into a WebView. init configures the view, getData posts the
 * "courseId" extra with the token, and showData decides what to display. A course URL takes
 * precedence, and a relative one is prefixed with BaseImgPath. Without a URL the HTML content is
 * rendered in place; with neither, a toast reports that there is no content. Back steps through
 * the WebView history before leaving, and onDestroy stops and destroys the view.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ShangXueYuanDetailM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 商学院网页课程详情：在 WebView 里打开课程地址
 */
public class WebShangXueYuanDetailActivity extends BaseActivity {

    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.web_view)
    WebView webView;

    private ShangXueYuanDetailM.SchoolCourseBean course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_shang_xue_yuan_detail);
        ButterKnife.bind(this);
        changTitle("课程");
        init();
        getData();
    }

    private void init() {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled. Wide viewport plus overview mode make pages laid
        // out for wide screens start zoomed out to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pb.setProgress(newProgress);
                // The bar hides at 100 and reappears for any lower value, so it shows again on
                // each new page load.
                pb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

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
                // A code other than "100" is a failure. msg comes from the raw JSON, and a missing
                // key is ignored.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(WebShangXueYuanDetailActivity.this, jo.getString("msg"));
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
        if (course.getTitle() != null && !course.getTitle().equals(""))
            changTitle(course.getTitle());
        String url = course.getUrl();
        if (url != null && !url.equals("")) {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = HttpIp.BaseImgPath + url;
            pb.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        } else if (course.getContent() != null && !course.getContent().equals("")) {
            // 没有地址时显示课程正文
            webView.loadDataWithBaseURL(HttpIp.BaseImgPath, course.getContent(), "text/html", "utf-8", null);
        } else {
            // Reached when both the URL and the content are null or empty.
            Utils.showToast(this, "暂无课程内容");
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history inside the WebView; the activity closes only when no
        // history is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is stopped and destroyed before super, so it does not keep loading after
            // the activity ends.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
