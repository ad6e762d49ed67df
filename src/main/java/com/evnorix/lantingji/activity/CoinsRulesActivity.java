/*
 * Shows a block of text that is either fetched from the GuiZe endpoint by a "key" extra or passed
 * directly in a "content" extra. onCreate picks the title and the source. getData and the direct
 * path both end in showText, which renders HTML when the text seems to contain tags.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

/**
 * 文本页：extra "key"（如 "ZCXY" 用户协议）时从帮助中心取文本；extra "content"（常见问题的答案）时直接显示。
 */
public class CoinsRulesActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * When set, the text is fetched. It also keys the cache, so each key has its own cached copy.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coins_rules);
        ButterKnife.bind(this);
        key = getIntent().getStringExtra("key");
        String title = getIntent().getStringExtra("title");
        // A title extra always wins. Otherwise "ZCXY" gets the agreement title, any other key the
        // rules title, and no key the FAQ title.
        if (!TextUtils.isEmpty(title)) {
            changTitle(title);
        } else if ("ZCXY".equals(key)) {
            changTitle("用户协议");
        } else if (!TextUtils.isEmpty(key)) {
            changTitle("规则说明");
        } else {
            changTitle("常见问题");
        }
        // A non-empty key means fetch. Without one, the content extra is shown as is, and null
        // shows an empty page.
        if (!TextUtils.isEmpty(key)) {
            getData();
        } else {
            showText(getIntent().getStringExtra("content"));
        }
    }

    @SuppressWarnings("deprecation")
    private void showText(String text) {
        if (text == null) {
            text = "";
        }
        // 后台文本可能带 HTML 标签
        if (text.contains("<")) {
            tvContent.setText(Html.fromHtml(text));
        } else {
            tvContent.setText(text);
        }
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.GuiZe, HttpIp.POST);
        // Appending the key keeps different documents from sharing one cache entry.
        mRequest.setCacheKey(HttpIp.GuiZe + key);
        // The network is tried first, and the cached copy of this key is read only when the
        // request fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("key", key);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM data, String code, String json) {
                showText(data.getObject());
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = true;
                // Non-"100" codes show the server's msg. A missing msg is ignored and the text
                // stays as it was.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(CoinsRulesActivity.this, jo.getString("msg"));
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
}
