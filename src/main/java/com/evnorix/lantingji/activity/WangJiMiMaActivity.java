/*
 * Runs the forgot-password flow. getv checks the phone number and requests a code, sending the
 * number DES-encrypted under a key and IV derived from the current millisecond time. After a
 * successful request, a 120-second countdown locks the code button. Submit re-checks the phone,
 * then checks the code, the password format and the repeat field before posting mobile, smscode
 * and password. On success the phone and password go back to the caller as result 101, and
 * onDestroy removes the countdown Runnable so it no longer touches the views.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.DesUtils.DESUtil;
import com.evnorix.lantingji.DesUtils.JiaMiUtils;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.GetVM;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 忘记密码：手机号 → 短信验证码 → 新密码。成功后把手机号和新密码交回登录页（requestCode 101，"name"/"pwd"）。
 */
public class WangJiMiMaActivity extends BaseActivity {
    //手机号
    @BindView(R.id.et_phone)
    EditText etPhone;
    //验证码
    @BindView(R.id.et_v)
    EditText etV;
    //获取验证码BTN
    @BindView(R.id.btn_getV)
    Button btnGetV;
    //新密码
    @BindView(R.id.et_pwd)
    EditText etPwd;
    //重复密码
    @BindView(R.id.et_rpwd)
    EditText etRpwd;
    //提交BTN
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wang_ji_mi_ma);
        ButterKnife.bind(this);
        changTitle("忘记密码");
        init();
    }

    private void init() {
        btnGetV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getv();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Seconds left. It is reset to 120 when the countdown ends, so the next request starts a full
     * wait.
     */
    private int timer = 120;
    /**
     * True from a successful code request until the countdown ends; getv returns at once while it
     * is set.
     */
    private boolean counting = false;
    private Handler handler_time = new Handler();

    /**
     * Each run takes one second off. Starting from 120, the first run shows 119; the run that
     * brings timer to 0 re-enables the button instead of posting itself again, so the lock lasts
     * about 120 seconds.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timer--;
            if (timer == 0) {
                btnGetV.setEnabled(true);
                btnGetV.setText("获取验证码");
                timer = 120;
                counting = false;
            } else {
                handler_time.postDelayed(this, 1000);
                btnGetV.setText(timer + "秒后继续");
                btnGetV.setEnabled(false);
            }
        }
    };

    private boolean checkPhone() {
        if (Utils.isEmptyEdit(etPhone)) {
            Utils.showToast(this, "请输入手机号");
            return false;
        }
        // Format is judged by Utils.isPhoneNum on the trimmed text. Emptiness is checked first, so
        // the two cases get different messages.
        if (!Utils.isPhoneNum(etPhone.getText().toString().trim())) {
            Utils.showToast(this, "手机格式错误");
            return false;
        }
        return true;
    }

    /**
     * 获取验证码（手机号 DES 加密，同注册页）
     */
    private void getv() {
        if (counting) {
            return;
        }
        if (!checkPhone()) {
            return;
        }
        // Disabled before the request so a double tap cannot send two. onFinally enables it again
        // only on a code other than "100"; after a success the countdown re-enables it.
        btnGetV.setEnabled(false);
        mRequest = NoHttp.createStringRequest(HttpIp.NewFGetV, HttpIp.POST);
        // One millisecond timestamp feeds the key, the IV and the "time" parameter, so all three
        // come from the same value.
        String time = "" + Calendar.getInstance().getTimeInMillis();
        // 获取key
        String key = JiaMiUtils.getkey(time);
        // 获取iv
        JiaMiUtils.DESIV = JiaMiUtils.getiv(time);
        // Only the phone number is encrypted; time and smsKey are added as plain fields.
        String phone_jiami = DESUtil.encode(key, etPhone.getText().toString().trim());
        mRequest.add("mobile", phone_jiami);
        mRequest.add("time", time);//13位的时间戳（毫秒）
        mRequest.add("smsKey", "YOUR_SMS_KEY");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<GetVM>(this, true, GetVM.class) {
            @Override
            public void doWork(GetVM vm, String code, String msg) {
                // The countdown starts only here, on success. A failed request leaves counting
                // false, so the user can retry at once.
                counting = true;
                handler_time.postDelayed(runnable, 1000);
                Utils.showToast(WangJiMiMaActivity.this, "验证码已发到您手机，请注意查收！");
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = true;
                if (!code.equals("100")) {
                    btnGetV.setEnabled(true);
                    try {
                        Utils.showToast(WangJiMiMaActivity.this, jo.getString("msg"));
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

    /**
     * 提交新密码
     */
    private void submit() {
        // Checks run in on-screen order and stop at the first failure, each with its own toast.
        if (!checkPhone()) {
            return;
        }
        if (Utils.isEmptyEdit(etV)) {
            Utils.showToast(this, "请输入验证码");
            return;
        }
        if (Utils.isEmptyEdit(etPwd)) {
            Utils.showToast(this, "请输入密码");
            return;
        }
        // Format is judged by Utils.isPwd, and the toast asks for 6 to 20 digits or letters.
        // Unlike the phone and the code, the password is not trimmed.
        if (!Utils.isPwd(etPwd.getText().toString())) {
            Utils.showToast(this, "请输入6～20位数字或字母组合");
            return;
        }
        if (!Utils.isSame(etPwd.getText().toString(), etRpwd.getText().toString())) {
            Utils.showToast(this, "密码不一致，请重试");
            return;
        }
        // Stays disabled until onFinally, which re-enables it after success and failure alike.
        btnSubmit.setEnabled(false);
        // Captured as finals so the callback returns exactly the values that were sent, even if
        // the fields are edited meanwhile.
        final String phone = etPhone.getText().toString().trim();
        final String pwd = etPwd.getText().toString();
        mRequest = NoHttp.createStringRequest(HttpIp.WangJiMiMa, HttpIp.POST);
        mRequest.add("mobile", phone);
        mRequest.add("smscode", etV.getText().toString().trim());
        mRequest.add("password", pwd);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM data, String code, String msg) {
                Utils.showToast(WangJiMiMaActivity.this, data.getMsg());
                Intent intent = new Intent();
                intent.putExtra("name", phone);
                intent.putExtra("pwd", pwd);
                setResult(101, intent);
                finish();
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = true;
                btnSubmit.setEnabled(true);
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(WangJiMiMaActivity.this, jo.getString("msg"));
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

    @Override
    protected void onDestroy() {
        // Removing the pending Runnable keeps it from touching btnGetV after the screen is gone.
        handler_time.removeCallbacks(runnable);
        super.onDestroy();
    }
}
