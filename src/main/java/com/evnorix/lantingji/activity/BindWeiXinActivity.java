/*
 * Saves the account entered for thirdPartyType "WX". The field named etQq is prefilled from sp key
 * "weixin", and Save posts the text to HttpIp.BindAll with the stored token as a header. On
 * success the value is stored under "weixin", the server's message is shown and the screen closes.
 * For any code other than "100" the reply's msg is shown instead.
 */
package com.evnorix.lantingji.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class BindWeiXinActivity extends BaseActivity {

    EditText etQq;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindweixin);

        ButterKnife.bind(this);
        changTitle("绑定微信");
        init();
    }

    private void init() {

        // Shows an empty field when nothing has been stored yet.
        etQq.setText(sp.getString("weixin", ""));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The trimmed check rejects input that is only whitespace, but the untrimmed text is what
        // gets sent and stored.
        if (TextUtils.isEmpty(etQq.getText().toString().trim())) {//判断账号是否输入为空
            Utils.showToast(getApplicationContext(), "请输入微信账户");
            return;
        }

        if (Utils.isEmptyEdit(etQq)) {
            Utils.showToast(getApplicationContext(), "请输入微信账户");
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpIp.BindAll, HttpIp.POST);
        // A cache key is set, but ONLY_REQUEST_NETWORK makes NoHttp answer from the network only.
        mRequest.setCacheKey(HttpIp.BindAll);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // The token saved at login is sent as a header; an empty string is sent if none is stored.
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("thirdPartyType", "WX");
        mRequest.add("thirdParty", etQq.getText().toString());


        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM m, String Code, String Msg) {
                System.out.print(Msg);
                // The value is stored only after the server accepts it, so a failed request keeps
                // the earlier value.
                SharedPreferences.Editor et = sp.edit();
                et.putString("weixin", etQq.getText().toString());
                et.commit();
                Utils.showToast(BindWeiXinActivity.this, m.getMsg());
                finish();
            }

            @Override
            public void onFinally(JSONObject object, String Code, boolean isSuccess) {
                super.onFinally(object, Code, isSuccess);
                // Sets the inherited isfirst flag after every finished request; the flag is passed
                // to CallServer.add.
                isfirst = true;
                // A null reply or a missing "msg" field throws, and the empty catch swallows it,
                // so no toast appears.
                if (!Code.equals("100")) {
                    try {
                        Utils.showToast(BindWeiXinActivity.this, object.getString("msg"));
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
