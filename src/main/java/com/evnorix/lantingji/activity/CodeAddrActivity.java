package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改地址补运费：扫呗二维码支付页。extras "price"（运费）、"qr_url"（收款二维码内容）、"id"（订单号 remark）。
 */
public class CodeAddrActivity extends BaseActivity {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    private boolean hasCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_addr);
        ButterKnife.bind(this);
        changTitle("扫码支付");
        init();
    }

    private void init() {
        String price = getIntent().getStringExtra("price");
        tvPrice.setText("支付运费：¥" + (TextUtils.isEmpty(price) ? "0" : price));

        String qrUrl = getIntent().getStringExtra("qr_url");
        if (TextUtils.isEmpty(qrUrl)) {
            Utils.showToast(this, "二维码获取失败，请重新支付");
        } else {
            try {
                int size = (int) (240 * getResources().getDisplayMetrics().density);
                imgCode.setImageBitmap(createQrCode(qrUrl, size));
                hasCode = true;
            } catch (Exception e) {
                Utils.showToast(this, "二维码生成失败，请重新支付");
            }
        }

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasCode) {
                    finish();
                    return;
                }
                Params.BUSID = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
                // 不是 "zaixian"：结果页只显示“提交成功”，不会替服务器把运费标成已支付
                Intent intent = new Intent(CodeAddrActivity.this, ResultActivity.class);
                intent.putExtra("isSuccess", "1");
                intent.putExtra("type", "xianxia");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 本地生成二维码图片
     */
    private Bitmap createQrCode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
