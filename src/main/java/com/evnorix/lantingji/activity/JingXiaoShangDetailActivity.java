/*
 * Shows one dealer's profile and routes to two follow-up screens. onCreate binds the views,
 * adjusts them by the "type" extra, wires the buttons and starts getData, which posts the "id" and
 * "seriesId" extras to the server. When the response arrives, the listener stores the model in
 * jingXiaoShangDetailM and calls showData to fill the text views and load the avatar. The
 * statement-screen click reads that stored model, so it does nothing until a response has arrived.
 * Both the reward screen and the statement screen receive ids taken from this activity's intent or
 * from the loaded model.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.JingXiaoShangDetailM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.CircularImage;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

/**
 * 经销商详情
 */

public class JingXiaoShangDetailActivity extends BaseActivity implements View.OnTouchListener {


    Button btnWenzi;
    CircularImage imgHead;
    TextView tvNickname;
    TextView tvName;
    LinearLayout layDuizhang;
    LinearLayout layIsshangji;
    TextView tvTel;
    TextView tvWeixin;
    TextView tvWeibo;
    /**
     * Stays null until the first successful response, and the layDuizhang click handler depends on
     * that null check.
     */
    private JingXiaoShangDetailM jingXiaoShangDetailM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_xiao_shang_detail);
        ButterKnife.bind(this);
        changTitle("详情");
        // The null check guards both equals calls. "shangji" hides layIsshangji, "xiaji" relabels
        // and shows the button, and any other value leaves the layout as it is.
        if (getIntent().getStringExtra("type") != null) {
            if (getIntent().getStringExtra("type").equals("shangji")) {
                layIsshangji.setVisibility(View.GONE);
            }
            if (getIntent().getStringExtra("type").equals("xiaji")) {
                btnWenzi.setText("发放奖励");
                btnWenzi.setVisibility(View.VISIBLE);
            }
        }

        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JingXiaoShangDetailActivity.this, FaFangJiangLiActivity.class);
                // Passes on this activity's own "id" extra rather than an id from the loaded
                // model, so the button works before data arrives.
                intent.putExtra("id",getIntent().getStringExtra("id"));
                startActivity(intent);
            }
        });
        getData();


        layDuizhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jingXiaoShangDetailM == null) {
                    return;
                }
                Intent intent = new Intent(JingXiaoShangDetailActivity.this, DuiZhangActivity.class);
                // Unlike the reward button, this uses the server's userInfoId from the model, and
                // forwards seriesId with 0 when the extra is absent.
                intent.putExtra("id", jingXiaoShangDetailM.getDealerMsg().getUserInfoId());
                intent.putExtra("seriesId", getIntent().getIntExtra("seriesId",0));
                startActivity(intent);
            }
        });

    }
    public String unicode2String(String unicode) {
        if (TextUtils.isEmpty(unicode)) {
            return "";
        }
        StringBuffer string = new StringBuffer();
        String[] hex = unicode.split("\\\\u");
        for (int i = 1; i < hex.length; i++) {
            int data = Integer.parseInt(hex[i], 16);
            string.append((char) data);
        }
        return string.toString();
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every touch event delivered to this listener, so a view using it
        // passes none on for further handling.
        return true;
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.JingXiaoShangDetail, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.JingXiaoShangDetail);
        // With this NoHttp mode the request goes to the network first, and on failure it reads the
        // cached response keyed by the URL set on the line above.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("userInfoId", getIntent().getStringExtra("id"));
        mRequest.add("seriesId", getIntent().getIntExtra("seriesId",0));
        CallServer.getRequestInstance().add(this, 0, mRequest,
                new CustomHttpListener<JingXiaoShangDetailM>(this, true, JingXiaoShangDetailM.class) {

                    @Override
                    public void doWork(JingXiaoShangDetailM bean, String info, String resultCount) {
                        try {
                            jingXiaoShangDetailM=bean;
                            showData();

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinally(JSONObject object, String results, boolean isSuccess) {
                        super.onFinally(object, results, isSuccess);
                        // The inherited isfirst flag is passed as the last argument of add, so
                        // after the first completion, whether it succeeds or fails, later requests
                        // pass false.
                        isfirst = false;

                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);

                    }
                }, true, isfirst);
    }

    /**
     * Every setter depends on getDealerMsg being non-null. If one throws, the catch skips the
     * remaining views, including the avatar load.
     */
    private void showData() {
        try {
            tvName.setText("姓名："+jingXiaoShangDetailM.getDealerMsg().getUserName());
            tvNickname.setText(unicode2String(jingXiaoShangDetailM.getDealerMsg().getNickName()));
            tvTel.setText(jingXiaoShangDetailM.getDealerMsg().getTelephone());
            tvWeibo.setText(jingXiaoShangDetailM.getDealerMsg().getWeibo());
            tvWeixin.setText(jingXiaoShangDetailM.getDealerMsg().getWechat());
            // The avatar URL is BaseImgPath with the user's head path appended. The launcher icon
            // is shown while the image loads and again if the load fails.
            Glide.with(this).load(HttpIp.BaseImgPath + jingXiaoShangDetailM.getDealerMsg().getUserhead()).
                    placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imgHead);
        } catch (Exception e) {
        }
    }
}
