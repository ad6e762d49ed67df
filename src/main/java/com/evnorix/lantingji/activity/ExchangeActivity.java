/*
 * Lets the user redeem a coupon code. A click on the button passes an empty check and a one-second
 * repeat guard, then posts the typed cdk with the stored token to HttpIp.GetCouponByCDK. On
 * success it shows the server's msg, clears the input and requests page 1 of
 * HttpIp.GetCouponDialog. If that list is not empty, a GiftDialogFragment is shown and the rows
 * are stored in Params.Temp_Coupon. mRequest, sp and isfirst are not declared here and come from
 * BaseActivity.
 */
package com.evnorix.lantingji.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.DialogCouponM;
import com.evnorix.lantingji.bean.GetVM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.GiftDialogFragment;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 兑换优惠券
 */
public class ExchangeActivity extends BaseActivity {
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_exchange)
    Button mBtnCode;
    /**
     * Time in milliseconds of the last accepted submit. It starts at 0, so the first click always
     * passes the gap check.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        ButterKnife.bind(this);
        changTitle("兑换优惠券");
        init();
    }

    private void init() {
        mBtnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats null and zero-length text alike; whitespace-only text
                // still counts as a code and is submitted.
                if (!TextUtils.isEmpty(mEtCode.getText())) {
                    long currentTime = System.currentTimeMillis();
                    // 1秒内的重复点击不再提交
                    if (currentTime - mLastClickTime > 1000) {
                        // Only accepted clicks move the timestamp. With clicks at 5000 ms and 5800
                        // ms, the gap is 800, which is not over 1000, so the second click is
                        // dropped and the stored value stays 5000. A click at 6001 then passes.
                        mLastClickTime = currentTime;
                        ExchangeCoupon();
                    }
                } else {
                    Utils.showToast(ExchangeActivity.this, "请输入cdk");
                }


            }
        });
    }

    private void ExchangeCoupon() {
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.GetCouponByCDK, HttpIp.POST);
        // The token comes from shared preferences, with an empty string sent when none is stored.
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("cdk", mEtCode.getText().toString());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<GetVM>(this, true, GetVM.class) {
            @Override
            public void doWork(GetVM userM, String Method, String result) {
                // Clearing the field makes the next click fail the empty check until a new code is
                // typed. The coupon list is fetched only after a successful redeem.
                try {
                    Utils.showToast(ExchangeActivity.this, userM.getMsg());
                    mEtCode.setText("");
                    getCoupon();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jo, String Method, boolean isNetConnect) {
                super.onFinally(jo, Method, isNetConnect);
                // For any reply whose Method is not "100", the server's msg is toasted. A missing
                // msg or null jo throws inside the try and is ignored.
                if (!Method.equals("100")) {
                    try {
                        Utils.showToast(ExchangeActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, false, true);
    }

    //获取优惠券
    private void getCoupon() {
        // Always asks for the first page only; later pages are never requested here.
        mRequest = NoHttp.createStringRequest(HttpIp.GetCouponDialog, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", 1);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<DialogCouponM>(this, true, DialogCouponM.class) {
            @Override
            public void doWork(DialogCouponM userM, String Method, String result) {
                try {
                    // If getRows returns null, size() throws and the empty catch swallows it, so
                    // no dialog appears.
                    if (userM.getRows().size() != 0) {
                        GiftDialogFragment fragment = new GiftDialogFragment();
                        fragment.show(ExchangeActivity.this.getSupportFragmentManager(), "coupon");
                        // The rows are stored just after show(). Because show() only commits a
                        // fragment transaction, this write happens before the dialog is actually
                        // added on a later pass.
                        Params.Temp_Coupon = userM.getRows();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jo, String Method, boolean isNetConnect) {
                super.onFinally(jo, Method, isNetConnect);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }
}
