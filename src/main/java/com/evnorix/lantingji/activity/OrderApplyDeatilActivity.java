/*
 * Shows one order application fetched by the string extra "id" and offers to dial its phone
 * number. init reads the id and wires the call button. getdata then posts to a URL built from that
 * id and fills the name, phone, series, content and date labels from the reply.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ReturnOrder;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 申请订单详情
 */

public class OrderApplyDeatilActivity extends BaseActivity {
    TextView mTvName;
    TextView mTvPhone;
    TextView mTvSeries;
    TextView mTvContent;
    TextView mTvDate;
    Button mBtnCall;

    /**
     * Set in init from the intent; a missing extra leaves it null, which concatenates as the text
     * "null" in the URL.
     */
    public String mConId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_apply_deatil);
        ButterKnife.bind(this);
        changTitle("详情");
        // init must run first because getdata builds its URL from mConId.
        init();
        getdata();
    }

    private void getdata() {
        // The id is part of the path, not a parameter: for id "42" the URL is BaseIp +
        // "42/order_application_get.rm".
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp+mConId+"/order_application_get.rm",
                HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnOrder>(
                this, true, ReturnOrder.class) {
            @Override
            public void doWork(ReturnOrder jo, String result, String Msg) {
                mTvPhone.setText(jo.getObject().getTelephone());
                mTvName.setText(jo.getObject().getUserName());
                mTvContent.setText(jo.getObject().getContent());
                mTvSeries.setText(jo.getObject().getTitle());
                mTvDate.setText(jo.getObject().getCreateDate());
            }


            @Override
            public void onFinally(JSONObject jo, String result, boolean isBuff) {
                super.onFinally(jo, result, isBuff);
                isfirst = false;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    public void init() {
        mConId = getIntent().getStringExtra("id");
        mBtnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer prefilled with the number without placing the call.
                // It reads whatever mTvPhone shows at tap time, which is the layout's text until
                // the reply arrives.
                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                phoneIntent.setData(Uri.parse("tel:" + mTvPhone.getText()));
                startActivity(phoneIntent);
            }
        });

    }
}
