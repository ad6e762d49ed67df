/*
 * Links a phone number to the login described by the launching intent: the user requests an SMS
 * code, then submits it with the number to the login endpoint. Touches on the two buttons reach
 * getv and reg through onTouch. getv sends the number DES-encoded under a key and IV derived from
 * the current time, and on success starts runnable on handler_time, which counts timer down once a
 * second while the code button stays unclickable. reg sends the code with the intent's loginType,
 * id, name and head extras, stores the returned token in sp under "token" and opens MainActivity.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * The view fields are set by BindPhoneActivity_ViewBinding when ButterKnife.bind runs, and are
     * null before that. They are package-private so that class can assign them.
     */
    EditText etPhone;
    EditText etV;
    Button btnGetV;
    Button btnReg;
    CheckBox ckIs;
    TextView tvXieyi;

    /**
     * Holds getObject() from the last successful code response and starts as an empty string.
     */
    private String getVM = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_phone);

        // This call must come after setContentView, so the views exist, and before init, which
        // dereferences them.
        ButterKnife.bind(this);

        changTitle("绑定手机");
        init();
    }

    private void init() {

        btnGetV.setOnTouchListener(this);
        btnReg.setOnTouchListener(this);

        tvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindPhoneActivity.this, CoinsRulesActivity.class);
                // The "key" extra tells CoinsRulesActivity what to show; the value is passed
                // through unchanged.
                intent.putExtra("key", "ZCXY");
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Work happens only on ACTION_UP, so a press acts once, on release. Returning true
        // consumes every event, so the buttons' own click handling never runs.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    case R.id.btn_getV:
                        // setClickable(false) does not stop this touch listener from being called.
                        // The countdown's unclickable state is therefore checked here, which
                        // blocks a second request while the timer runs.
                        if (v.isClickable()) {
                            getv();
                        }
                        break;
                    case R.id.btn_reg:
                        // There is no clickable check for this button. reg disables btnReg itself,
                        // and a disabled view does not pass touches to its listener.
                        reg();
                        break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return true;
    }

    /**
     * Seconds left in the resend countdown. runnable decrements it and puts it back to 120 when it
     * reaches zero.
     */
    private int timer = 120;

    /**
     * 获取验证码
     */
    private void getv() {

        // Nothing is sent if the field is empty or the text fails Utils.isPhoneNum.
        if (Utils.isEmptyEdit(etPhone)) {
            Utils.showToast(this, "手机号为空");
            return;
        }

        Utils.isPhoneNum(etPhone.getText().toString());
        if (!Utils.isPhoneNum(etPhone.getText().toString())) {
            Toast.makeText(BindPhoneActivity.this, "手机格式错误", Toast.LENGTH_SHORT).show();
            return;
        }

        mRequest = NoHttp.createStringRequest(HttpIp.NewGetV, HttpIp.POST);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        // Each request builds its key and IV from this millisecond timestamp string, so they
        // change per request. The same string is sent as "time" alongside the ciphertext.
        String t = Calendar.getInstance().getTimeInMillis() + "";
        String key = JiaMiUtils.getkey(t);
        // The IV is written to the static JiaMiUtils.DESIV, not passed as an argument, so it is
        // assigned before the encode call below.
        JiaMiUtils.DESIV = JiaMiUtils.getiv(t);
        String ph = DESUtil.encode(key, etPhone.getText().toString());

        // Only "mobile" is encrypted; "time" goes in plain text.
        mRequest.add("mobile", ph);
        mRequest.add("time", t);
        mRequest.add("smsKey", "YOUR_SMS_KEY");

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<GetVM>(this, true, GetVM.class) {
            @Override
            public void doWork(GetVM getVM, String Code, String Msg) {
                System.out.print(Msg);
                // The countdown starts only after a successful reply, so a failed request leaves
                // the button usable for a retry. The first tick runs one second later.
                BindPhoneActivity.this.getVM = getVM.getObject();
                handler_time.postDelayed(runnable, 1000);
                Utils.showToast(BindPhoneActivity.this, "验证码已发到您手机，请注意查收！");
            }

            @Override
            public void onFinally(JSONObject object, String Code, boolean isSuccess) {
                super.onFinally(object, Code, isSuccess);
                // isfirst is an inherited flag that is passed as the last argument to
                // CallServer.add. It becomes true once any request has finished.
                isfirst = true;
                // For any code other than "100" the reply's "msg" is shown. If the field is
                // missing or object is null, the exception is swallowed by the empty catch and
                // nothing is shown.
                if (!Code.equals("100")) {
                    try {
                        Utils.showToast(BindPhoneActivity.this, object.getString("msg"));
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
     * 注册登录
     */
    private void reg() {

        // A code and a ticked agreement box are required. The phone format is not checked again
        // here.
        if (Utils.isEmptyEdit(etV)) {
            Toast.makeText(BindPhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!ckIs.isChecked()) {
            Toast.makeText(BindPhoneActivity.this, "尚未同意用户协议", Toast.LENGTH_SHORT).show();
            return;
        }

        // The button stays disabled until onFinally re-enables it, so repeated taps cannot send
        // duplicate login requests while one is pending.
        btnReg.setEnabled(false);
        mRequest = NoHttp.createStringRequest(HttpIp.Login, HttpIp.POST);

        mRequest.add("accountName", etPhone.getText().toString());
        // These values come from the launching intent; getStringExtra gives null for any extra
        // that is absent.
        mRequest.add("loginType", getIntent().getStringExtra("loginType"));
        mRequest.add("openId", getIntent().getStringExtra("id"));
        mRequest.add("nickName", getIntent().getStringExtra("name"));
        mRequest.add("headImgUrl", getIntent().getStringExtra("head"));
        // The phone number is sent twice, as accountName and as mobile, and in plain text here,
        // unlike in getv.
        mRequest.add("mobile", etPhone.getText().toString());
        mRequest.add("smscode", etV.getText().toString());

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<LoginM>(this, true, LoginM.class) {
            @Override
            public void doWork(LoginM loginM, String Code, String Msg) {
                System.out.print(Msg);


                // commit writes the token synchronously before MainActivity starts, so the next
                // screen can read it from sp.
                SharedPreferences.Editor et = sp.edit();
                et.putString("token", loginM.getObject().getToken());
                et.commit();

                Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }

            @Override
            public void onFinally(JSONObject object, String Code, boolean isSuccess) {
                super.onFinally(object, Code, isSuccess);
                isfirst = true;
                // The button is re-enabled whether the request succeeded or failed.
                btnReg.setEnabled(true);
                if (!Code.equals("100")) {
                    try {
                        Utils.showToast(BindPhoneActivity.this, object.getString("msg"));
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

    private Handler handler_time = new Handler();

    /**
     * Trace: each run with timer above zero reschedules itself, shows the value, then decrements
     * it, so the label reads 120 down to 1. The 121st run sees 0, restores the label and
     * clickability, resets timer to 120 and stops rescheduling.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (timer == 0) {
                btnGetV.setClickable(true);
                btnGetV.setText("获取验证码");
                timer = 120;
                return;
            }
            handler_time.postDelayed(this, 1000);
            btnGetV.setText(timer + "秒后继续");
            btnGetV.setClickable(false);
            timer--;

        }
    };
}
