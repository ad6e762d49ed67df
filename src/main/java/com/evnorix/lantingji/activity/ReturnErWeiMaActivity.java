/*
 * Hosts a camera scanner fragment and turns each decoded code into an action. When the tag extra
 * equals "order", the raw text goes to Params.Temp_AfterMarketActivity and the screen closes.
 * Otherwise GetSeriesId extracts two query values, asks the server for the matching goods and
 * hands them to Params.Temp_ReturnActivity.update. After every lookup response a new capture
 * fragment replaces the old one, so scanning can go on repeatedly until the user leaves.
 */
package com.evnorix.lantingji.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ReturnGoods;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class ReturnErWeiMaActivity extends BaseActivity {

    ImageView imgIcon;
    TextView tvWenzi;
    private Camera camera;
    private boolean iskai = false;


    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {

            // ReturnActivity passes an empty string here, which takes the lookup branch.
            if (getIntent().getStringExtra("tag").equals("order")) {
                Params.Temp_AfterMarketActivity.update(result);
                finish();
            } else {
                GetSeriesId(result);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            Utils.showToast(ReturnErWeiMaActivity.this, "扫描失败,请重试");
        }
    };

    /**
     * 根据二维码查询对应的商品信息
     */
    private void GetSeriesId(String s) {
        // Both values default to empty and are sent empty when the text lacks "http" or splitting
        // throws. For a text containing http that ends in ?a=T&b=C, splitting on "=" gives ...?a,
        // T&b and C, so code is C and vType is T.
        String code = "";
        String vType = "";
        try {
            if (s.contains("http")) {
                code = s.split("=")[s.split("=").length - 1];
                vType = s.split("=")[s.split("=").length - 2].split("&")[0];
            }
        } catch (Exception e) {

        }

        mRequest = NoHttp.createStringRequest(HttpIp.GetGoodsByCode, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("codeType", vType);
        mRequest.add("qrcodeNo", code);

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnGoods>(this, true, ReturnGoods.class) {

            @Override
            public void doWork(ReturnGoods goods, String Method, String infocode) {
                // Relies on Params.Temp_ReturnActivity having been set before this screen opened;
                // if the call throws, the exception is swallowed and no success toast appears.
                try {
                    Params.Temp_ReturnActivity.update(goods.getObject());
                    Utils.showToast(ReturnErWeiMaActivity.this, "扫描成功");
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject o, String code, boolean s) {
                super.onFinally(o, code, s);
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ReturnErWeiMaActivity.this, o.getString("msg"));
                    } catch (Exception e) {

                    }
                }
                // Replacing the fragment restarts scanning after every response, whether or not
                // the lookup succeeded.
                CaptureFragment captureFragment = new CaptureFragment();
                CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
                captureFragment.setAnalyzeCallback(analyzeCallback);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_er_wei_ma);
        ButterKnife.bind(this);
        changTitle("扫描");
        init();
    }

    /**
     * Installs the first capture fragment with the my_camera layout and the shared callback;
     * onFinally in GetSeriesId repeats these same steps.
     */
    private void init() {
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

    }

}
