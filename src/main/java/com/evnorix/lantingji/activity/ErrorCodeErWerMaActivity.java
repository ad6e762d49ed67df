/*
 * Hosts a QR code scanning screen. init puts a CaptureFragment from the scanning library, built
 * with the custom my_camera layout, into the fl_my_container frame and attaches analyzeCallback to
 * it. A successful decode passes the decoded text to Params.Temp_ErrorCodeCommitActivity.update
 * and then swaps in a fresh CaptureFragment so the screen keeps scanning. A failed decode only
 * shows a retry toast and leaves the current fragment in place.
 */
package com.evnorix.lantingji.activity;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 扫一扫
 */
public class ErrorCodeErWerMaActivity extends BaseActivity {
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_wenzi)
    TextView tvWenzi;
    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @BindView(R.id.activity_second)
    FrameLayout activitySecond;
    private Camera camera;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_er_wei_ma);
        changTitle("扫描");
        init();
    }

    private void init() {
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        // analyzeCallback is a field initialised when the activity is constructed, so it is
        // already set by the time onCreate reaches init.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace removes whatever fragment the container already holds, so repeated calls never
        // stack one scanner on another.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        // Each success first forwards the result, then rebuilds the scanner exactly as init does,
        // replacing the fragment that produced the result.
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            System.out.print("");
            Params.Temp_ErrorCodeCommitActivity.update(result);
            CaptureFragment captureFragment = new CaptureFragment();
            // 为二维码扫描界面设置定制化界面
            CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

            captureFragment.setAnalyzeCallback(analyzeCallback);

            getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

        // No new fragment is built on failure; the existing scanner stays in the container.
        @Override
        public void onAnalyzeFailed() {
            System.out.print("");
            Utils.showToast(ErrorCodeErWerMaActivity.this, "扫描失败,请重试");
        }
    };
    private boolean iskai =false;
}
