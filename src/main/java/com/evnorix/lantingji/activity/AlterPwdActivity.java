/*
 * Lets a signed-in user change their password. Three input fields are checked in order, then the
 * old and new passwords are posted to the change-password endpoint with the stored token. On a
 * handled response, the new password is saved locally and the screen closes. onCreate binds the
 * views before init attaches the save handler, because the handler reads the bound fields.
 */
package com.evnorix.lantingji.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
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

public class AlterPwdActivity extends BaseActivity {

    EditText etOpwd;
    EditText etNpwd;
    EditText etRpwd;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alterpwd);
        ButterKnife.bind(this);
        changTitle("修改密码");
        init();

    }

    private void init() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void save() {
        // Checks run in order: old empty, old format, new empty, new format, then new equals
        // confirm. The first failure shows a toast and returns, so no request is sent. The confirm
        // field gets no separate format check, since it must equal the already checked new
        // password.
        if (Utils.isEmptyEdit(etOpwd)) {
            Utils.showToast(getApplicationContext(), "请输入原密码");
            return;
        }
        if (!Utils.isPwd(etOpwd.getText().toString())) {
            Utils.showToast(getApplicationContext(), "密码格式不对，请输入6～20位字母或数字组合");
            return;
        }
        if (Utils.isEmptyEdit(etNpwd)) {
            Utils.showToast(getApplicationContext(), "请输入新密码");
            return;
        }
        if (!Utils.isPwd(etNpwd.getText().toString())) {
            Utils.showToast(getApplicationContext(), "密码格式不对，请输入6～20位字母或数字组合");
            return;
        }
        if (!Utils.isSame(etNpwd.getText().toString(), etRpwd.getText().toString())) {
            Utils.showToast(getApplicationContext(), "密码不一致，请重试");
            return;
        }
        // The request is kept in mRequest so BaseActivity.onDestroy can cancel it if the screen
        // closes mid-request. ONLY_REQUEST_NETWORK means no cached response is ever used for this
        // call.
        mRequest = NoHttp.createStringRequest(HttpIp.ChangePwd, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.ChangePwd);
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // If no token is stored, the header is sent as an empty string.
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("oldpwd", etOpwd.getText().toString());
        mRequest.add("newpwd", etNpwd.getText().toString());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {

            @Override
            public void doWork(ReturnM returnM, String Error, String Message) {
                System.out.print(Message);
                SharedPreferences.Editor editor = AlterPwdActivity.this.sp.edit();
                editor.putString("pwd", AlterPwdActivity.this.etNpwd.getText().toString());
                editor.commit();
                Utils.showToast(AlterPwdActivity.this, returnM.getMsg());
                AlterPwdActivity.this.finish();
            }

            @Override
            public void onFinally(JSONObject jo, String Error, boolean isSuccess) {
                super.onFinally(jo, Error, isSuccess);
                AlterPwdActivity.this.isfirst = true;
                if (!Error.equals("100")) {
                    try {
                        Utils.showToast(AlterPwdActivity.this, jo.getString("msg"));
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
