/*
 * Shows the outcome of a payment or submission and routes the user onward. The launching intent
 * drives everything: isSuccess equal to "1" picks the success screen, and the optional type extra
 * picks the wording, the follow-up requests and where the order button leads. On success it always
 * reports the order to the large-screen endpoint and sets Params.state to 1; for type zaixian it
 * also confirms the payment and checks for coupons. A Handler started in onCreate counts down ten
 * seconds before enabling the view-order button.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.DialogCouponM;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.view.GiftDialogFragment;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

/**
 * 支付结果页面
 */


public class ResultActivity extends BaseActivity{

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    ImageView imgTag;
    TextView tvTag;
    TextView tvPrice;
    Button btnOrder;
    TextView tvView;
    Button btnLiulan;
    /**
     * Seconds left before the view-order button unlocks; each handler message subtracts one.
     */
    private int count=10;
    // 倒计时结束前禁用“查看订单”按钮
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace from count 10: the first message, after one second, drops it to 9 and shows
            // the 9-second label. Each later message repeats this one second apart, and the tenth
            // brings it to 0, enables the button and stops rescheduling.
            if (msg.what == 1) {
                count--;
                if (count < 1) {
                    btnLiulan.setEnabled(true);
                    btnLiulan.setText("查看订单");
                } else {
                    btnLiulan.setEnabled(false);
                    btnLiulan.setText("查看订单(" + count + "秒)");
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        changTitle("支付结果");
        HiddenBtnBack();
        // With no type extra the title stays 支付结果; any type other than zaixian switches it to
        // 提交结果.
        if(getIntent().getStringExtra("type")!=null){
            if(getIntent().getStringExtra("type").equals("zaixian")){
                changTitle("支付结果");
            }else{
                changTitle("提交结果");
            }
        }
        init();
        // Starts the countdown handled in handleMessage; nothing else in this class posts message
        // 1.
        handler.sendEmptyMessageDelayed(1,1000);
    }

    /**
     * init calls equals on the isSuccess extra, so the launching intent must supply that extra.
     */
    public void init() {
        if(getIntent().getStringExtra("isSuccess").equals("1")){
            // initXiaDan runs on every success regardless of type, while save and getCoupon below
            // run only for zaixian.
            initXiaDan();
            Params.state=1;
            imgTag.setImageResource(R.mipmap.chenggong_3x);
            tvTag.setText("支付成功");
            if(getIntent().getStringExtra("type")!=null){
                if(getIntent().getStringExtra("type").equals("zaixian")){
                    tvTag.setText("支付成功");
                    save();
                    getCoupon();
                }else{
                    tvTag.setText("提交成功");
                }
            }
        }else {
            imgTag.setImageResource(R.mipmap.shibai_3x);
            // On failure the view-order button and its hint text are hidden, so the countdown only
            // changes a button the user cannot see.
            btnLiulan.setVisibility(View.GONE);
            tvView.setVisibility(View.GONE);
            tvTag.setText("支付失败");
            if(getIntent().getStringExtra("type")!=null){
                if(getIntent().getStringExtra("type").equals("zaixian")){
                    tvTag.setText("支付失败");
                }else{
                    tvTag.setText("提交失败");
                }
            }
        }


        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ResultActivity.this,MainActivity.class);
                // CLEAR_TOP returns to an existing MainActivity in the back stack, removing the
                // activities above it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        btnLiulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ResultActivity.this,BuyOrderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("status","0");
                // Each branch builds a fresh Intent, replacing the default status 0 set above.
                // zaixian and tihuo open the purchase orders with status 3, yuncang opens cloud
                // storage with no status, and any other type keeps status 0; a missing type keeps
                // the default.
                if(getIntent().getStringExtra("type")!=null){
                    if(getIntent().getStringExtra("type").equals("zaixian")){
                         intent=new Intent(ResultActivity.this,BuyOrderActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("status","3");
                    }else if(getIntent().getStringExtra("type").equals("yuncang")){
                        intent=new Intent(ResultActivity.this,CloudStorageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }else  if(getIntent().getStringExtra("type").equals("tihuo")){
                        intent=new Intent(ResultActivity.this,BuyOrderActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("status","3");
                    }else{
                        intent=new Intent(ResultActivity.this,BuyOrderActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("status","0");
                    }
                }

                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Asks for the first page of dialog coupons; a non-empty result opens GiftDialogFragment and
     * stores the rows in Params.Temp_Coupon, while an empty list shows nothing.
     */
    private void getCoupon() {
        mRequest = NoHttp.createStringRequest(HttpIp.GetCouponDialog, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", 1);

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<DialogCouponM>(this, true, DialogCouponM.class) {
            @Override
            public void doWork(DialogCouponM bean, String msg, String response) {
                try {
                    if(bean.getRows().size()!=0){
                        GiftDialogFragment giftDialogFragment=new GiftDialogFragment();
                        giftDialogFragment.show(getSupportFragmentManager(),"coupon");

                        Params.Temp_Coupon=bean.getRows();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject object, String msg, boolean result) {
                super.onFinally(object, msg, result);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int Temp_Code, long networkMillis) {
                super.onFailed(what, url, tag, exception, Temp_Code, networkMillis);
            }
        }, true, false);
    }

    //商品订单支付成功 执行
    private void save() {
        mRequest = NoHttp.createStringRequest(HttpIp.ZhiFuSuccessChange, HttpIp.POST);
        // ONLY_REQUEST_NETWORK makes this call go to the server rather than be answered from the
        // cache under this key.
        mRequest.setCacheKey(HttpIp.ZhiFuSuccessChange);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("orderbusId", Params.BUSID);

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM bean, String msg, String response) {
            }

            @Override
            public void onFinally(JSONObject object, String msg, boolean result) {
                super.onFinally(object, msg, result);
                // The final argument below passes isfirst as it was when the call was queued; once
                // this request finishes, it is true for any later call.
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int Temp_Code, long networkMillis) {
                super.onFailed(what, url, tag, exception, Temp_Code, networkMillis);
            }
        }, true, isfirst);
    }


    //大屏幕 1 下单
    private void initXiaDan() {
        // Reports the paid order, identified by Params.BUSID, together with the city name,
        // coordinates and province code held in Params; the response is only printed.
        mRequest = NoHttp.createStringRequest(HttpIp.DaPing_XiaDan, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("gisDescription", Params.Temp_CityName);
        mRequest.add("lng", Params.Temp_Lng);
        mRequest.add("lat", Params.Temp_Lat);
        mRequest.add("orderbusId", Params.BUSID);
        mRequest.add("adcode", Params.Temp_Province);

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM bean, String msg, String response) {
                System.out.print(response);
            }

            @Override
            public void onFinally(JSONObject object, String msg, boolean result) {
                super.onFinally(object, msg, result);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int Temp_Code, long networkMillis) {
                super.onFailed(what, url, tag, exception, Temp_Code, networkMillis);
            }
        }, true, false);
    }
}
