/*
 * Lets the user enter an AliPay account, prefilled from the shared preferences key "zhifubao", and
 * posts it to HttpIp.BindAll with the stored token. On success, doWork stores the entered text
 * back under "zhifubao", shows the server message and closes the screen. onFinally shows the
 * response's "msg" whenever the tag is not "100". ButterKnife.bind must run after setContentView
 * so that both bound fields are assigned before init reads them.
 */
package com.evnorix.lantingji.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

public class BindZFBActivity extends BaseActivity{


    /**
     * Holds the AliPay account text that save validates and sends.
     */
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindzfb);
        ButterKnife.bind(this);
        changTitle("绑定支付宝");
        init();

    }

    private void init() {
        // An empty string is shown when nothing has been stored yet.
        etQq.setText(sp.getString("zhifubao", ""));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void save() {
        // Trimming first means input made only of spaces is rejected here.
        if (TextUtils.isEmpty(etQq.getText().toString().trim())) {
            Utils.showToast(getApplicationContext(), "请输入支付宝账户");
            return;
        }
        if (Utils.isEmptyEdit(etQq)){
            Utils.showToast(getApplicationContext(), "请输入支付宝账户");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.BindAll, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.BindAll);
        // Binding always goes to the network and never answers from a cached response.
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("thirdPartyType", "AliPay");
        // The text is sent untrimmed, so surrounding spaces are posted and later stored exactly as
        // typed.
        mRequest.add("thirdParty", etQq.getText().toString());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true,ReturnM.class) {
            @Override
            public void doWork(ReturnM result, String Tag, String Msg) {
                System.out.print(Msg);
                // The account is saved locally only inside doWork, so a failed bind leaves the
                // previously stored value in place.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("zhifubao", etQq.getText().toString());
                // commit writes synchronously, so the new value is stored before finish closes the
                // screen.
                editor.commit();
                Utils.showToast(BindZFBActivity.this,result.getMsg());
                finish();
            }


            @Override
            public void onFinally(JSONObject jo, String Tag, boolean isNetData) {
                super.onFinally(jo, Tag, isNetData);
                // isfirst is set back to true after every response and is passed as the last
                // argument of the next add call.
                isfirst = true;
                // Any tag other than "100" shows the server's "msg". If the JSON has no "msg", or
                // jo is null, the exception is swallowed and nothing is shown.
                if (!Tag.equals("100")) {
                    //其他错误
                    try {
                        Utils.showToast(BindZFBActivity.this,jo.getString("msg"));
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
}
