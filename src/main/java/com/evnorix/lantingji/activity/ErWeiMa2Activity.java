/*
 * Shows a zxing CaptureFragment scan screen that returns the decoded code to the activity that
 * started it, and adds a torch toggle. onCreate binds the views and sets the title, then init
 * wires the torch controls and places the capture fragment in fl_my_container with analyzeCallback
 * attached. A successful decode puts the code into the "num" extra, sets the result code
 * Params.N101 and finishes the screen. A failed decode only shows a toast. The camera and iskai
 * fields are the state that open and close share.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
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

public class ErWeiMa2Activity extends BaseActivity {

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            System.out.print("");
            Intent intent = new Intent();
            if (result.contains("http")) {
                intent.putExtra("num", result.split("=")[result.split("=").length - 1]);
            } else {
                intent.putExtra("num", result);
            }
            // The code goes back to the starting activity under result code Params.N101, and
            // finish() ends scanning after the first decoded code.
            setResult(Params.N101, intent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            System.out.print("");
            Utils.showToast(ErWeiMa2Activity.this, "扫描失败,请重试");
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
    private Camera camera;
    /**
     * True while open() has turned the torch on. Both click listeners read it to choose open or
     * close, and only those two methods change it.
     */
    private boolean iskai = false;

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
        // The label and the icon carry the same toggle logic, so tapping either one switches the
        // torch.
        tvWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iskai) {
                    close();
                } else {
                    open();
                }
            }
        });
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iskai) {
                    close();
                } else {
                    open();
                }
            }
        });
        // The fragment gets the custom my_camera layout and the callback before the transaction
        // runs. replace() then removes anything already in fl_my_container.
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

    }

    /**
     * 打开手电筒
     */
    private void open() {
        try {
            // The torch is lit through the legacy Camera API: the camera is opened, preview is
            // started and FLASH_MODE_TORCH is set. iskai and the label change only if every step
            // succeeds. Otherwise the exception is printed and the state stays as it was.
            camera = Camera.open();
            camera.startPreview();
            Camera.Parameters mParameters = camera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(mParameters);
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
            // The flash is turned off before the camera is released. The field is then nulled, so
            // the next open() has to acquire the camera again. An exception is printed and leaves
            // iskai unchanged.
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.release();
            camera = null;
            iskai = false;
            tvWenzi.setText("开灯");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
