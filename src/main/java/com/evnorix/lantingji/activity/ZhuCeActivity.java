/*
 * Handles sign-up by phone number: the user first asks for an SMS code, then submits that code
 * with a password. Both buttons are driven through onTouch, which calls getv or reg when the
 * finger lifts. getv checks the number, sends it through DESUtil with a timestamp, and on success
 * starts a 120-second countdown that keeps the code button unclickable. reg checks the form, posts
 * it, and finishes the screen on success. timer, handler_time and runnable hold the countdown
 * state shared by getv's reply and the code button.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.DesUtils.DESUtil;
import com.evnorix.lantingji.DesUtils.JiaMiUtils;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.GetVM;
import com.evnorix.lantingji.bean.LoginM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 注册页
 */
public class ZhuCeActivity extends BaseActivity implements View.OnTouchListener {
    //手机号
    @BindView(R.id.et_phone)
    EditText etPhone;
    //密码
    @BindView(R.id.et_pwd)
    EditText etPwd;
    //重复密码
    @BindView(R.id.et_rpwd)
    EditText etRpwd;
    //验证码
    @BindView(R.id.et_v)
    EditText etV;
    //获取验证码BTN
    @BindView(R.id.btn_getV)
    Button btnGetV;
    //注册BTN
    @BindView(R.id.btn_reg)
    Button btnReg;
    //是否同意CK
    @BindView(R.id.ck_is)
    CheckBox ckIs;
    //协议TV
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    /**
     * Holds the object value from the code-request reply; it stays empty until a request succeeds.
     */
    private String getVM = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_ce);
        ButterKnife.bind(this);
        changTitle("注册");
        init();
    }

    private void init() {
        btnGetV.setOnTouchListener(this);
        btnReg.setOnTouchListener(this);
        // Opens CoinsRulesActivity with key ZCXY to show the agreement text.
        tvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZhuCeActivity.this, CoinsRulesActivity.class);
                intent.putExtra("key", "ZCXY");
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Only ACTION_UP does any work; down events fall through with nothing done.
        if (action == MotionEvent.ACTION_DOWN) {

        } else if (action == MotionEvent.ACTION_UP) {
            switch (view.getId()) {
                case R.id.btn_getV:
                    // onTouch handles taps itself, so setClickable(false) during the countdown
                    // does not stop this listener. This isClickable check is what blocks a new
                    // code request while the countdown runs.
                    if (view.isClickable()) {
                        getv();
                    }
                    break;
                case R.id.btn_reg:
                    reg();
                    break;
            }

        }
        // Returning true consumes every touch event, so the buttons' own click handling never
        // runs.
        return true;
    }


    /**
     * Seconds left in the countdown. It is reset to 120 when it reaches zero, so the next
     * countdown starts full.
     */
    private int timer = 120;
    private Handler handler_time = new Handler();

    /**
     * Each run takes one second off timer and, unless it hit zero, posts itself again one second
     * later. Trace: the first run after success leaves 119 and shows "119秒后继续". The 120th run
     * reaches 0, makes the button clickable again and restores its label. The button is therefore
     * locked for about two minutes.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timer--;
            if (timer == 0) {
                btnGetV.setClickable(true);
                btnGetV.setText("获取验证码");
                timer = 120;
            } else {
                handler_time.postDelayed(this, 1000);
                btnGetV.setText(timer + "秒后继续");
                btnGetV.setClickable(false);
            }
        }
    };


    /**
     * 获取验证码
     */

    private void getv() {
        // Both checks return early with a toast, so no request is sent for an empty or badly
        // formed number.
        if (Utils.isEmptyEdit(etPhone)) {
            Utils.showToast(ZhuCeActivity.this, "手机号为空");
            return;
        }
        Utils.isPhoneNum(etPhone.getText().toString());
        if (!Utils.isPhoneNum(etPhone.getText().toString())) {
            Toast.makeText(ZhuCeActivity.this, "手机格式错误", Toast.LENGTH_SHORT).show();
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpIp.NewGetV, HttpIp.POST);
        // In this cache mode NoHttp tries the network first and reads a cached response only if
        // the network request fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        // One millisecond timestamp feeds the key, the static JiaMiUtils.DESIV and the time
        // parameter, so all three come from the same moment.
        String time = "" + Calendar.getInstance().getTimeInMillis();
        // 获取key
        String key = JiaMiUtils.getkey(time);
        // 获取iv
        JiaMiUtils.DESIV = JiaMiUtils.getiv(time);
        String phone_jiami = DESUtil.encode(key, etPhone.getText().toString());
        mRequest.add("mobile", phone_jiami);
        mRequest.add("time", time);//取得是13位的时间戳（毫秒）
        mRequest.add("smsKey", "YOUR_SMS_KEY");
        CallServer.getRequestInstance().add(ZhuCeActivity.this, 0, mRequest, new CustomHttpListener<GetVM>(ZhuCeActivity.this, true, GetVM.class) {
                    @Override
                    public void doWork(GetVM vm, String code, String msg) {
                        System.out.print(msg);
                        getVM = vm.getObject();
                        // The countdown starts only after a successful reply, and its first tick
                        // comes one second later.
                        handler_time.postDelayed(runnable, 1000);
                        Utils.showToast(ZhuCeActivity.this, "验证码已发到您手机，请注意查收！");
                    }

                    @Override
                    public void onFinally(JSONObject jo, String code, boolean isNetSuccess) {
                        super.onFinally(jo, code, isNetSuccess);
                        isfirst = true;
                        // Any code other than 100 shows the server's msg text. If the reply has no
                        // msg, getString throws and nothing is shown.
                        if (!code.equals("100")) {
                            try {
                                Utils.showToast(ZhuCeActivity.this, jo.getString("msg"));
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }
                , true, isfirst);

    }


    /**
     * 注册
     */


    private void reg() {
        if (Utils.isEmptyEdit(etV)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isEmptyEdit(etPwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isPwd(etPwd.getText().toString())) {
            Toast.makeText(this, "请输入6～20位数字或字母组合", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isSame(etPwd.getText().toString(), etRpwd.getText().toString())) {
            Toast.makeText(this, "密码不一致，请重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checks run in a fixed order and stop at the first failure, so the user sees one message
        // at a time: code entered, password entered, password format, matching repeat, agreement
        // ticked.
        if (!ckIs.isChecked()) {
            Toast.makeText(this, "尚未同意用户协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // A disabled view does not pass touches to its OnTouchListener, so this blocks a second
        // submit until onFinally enables the button again.
        btnReg.setEnabled(false);

        mRequest = NoHttp.createStringRequest(HttpIp.ZhuCe, HttpIp.POST);
        // The number is sent as typed, not passed through DESUtil as in getv, and reg does not
        // check it again.
        mRequest.add("mobile", etPhone.getText().toString());
        mRequest.add("smscode", etV.getText().toString());
        mRequest.add("password", etPwd.getText().toString());
        CallServer.getRequestInstance().add(ZhuCeActivity.this, 0, mRequest, new CustomHttpListener<LoginM>(ZhuCeActivity.this, true, LoginM.class) {
                    @Override
                    public void doWork(LoginM mainVM, String code, String msg) {
                        System.out.print(msg);
                        Utils.showToast(ZhuCeActivity.this, "注册成功");
                        // Closes the sign-up screen after a successful registration.
                        finish();
                    }

                    @Override
                    public void onFinally(JSONObject jo, String code, boolean isNetSuccess) {
                        super.onFinally(jo, code, isNetSuccess);
                        isfirst = true;
                        // The button is enabled again after every reply, success or failure, so a
                        // failed attempt can be retried.
                        btnReg.setEnabled(true);
                        if (!code.equals("100")) {
                            try {
                                Utils.showToast(ZhuCeActivity.this, jo.getString("msg"));
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }
                , true, isfirst);
    }
}
