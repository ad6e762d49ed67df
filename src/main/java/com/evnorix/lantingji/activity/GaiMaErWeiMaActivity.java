/*
 * Scans a code with the zxing CaptureFragment, asks the server which series the code belongs to,
 * and passes accepted codes back to the shipping screen held in Params.Temp_GaiMaFaHuoActivity.
 * onCreate mounts the capture fragment in fl_my_container. Each decode triggers GetSeriesId, and
 * its request listener reports the outcome and then mounts a fresh fragment so scanning resumes.
 * seriesId is shared by all scans on this screen: it comes from the launching intent or from the
 * first accepted code, and every later code must match it. open and close switch the camera torch
 * and keep iskai and the tvWenzi label in step.
 */
package com.evnorix.lantingji.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.Return2M;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class GaiMaErWeiMaActivity extends BaseActivity {

    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_wenzi)
    TextView tvWenzi;
    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @BindView(R.id.activity_second)
    FrameLayout activitySecond;


    private Camera camera;
    /**
     * 0 means no series is fixed yet; once set, it stays for the life of the activity.
     */
    private int seriesId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_er_wei_ma);
        ButterKnife.bind(this);
        changTitle("扫描");
        init();
    }

    private void init() {
        CaptureFragment captureFragment = new CaptureFragment();
        com.uuzuche.lib_zxing.activity.CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);//设置扫码布局
        captureFragment.setAnalyzeCallback(analyzeCallback);

        getSupportFragmentManager().beginTransaction().
                replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * This one callback is given to every CaptureFragment the activity creates, so each rescan
     * reports here again.
     */
    com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback analyzeCallback = new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {

            GetSeriesId(result);//扫描成功


        }

        @Override
        public void onAnalyzeFailed() {

            System.out.print("");
            Utils.showToast(GaiMaErWeiMaActivity.this, "扫描失败,请重试");
        }
    };

    private void GetSeriesId(final String result) {
        // The intent extra is read only while no series is fixed; an empty extra leaves 0, so the
        // server's answer decides the series.
        if (seriesId == 0) {
            if (!getIntent().getStringExtra("seriesId").equals(""))
                seriesId = Integer.valueOf(getIntent().getStringExtra("seriesId"));
        }
        String qrcodeNo = "";
        String codeType = "";
        try {
            // For a link such as ...?type=A&no=123, splitting on = gives [..., "A&no", "123"], so
            // qrcodeNo is 123 and codeType is A. A link with no = makes qrcodeNo the whole text,
            // and the second index throws, leaving codeType empty. A result without a link sends
            // both fields empty.
            if (result.contains("http")) {
                qrcodeNo = (result.split("=")[result.split("=").length - 1]);//数码
                codeType = (result.split("=")[result.split("=").length - 2].split("&")[0]);
            }
        } catch (Exception e) {

        }

        mRequest = NoHttp.createStringRequest(HttpIp.GetSeriesByCode, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("codeType", codeType);
        mRequest.add("qrcodeNo", qrcodeNo);

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<Return2M>(GaiMaErWeiMaActivity.this, true, Return2M.class) {
            @Override
            public void doWork(Return2M o, String code, String message) {

                try {
                    // The server returns the series id as a string; null or "0" means the code is
                    // not recognised.
                    if (o.getObject() == null || o.getObject().equals("0")) {
                        Utils.showToast(GaiMaErWeiMaActivity.this, "不是澜庭集产品");
                    } else {

                        if (seriesId == 0) {
                            seriesId = Integer.parseInt(o.getObject());
                        }

                        if (Integer.parseInt(o.getObject()) == seriesId) {
                            // Appending =id lets update read the id as the last = segment and the
                            // code as the one before it: ...&no=123=7 gives code 123 and series 7.
                            Params.Temp_GaiMaFaHuoActivity.update(result + "=" + o.getObject());
                            Utils.showToast(GaiMaErWeiMaActivity.this, "扫描成功");

                        } else {
                            Utils.showToast(GaiMaErWeiMaActivity.this, "不是同一系列产品");
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFinally(JSONObject response, String returnCode, boolean isCope) {
                super.onFinally(response, returnCode, isCope);
                if (!returnCode.equals("100")) {
                    try {
                        Utils.showToast(GaiMaErWeiMaActivity.this, response.getString("msg"));
                    } catch (Exception e) {

                    }
                }
                // Runs after every response, success or not, and swaps in a new CaptureFragment so
                // the camera scans again.
                CaptureFragment captureFragment = new CaptureFragment();
                CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);//设置扫码布局
                captureFragment.setAnalyzeCallback(analyzeCallback);

                getSupportFragmentManager().beginTransaction().
                        replace(R.id.fl_my_container, captureFragment).commit();

                // The inherited isfirst flag is passed to later CallServer.add calls.
                isfirst = true;
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);


    }

    private boolean iskai = false;

    /**
     * Opens the default camera and sets torch mode; any failure is printed and leaves iskai
     * unchanged.
     */
    private void open() {//开
        try {
            camera = Camera.open();
            camera.startPreview();
            Camera.Parameters parameter = camera.getParameters();
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameter);
            iskai = true;
            tvWenzi.setText("关灯");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the camera from open; when it is null, the exception is caught and printed and nothing
     * changes.
     */
    private void close() {//关
        try {
            Camera.Parameters parameter = camera.getParameters();
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameter);
            camera.release();
            camera = null;
            iskai = false;
            tvWenzi.setText("开灯");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
