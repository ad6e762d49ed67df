/*
 * Loads one newcomer article by the presentationId passed in the launching intent, then fills the
 * name, date and HTML body views. onCreate binds the views, makes links in the body tappable, and
 * starts a POST request. The response listener stores the parsed model and calls showData. When
 * the call completes, the listener shows the server's msg as a toast for any code that is neither
 * success nor empty.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.XinRenDetailM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 新人必看详情：标题、日期和正文（HTML）
 */
public class XinRenDetailActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private XinRenDetailM xinRenDetailM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_ren_detail);
        ButterKnife.bind(this);
        changTitle("新人必看");
        init();
        getData();
    }

    private void init() {
        // Without a LinkMovementMethod, links produced by Html.fromHtml in the body would be drawn
        // but would not respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.XinRenDetail, HttpIp.POST);
        // Sends the stored login token as a header; if no token is saved, it sends an empty
        // string.
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("presentationId", getIntent().getStringExtra("presentationId"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<XinRenDetailM>(this, true, XinRenDetailM.class) {
            @Override
            public void doWork(XinRenDetailM data, String code, String json) {
                // Any exception thrown while showing the data is swallowed, which leaves the views
                // as the layout defined them.
                try {
                    xinRenDetailM = data;
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                // Marks that a response has come back; this flag is passed as the last argument
                // when the request is queued.
                isfirst = true;
                // Code "100" counts as success and an empty code is skipped. Any other code shows
                // the server's msg, and a missing msg or a null object is silently ignored.
                if (!code.equals("100") && !code.equals("")) {
                    try {
                        Utils.showToast(XinRenDetailActivity.this, jo.getString("msg"));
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
        XinRenDetailM.PresentationBean data = xinRenDetailM.getPresentation();
        // A response without a presentation object leaves all three views untouched.
        if (data == null) {
            return;
        }
        tvName.setText(data.getPresentationName());
        // Hides the date view when the date is null or empty, rather than showing a blank line.
        if (TextUtils.isEmpty(data.getCreateDate())) {
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(data.getCreateDate());
        }
        // Html.fromHtml is called only for non-empty content; otherwise the body is cleared to an
        // empty string.
        tvContent.setText(TextUtils.isEmpty(data.getContent()) ? "" : Html.fromHtml(data.getContent()));
    }
}
