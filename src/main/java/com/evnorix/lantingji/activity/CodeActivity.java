/*
 * Shows the payable amount and a QR code built from the qr_url extra for the payer to scan. init
 * draws the code with makeQrCode and records in hasCode whether it worked. The finish button
 * either just closes the screen or stores the order id in Params.BUSID and opens ResultActivity.
 * Subclasses change only the amount label, through amountLabel().
 */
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

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫呗二维码支付页。extras: price（应付金额）, qr_url（收款二维码内容）, id（订单号 remark）。
 * 本页不知道对方是否已付款：完成后以“已提交”进入结果页，订单状态以服务器为准。
 */
public class CodeActivity extends BaseActivity {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    /**
     * True only after the QR bitmap has been set. It decides whether finishing goes on to the
     * result page.
     */
    private boolean hasCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        ButterKnife.bind(this);
        changTitle("扫码支付");
        init();
    }

    /** What the amount is: the order's total here, the extra freight on CodeAddrActivity. */
    protected String amountLabel() {
        return "应付金额：¥";
    }

    private void init() {
        String price = getIntent().getStringExtra("price");
        // A missing price shows as "0.00".
        tvPrice.setText(amountLabel() + (TextUtils.isEmpty(price) ? "0.00" : price));

        String qrUrl = getIntent().getStringExtra("qr_url");
        if (TextUtils.isEmpty(qrUrl)) {
            Utils.showToast(this, "二维码获取失败，请重新下单");
        } else {
            try {
                // 240 density-independent pixels are turned into real pixels. For example, density
                // 3.0 gives a 720×720 code.
                int size = (int) (240 * getResources().getDisplayMetrics().density);
                imgCode.setImageBitmap(makeQrCode(qrUrl, size));
                hasCode = true;
            } catch (Exception e) {
                Utils.showToast(this, "二维码生成失败，请重新下单");
            }
        }

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasCode) {
                    finish();
                    return;
                }
                String id = getIntent().getStringExtra("id");
                // The global BUSID is set before ResultActivity starts, with a missing id stored
                // as "".
                Params.BUSID = id == null ? "" : id;
                // 不是 "zaixian"：结果页只显示“提交成功”，不会替服务器把订单标成已支付
                Intent intent = new Intent(CodeActivity.this, ResultActivity.class);
                intent.putExtra("isSuccess", "1");
                intent.putExtra("type", "xianxia");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Encodes content as a square QR matrix with UTF-8 text and a one-module quiet zone. Each
     * module is then copied into a row-major ARGB pixel array at index y*width+x, black for set
     * and white otherwise.
     */
    private Bitmap makeQrCode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
