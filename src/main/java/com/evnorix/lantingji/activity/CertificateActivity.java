/*
 * Shows a certificate image and lets the user save it to the gallery. On creation it posts the
 * intent's seriesId, with the stored token as a header, to the certificate endpoint. When the
 * response arrives, doWork draws the returned user name, VIP level name, series title and VIP
 * number onto a bundled template bitmap and displays it. The title-bar button, made visible and
 * relabelled in onCreate, saves that drawn bitmap. sourBitmap is the state shared between the
 * response handler and the click listener.
 */
package com.evnorix.lantingji.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ReturnCertificate;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.CommonUtil;
import com.evnorix.lantingji.utils.ImageUtils;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class CertificateActivity extends BaseActivity {

    @BindView(R.id.btn_wenzi)
    Button btnWenzi;
    @BindView(R.id.iv)
    ImageView iv;

    /**
     * Stays null until doWork runs, so a save tapped before the response arrives passes null to
     * saveImageToGallery.
     */
    private Bitmap sourBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        ButterKnife.bind(this);

        changTitle("授权证书");


        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setText("保存到相册");

        init();
        getData();
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.GetCertificate, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // Falls back to 0 when the launching intent carries no seriesId.
        mRequest.add("seriesId", getIntent().getIntExtra("seriesId", 0));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnCertificate>(CertificateActivity.this, true, ReturnCertificate.class) {
            @Override
            public void doWork(ReturnCertificate returnCertificate, String Url, String msg) {
                // Any exception while decoding or drawing is swallowed, leaving the image view as
                // it was.
                try {
                    // The template is decoded anew on each response, and the drawn result from
                    // drawTextToBitmap2 replaces the field.
                    sourBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.zhengshu1);
                    sourBitmap = ImageUtils.drawTextToBitmap2(CertificateActivity.this, sourBitmap, returnCertificate.getUserName(), returnCertificate.getVipLevelName(), returnCertificate.getSeriesTitle(), returnCertificate.getVipNo());

                    iv.setImageBitmap(sourBitmap);


                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jb, String Url, boolean isCache) {
                super.onFinally(jb, Url, isCache);
                // Set to true once a request completes, whatever its outcome, and passed as the
                // last argument to add.
                isfirst = true;
                // No toast is shown only when Url equals "100"; any other value shows the
                // response's msg field, and a null jb or missing msg is swallowed by the catch.
                if (Url.equals("100")) {

                } else {
                    try {
                        Utils.showToast(CertificateActivity.this, jb.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void init() {
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean returned by saveImageToGallery picks the success or retry toast.
                if (CommonUtil.saveImageToGallery(CertificateActivity.this, sourBitmap)) {
                    Utils.showToast(CertificateActivity.this, "保存成功");
                }else {
                    Utils.showToast(CertificateActivity.this, "保存失败，请重试");
                }
            }
        });
    }

}
