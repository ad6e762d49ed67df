/*
 * Collects a phone number, a name and a series for a new agent and posts them as an invitation.
 * Tapping the series row opens PromoteLevlActivity for a result, and onActivityResult stores the
 * chosen id and title. The submit check and invite then read those values. Submit validates the
 * fields in a fixed order and shows one toast for the first failure. Only a fully valid form
 * reaches invite, which closes the screen once the request handler's doWork runs.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 邀请代理
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.lay_series)
    LinearLayout laySeries;
    @BindView(R.id.tv_series)
    TextView tvSeries;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Set only by onActivityResult and stays 0 until a series is picked; the submit check looks at
     * seriesName, not at this id.
     */
    private int seriesId;
    private String seriesName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        changTitle("邀请代理");
        init();
    }

    private void init() {
        laySeries.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_series:
                // 选择系列 (GetLevelBySeries: the series I hold)
                Intent intent = new Intent(this, PromoteLevlActivity.class);
                // The "2" extra goes to PromoteLevlActivity as its type; the same Params.N103
                // value must come back as both request and result code for the pick to be
                // accepted.
                intent.putExtra("type", "2");
                startActivityForResult(intent, Params.N103);
                break;
            case R.id.btn_submit:
                String phone = etPhone.getText().toString().trim();
                // Checks run in order, so an empty phone reports only the missing phone even when
                // the name and series are missing too, and a phone that fails Utils.isPhoneNum
                // never reaches the name check.
                if (TextUtils.isEmpty(phone)) {
                    Utils.showToast(this, "请输入手机号");
                } else if (!Utils.isPhoneNum(phone)) {
                    Utils.showToast(this, "手机格式错误");
                } else if (Utils.isEmptyEdit(etName)) {
                    Utils.showToast(this, "请输入姓名");
                } else if (TextUtils.isEmpty(seriesName)) {
                    Utils.showToast(this, "请选择系列");
                } else {
                    invite(phone);
                }
                break;
        }
    }

    private void invite(String phone) {
        mRequest = NoHttp.createStringRequest(HttpIp.YaoQing, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("mobile", phone);
        mRequest.add("name", etName.getText().toString().trim());
        mRequest.add("seriesId", seriesId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM jo, String code, String json) {
                Utils.showToast(InviteActivity.this,
                        TextUtils.isEmpty(jo.getMsg()) ? "邀请成功" : jo.getMsg());
                // Finishing right after the toast returns the user to the previous screen once the
                // invitation has gone through.
                finish();
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = true;
                // Any other code shows the server's msg; the empty catch covers a null reply or
                // one without msg, and in that case nothing is shown.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(InviteActivity.this, jo.getString("msg"));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match and data must exist; backing out without a choice leaves the
        // earlier id and title unchanged.
        if (requestCode == Params.N103 && resultCode == Params.N103 && data != null) {
            seriesId = data.getIntExtra("seriesId", 0);
            seriesName = data.getStringExtra("seriesTitle");
            tvSeries.setText(seriesName);
        }
    }
}
