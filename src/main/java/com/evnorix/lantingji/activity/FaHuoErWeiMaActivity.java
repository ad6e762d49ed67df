/*
 * Runs a repeating camera scan for box codes, with a torch toggle and a done button. Each scan
 * builds a new CaptureFragment in fl_my_container. Its callback passes the result to addCode() and
 * then starts the next scan, so scanning continues until the screen closes. iskai tracks the torch
 * and is reset whenever a new fragment replaces the old one; onDestroy turns the torch off if it
 * is still on.
 */
package com.evnorix.lantingji.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发货扫描小箱码：连续扫描，每个新码交给 Params.Temp_SaleOrderDetailActivity.update(...)（订单详情里的小箱码列表），
 * 重复的码不再添加；“完成”返回订单详情。
 */
public class FaHuoErWeiMaActivity extends BaseActivity {

    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_wenzi)
    TextView tvWenzi;
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;

    /**
     * True while the torch is on; it decides whether a tap calls open() or close().
     */
    private boolean iskai = false;
    /**
     * Codes accepted on this screen only; the duplicate check compares against this list and
     * nothing else.
     */
    private List<String> codes = new ArrayList<>();

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            addCode(result);
            // Checked before rescanning because addCode() finishes the activity when the order
            // detail screen is gone.
            if (!isFinishing()) {
                startScan();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            Utils.showToast(FaHuoErWeiMaActivity.this, "扫描失败,请重试");
            startScan();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_er_wei_ma);
        ButterKnife.bind(this);
        changTitle("扫描小箱码");
        init();
    }

    private void init() {
        tvWenzi.setVisibility(View.VISIBLE);
        tvWenzi.setText("开灯");
        imgIcon.setImageResource(R.mipmap.deng1_2x);
        imgIcon.setVisibility(View.VISIBLE);
        // The text and the icon share one listener, so tapping either toggles the torch.
        View.OnClickListener light = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iskai) {
                    close();
                } else {
                    open();
                }
            }
        };
        tvWenzi.setOnClickListener(light);
        imgIcon.setOnClickListener(light);

        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setText("完成");
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the first scan; later scans are started from the callback.
        startScan();
    }

    /**
     * 开始（重新开始）扫描
     */
    private void startScan() {
        try {
            CaptureFragment captureFragment = new CaptureFragment();
            // 为二维码扫描界面设置定制化界面
            CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
            captureFragment.setAnalyzeCallback(analyzeCallback);
            // replace removes the previous scan fragment, so only one capture view is active in
            // the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
            // 换新的扫描界面时原来的相机已释放，手电筒随之关闭
            iskai = false;
            tvWenzi.setText("开灯");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addCode(String result) {
        // With no open order detail screen there is nowhere to send the code, so the screen
        // closes.
        if (Params.Temp_SaleOrderDetailActivity == null) {
            Utils.showToast(this, "订单已关闭，请重新进入");
            finish();
            return;
        }
        String code = result == null ? "" : result.trim();
        // A result containing "http" is treated as a link, and only the text after the last "=" is
        // kept: a link ending in "?c=AB12" gives "AB12". A link with no "=" is kept whole.
        if (code.contains("http")) {
            code = code.split("=")[code.split("=").length - 1];
        }
        if (TextUtils.isEmpty(code)) {
            Utils.showToast(this, "扫描失败,请重试");
            return;
        }
        if (codes.contains(code)) {
            Utils.showToast(this, "该箱码已扫描");
            return;
        }
        codes.add(code);
        Params.Temp_SaleOrderDetailActivity.update(code);
        // The button shows the count, for example "完成(3)" after three accepted codes.
        btnWenzi.setText("完成(" + codes.size() + ")");
        Utils.showToast(this, "扫描成功");
    }

    /**
     * 打开手电筒
     */
    private void open() {
        try {
            // iskai and the label change only after the call returns; if it throws, the previous
            // state stays.
            CodeUtils.isLightEnable(true);
            iskai = true;
            tvWenzi.setText("关灯");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭手电筒
     */
    private void close() {
        try {
            CodeUtils.isLightEnable(false);
            iskai = false;
            tvWenzi.setText("开灯");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Turns the torch off before the activity is destroyed.
        if (iskai) {
            close();
        }
        super.onDestroy();
    }
}
