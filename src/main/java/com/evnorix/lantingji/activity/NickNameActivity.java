/*
 * Lets the user edit their nickname. The field is prefilled from the stored "name" preference.
 * Save posts the text to HttpIp.ChangeName with the stored token. When doWork runs, the new name
 * is written back to preferences and the screen closes. onFinally shows the server's msg for any
 * result other than "100".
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

import org.json.JSONObject;

public class NickNameActivity extends BaseActivity {

    EditText etName;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_msg);
        // Fills etName and btnSave through NickNameActivity_ViewBinding, so it must follow
        // setContentView and come before init, which dereferences both fields.
        ButterKnife.bind(this);
        changTitle("昵称");
        init();
    }

    private void init() {
        // A missing preference gives an empty field rather than null.
        etName.setText(sp.getString("name", ""));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Whitespace-only input such as "   " trims to empty and is rejected before any request is
        // built.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            Utils.showToast(getApplicationContext(), "请输入昵称");
            return;
        }
        if (Utils.isEmptyEdit(etName)) {
            Utils.showToast(getApplicationContext(), "请输入昵称");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.ChangeName,
                HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // The untrimmed text is sent, so leading or trailing spaces reach the server and are also
        // what gets stored locally below.
        mRequest.add("nickName", etName.getText().toString());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(
                this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM jo, String result, String Msg) {
                System.out.print(Msg);
                // The name is stored locally only after doWork runs, so the prefilled value
                // matches what was sent. commit writes synchronously before finish closes the
                // screen.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("name", etName.getText().toString());
                editor.commit();
                Utils.showToast(NickNameActivity.this, jo.getMsg());
                finish();
            }

            @Override
            public void onFinally(JSONObject jo, String result, boolean isBuff) {
                super.onFinally(jo, result, isBuff);
                isfirst = true;
                // For any result code other than "100" the JSON msg is toasted; a missing msg key
                // throws, and the catch drops the toast silently.
                if (!result.equals("100")) {
                    try {
                        Utils.showToast(NickNameActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, e, responseCode, networkMillis);
            }
        }, true, isfirst);
    }
}
