/*
 * Lets a user send a goods order for one series. Tapping the series row opens PromoteLevlActivity
 * with type "2". Its reply supplies the series id, title and vipNo, which are stored in fields and
 * the title is shown. Save checks that a series was picked, that the order text is not blank, and
 * that vipNo contains neither "pl" nor "ltj" in any letter case. It then posts the text and series
 * id to HttpIp.OrderGoods.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.Return2M;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 订货
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout mLineSeries;
    EditText mEtMsg;
    TextView mTvSeries;
    Button mBtnSave;

    /**
     * Set only by onActivityResult; stays 0 until a series is picked.
     */
    private int SeriesId;
    private String SeriesName;
    private String vipNo;//如果是pl ltj就不能用订货单 只能用商城下单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        changTitle("我要订货");

        init();
    }

    public void init() {
        mLineSeries.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_series:
                Intent intent = new Intent(this, PromoteLevlActivity.class);
                intent.putExtra("type", "2");
                // Params.N103 is the request code here; onActivityResult below matches the same
                // constant against the result code.
                startActivityForResult(intent, Params.N103);
                break;
            case R.id.btn_order_save:
                // Checking SeriesName first means a picker reply has been received, so vipNo below
                // has been assigned from that same reply.
                if (TextUtils.isEmpty(SeriesName)) {
                    Utils.showToast(this, "请选择您订购的系列");
                } else if (TextUtils.isEmpty(mEtMsg.getText().toString().replaceAll(" ", ""))) {
                    Utils.showToast(this, "请输入您订购的货物");
                } else if (vipNo.toLowerCase().contains("pl") || vipNo.toLowerCase().contains("ltj")) {
                    Utils.showToast(this, "您已是省代理，请到商城下单");
                } else {
                    sendhttp();
                }
                break;
        }
    }

    private void sendhttp() {
        mRequest = NoHttp.createStringRequest(HttpIp.OrderGoods,
                HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // Sent as typed, spaces included; the blank check above does not alter the text.
        mRequest.add("content", mEtMsg.getText().toString());
        mRequest.add("seriesId", SeriesId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<Return2M>(
                this, true, Return2M.class) {
            @Override
            public void doWork(Return2M jo, String result, String Msg) {
                Utils.showToast(OrderActivity.this, "订货成功，已发送");
                finish();
            }

            @Override
            public void onFinally(JSONObject jo, String result, boolean isBuff) {
                super.onFinally(jo, result, isBuff);
                isfirst = true;
                // For any result code other than "100" the response's msg is toasted; if msg is
                // absent the exception is swallowed.
                if (!result.equals("100")) {
                    try {
                        Utils.showToast(OrderActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
                // Transport failures get a generic toast after the base listener's own handling.
                Utils.showToast(OrderActivity.this, "发送失败");
            }
        }, true, isfirst);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply carrying result code Params.N103 updates the selection; any other result
        // leaves the previous choice. Missing extras give id 0 and null strings.
        if (resultCode == Params.N103) {
            SeriesId = data.getIntExtra("seriesId", 0);
            SeriesName = data.getStringExtra("seriesTitle");
            vipNo = data.getStringExtra("vipNo");
            mTvSeries.setText(SeriesName);
        }
    }
}
