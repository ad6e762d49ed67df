/*
 * Scans a code and acts on it directly instead of returning it. A result containing
 * "scan_coupon_key_qrcode" is sent to getCouponByEr, which posts it to the server. On success that
 * request chains into getCoupon, which loads the coupon list and opens a GiftDialogFragment when
 * the list is non-empty. Any other result is forwarded to SaoMiaoRetuenActivity in the "num"
 * extra, and this screen finishes. The torch is switched through CodeUtils.isLightEnable, and
 * iskai tracks it. Both requests reuse the inherited mRequest and read the token from the
 * inherited sp preferences.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class ErWeiMaActivity extends BaseActivity {

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            System.out.print("");
            // The first five characters of the result are dropped, and the rest becomes the
            // request path after HttpIp.BaseIp. For example, "abcdeX/y" requests BaseIp + "X/y".
            // This branch does not finish, so the coupon dialog can appear on this screen.
            if (result.contains(("scan_coupon_key_qrcode"))) {
                getCouponByEr(result.substring(5, result.length()));
            } else {
                Intent intent = new Intent(ErWeiMaActivity.this, SaoMiaoRetuenActivity.class);
                // For links, only the text after the last "=" is passed on. Any other result is
                // passed whole.
                if (result.contains("http")) {
                    intent.putExtra("num", result.split("=")[result.split("=").length - 1]);
                } else {
                    intent.putExtra("num", result);
                }
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            System.out.print("");
            Utils.showToast(ErWeiMaActivity.this, "扫描失败,请重试");
        }
    };
    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @BindView(R.id.activity_second)
    FrameLayout activitySecond;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_wenzi)
    TextView tvWenzi;
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;
    @BindView(R.id.img_right)
    ImageView imgRight;
    private boolean iskai = false;

    /**
     * Posts the scanned coupon path with the token header. doWork shows the server's msg and then
     * calls getCoupon, so the coupon list is fetched only after this request reaches doWork.
     * Exceptions inside doWork are swallowed.
     */
    private void getCouponByEr(String code) {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp + code, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<GetVM>(this, true, GetVM.class) {
            @Override
            public void doWork(GetVM model, String check, String message) {
                try {
                    Utils.showToast(ErWeiMaActivity.this, model.getMsg());
                    getCoupon();
                } catch (Exception e) {
                }

            }

            @Override
            public void onFinally(JSONObject jo, String resultCode, boolean isEmpty) {
                super.onFinally(jo, resultCode, isEmpty);
                // For any result code other than "100", the "msg" field of the raw JSON is shown.
                // A missing field is ignored.
                if (!resultCode.equals("100")) {
                    try {
                        Utils.showToast(ErWeiMaActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

    private void getCoupon() {
        // Requests the first page of the coupon dialog list with the same token header.
        mRequest = NoHttp.createStringRequest(HttpIp.GetCouponDialog, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("page", 1);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<DialogCouponM>(this, true, DialogCouponM.class) {
            @Override
            public void doWork(DialogCouponM model, String check, String message) {
                try {
                    // The dialog is shown only when rows exist. The rows are then stored in the
                    // static Params.Temp_Coupon. If getRows() is null, the exception is swallowed
                    // and nothing is shown.
                    if (model.getRows().size() != 0) {
                        GiftDialogFragment giftf = new GiftDialogFragment();
                        giftf.show(getSupportFragmentManager(), "coupon");
                        Params.Temp_Coupon = model.getRows();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFinally(JSONObject jo, String resultCode, boolean isEmpty) {
                super.onFinally(jo, resultCode, isEmpty);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_er_wei_ma);
        ButterKnife.bind(this);
        changTitle("扫描");
        init();
    }

    private void init() {
        tvWenzi.setVisibility(View.VISIBLE);
        tvWenzi.setText("开灯");
        imgIcon.setImageResource(R.mipmap.deng1_2x);
        imgIcon.setVisibility(View.VISIBLE);


        tvWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label always names the action the next tap will take. iskai is flipped after
                // the light call, so the two stay in step.
                if (!iskai) {
                    CodeUtils.isLightEnable(true);
                    tvWenzi.setText("关灯");
                } else {
                    CodeUtils.isLightEnable(false);
                    tvWenzi.setText("开灯");
                }
                iskai = !iskai;
            }
        });
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!iskai) {
                    CodeUtils.isLightEnable(true);
                    tvWenzi.setText("关灯");
                } else {
                    CodeUtils.isLightEnable(false);
                    tvWenzi.setText("开灯");
                }
                iskai = !iskai;
            }
        });


        // The fragment gets the custom my_camera layout and the callback, then replaces the
        // content of fl_my_container.
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

    }
}
