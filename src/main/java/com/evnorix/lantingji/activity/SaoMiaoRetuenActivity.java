/*
 * Shows the product tied to a scanned code and lets the user claim points for it. After binding,
 * save() posts the code from the "num" extra, and on success showData() fills the views and sets
 * up the claim button. Pressing the button while the status is "0" calls getData(), which posts
 * the same code to a second endpoint and marks the button as obtained. Both requests reuse the
 * inherited mRequest and isfirst fields. Both show a dialog with the server message whenever
 * decryptResult is not "100", and either dialog button closes the page.
 */
package com.evnorix.lantingji.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.SaoMiaoReturnM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.CircularImage;
import com.yolanda.nohttp.NoHttp;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.json.JSONObject;

//扫描结果页面
public class SaoMiaoRetuenActivity extends BaseActivity {

    /**
     * 价格
     */
    TextView tvPrice;

    /**
     * 领取
     */
    Button layLingqu;

    /**
     * 所属人
     */
    TextView tvUname;

    CircularImage imgHead;
    TextView tvName;
    TextView tvSeries;
    /**
     * layJifen and layJiage are changed only when the points status is empty, and then both are
     * hidden along with the claim button.
     */
    LinearLayout layJifen;
    LinearLayout layJiage;

    /**
     * Latest parsed response. save() sets it, and getData() replaces it.
     */
    private SaoMiaoReturnM returnM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sao_miao_retuen);
        // ButterKnife.bind assigns the fields through SaoMiaoRetuenActivity_ViewBinding. It must
        // run after setContentView so the ids resolve, and before save() so showData() has views
        // to fill.
        ButterKnife.bind(this);
        changTitle("扫描结果");
        save();
        init();
    }
    /**
     * Despite the call order, this is the lookup request: it posts codeNo with the stored token
     * and hands the parsed SaoMiaoReturnM to showData().
     */
    private void save() {
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.ErWeiMaChaXun, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("codeNo", getIntent().getStringExtra("num"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<SaoMiaoReturnM>(this, true, SaoMiaoReturnM.class) {
            @Override
            public void doWork(SaoMiaoReturnM saoMiaoReturnM, String resultstr, String str2) {
                try {
                    returnM = saoMiaoReturnM;
                    showData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String decryptResult, boolean doWork) {
                super.onFinally(jsonObject, decryptResult, doWork);
                // The current isfirst value is passed as the last argument when a request is
                // queued. Setting it here affects only the next request.
                isfirst = true;
                // Only decryptResult "100" skips the dialog. Any other value shows jsonObject's
                // "msg".
                if (decryptResult.equals("100"))
                    return;
                // If jsonObject has no "msg", getString throws and the catch drops the dialog,
                // leaving the activity open.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SaoMiaoRetuenActivity.this);
                    builder.setMessage(jsonObject.getString("msg"));
                    builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both buttons dismiss the dialog and then finish this activity. The
                            // positive one first opens a customer-service conversation through
                            // RongIM.
                            dialog.dismiss();
                            RongIM.getInstance().startConversation(SaoMiaoRetuenActivity.this, Conversation.ConversationType.CUSTOMER_SERVICE, "KEFU_ID_PLACEHOLDER", "客服");
                            finish();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    builder.create().show();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * The image URL is BaseImgPath joined with goodsImg. The launcher icon shows while it loads
     * and if it fails.
     */
    private void showData() {
        try {
            Glide.with(this).load(HttpIp.BaseImgPath + returnM.getObject().getGoodsImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgHead);
            tvName.setText(returnM.getObject().getGoodsName());
            // The raw price is followed by the currency unit; for example, 12.5 displays as
            // "12.5元".
            tvPrice.setText(returnM.getObject().getPrice() + "元");
            tvUname.setText("所属人：" + returnM.getObject().getUserName());
            tvSeries.setText(returnM.getObject().getSeriesTitle());
            // Status trace: "0" keeps the button enabled with the not-obtained text and a click
            // handler. Any other non-empty value disables it with the obtained text. An empty
            // string hides the three views and still reaches the else branch. Null makes equals
            // throw after hiding, and the catch absorbs it.
            if (TextUtils.isEmpty(returnM.getObject().getGoodsPointsStatus())) {
                layLingqu.setVisibility(View.GONE);
                layJifen.setVisibility(View.GONE);
                layJiage.setVisibility(View.GONE);
            }
            if (returnM.getObject().getGoodsPointsStatus().equals("0")) {
                layLingqu.setText("未获取");
                layLingqu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            } else {
                layLingqu.setText("已获取");
                layLingqu.setEnabled(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Claims points for the same code by posting it to FangWeiJiFen. It is reached only through
     * the click handler set when the status was "0".
     */
    private void getData() {
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.FangWeiJiFen, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("codeNo", getIntent().getStringExtra("num"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<SaoMiaoReturnM>(this, true, SaoMiaoReturnM.class) {
            @Override
            public void doWork(SaoMiaoReturnM saoMiaoReturnM, String resultstr, String str2) {
                try {
                    returnM = saoMiaoReturnM;
                    // On success the server message is toasted, and the button is switched to the
                    // disabled obtained state.
                    Utils.showToast(SaoMiaoRetuenActivity.this, saoMiaoReturnM.getMsg());
                    layLingqu.setText("已获取");
                    layLingqu.setEnabled(false);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String decryptResult, boolean doWork) {
                // Same failure handling as in save(): a decryptResult other than "100" shows the
                // message dialog.
                super.onFinally(jsonObject, decryptResult, doWork);
                isfirst = true;
                if (decryptResult.equals("100"))
                    return;
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SaoMiaoRetuenActivity.this);
                    builder.setMessage(jsonObject.getString("msg"));
                    builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            RongIM.getInstance().startConversation(SaoMiaoRetuenActivity.this, Conversation.ConversationType.CUSTOMER_SERVICE, "KEFU_ID_PLACEHOLDER", "客服");
                            finish();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    builder.create().show();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }


    private void init() {
    }


}
