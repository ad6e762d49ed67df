/*
 * Loads one complaint from the server and shows its number, type, creation date and reply.
 * onCreate binds the views and calls getData(). getData() posts the complaint id, taken from the
 * "id" intent extra, together with the stored token. In doWork the parsed TouSuDetailM fills the
 * four text views.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.TouSuDetailM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class TouSuDetailActivity extends BaseActivity {
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_reply)
    TextView tvReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tou_su_detail);
        ButterKnife.bind(this);
        changTitle("明细");
        getData();
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.TouSuDetail, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("complainId", getIntent().getStringExtra("id"));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<TouSuDetailM>(this, true, TouSuDetailM.class) {
            @Override
            public void doWork(TouSuDetailM req, String result, String jsonString) {
                System.out.print(jsonString);
                // Any exception, such as a response with no complain object, is caught and leaves
                // the text views as laid out.
                try {
                    tvDate.setText(req.getComplain().getCreateDate());
                    tvNum.setText(req.getComplain().getComplainNo());
                    tvType.setText(req.getComplain().getComplainTypeName());
                    // An empty or null reply shows the no-reply text instead of a blank line.
                    if (TextUtils.isEmpty(req.getComplain().getReply())) {
                        tvReply.setText("暂无回复");
                    } else {
                        tvReply.setText(req.getComplain().getReply());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String result, boolean isSuccess) {
                super.onFinally(json, result, isSuccess);
                // isfirst is cleared after the request completes, whatever its outcome.
                isfirst = false;

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }
        }, true, isfirst);
    }
}
