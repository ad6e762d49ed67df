/*
 * Signs a user in either with a phone number and password or through WeChat or QQ authorization,
 * then saves the returned session values in sp and opens MainActivity. The phone path runs
 * On_Login's checks, requires the stored privacy agreement, and posts to HttpIp.Login through
 * login(). The third-party path starts at the image clicks in init, passes through umAuthListener,
 * and ends in isBind, which posts the platform open id instead of credentials. Both request
 * listeners set isfirst after a response and show the server message for any code other than
 * "100". The one exception is that isBind sends codes "101" and "105" to phone binding.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.LoginM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.PrivacyPolicyDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * These view fields are filled by LoginActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.img_weixin)
    ImageView imgWeixin;
    @BindView(R.id.img_qq)
    ImageView imgQq;
    /**
     * Obtained in init and used to start platform authorization.
     */
    UMShareAPI mShareAPI;
    /**
     * Set to "WX" or "QQ" by the image click handlers just before authorization starts, and read
     * by isBind when it builds the request.
     */
    private String loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // This must run after setContentView so the bound views exist, and before init, which
        // attaches click listeners to them.
        ButterKnife.bind(this);
        changTitle("登录");
        HiddenBtnBack();
        init();
        // A non-empty saved token means an earlier login stored a session, so MainActivity is
        // opened. This activity is not finished here.
        if (!sp.getString("token", "").equals("")) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }


    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    private void init() {
        mShareAPI = UMShareAPI.get(this);
        // Each platform button records its type before starting authorization, because the
        // completion path reads the field rather than the platform argument. Exceptions from
        // starting authorization are printed and otherwise ignored.
        imgWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    loginType = "WX";
                    mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                } catch (Exception ex) {
                    System.out.print(ex.toString());
                    System.out.print("");
                }
            }
        });
        imgQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    loginType = "QQ";
                    mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                } catch (Exception ex) {
                    System.out.print(ex.toString());
                    System.out.print("");
                }
            }
        });
    }


    /**
     * Receives authorization results from UMShareAPI; only completion and error do any work.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Reads openid, name and profile_image_url from the platform's user map; a missing key
            // yields null.
            String openId = data.get("openid");
            String nickName = data.get("name");
            String headImgUrl = data.get("profile_image_url");
            String gender = data.get("gender");
            login(openId, nickName, headImgUrl, loginType);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            try {
                // Shows the second space-separated word of the error message, so "a b c" shows
                // "b". A null message, or one without a space, throws, and the exception is
                // swallowed, so no toast appears.
                Toast.makeText(getApplicationContext(), t.getMessage().split(" ")[1], Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * The dialog only records the choice in the agree preference and does not retry the login, so
     * the user taps login again after agreeing.
     */
    private void initDialog() {
        PrivacyPolicyDialog.Builder builder = new PrivacyPolicyDialog.Builder(this);
        builder.setOnItemClickListener(new PrivacyPolicyDialog.OnItemClickListener() {
            @Override
            public void onDisagreeClick(PrivacyPolicyDialog dialog) {
                SharedPreferences.Editor editor = sp.edit();
                // Disagree stores an empty string, which On_Login treats the same as never
                // answered, so the dialog appears again on the next attempt.
                editor.putString("agree", "");
                editor.commit();
            }

            @Override
            public void onAgreeClick(PrivacyPolicyDialog dialog) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("agree", "agree");
                editor.commit();
            }
        });
        builder.create().show();
    }

    public void On_Login(View v) {
        // The checks run in order and stop at the first failure, each with its own toast: empty
        // phone, bad phone format, empty password, then a password rejected by Utils.isPwd.
        if (Utils.isEmptyEdit(etPhone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (!Utils.isPhoneNum(etPhone.getText().toString())) {
            Toast.makeText(this, "手机格式错误", Toast.LENGTH_SHORT).show();
            return;
        } else if (Utils.isEmptyEdit(etPwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        } else if (!Utils.isPwd(etPwd.getText().toString())) {
            Toast.makeText(this, "请输入6～20位数字或字母组合", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the exact value "agree" lets the request go out.
        if (!sp.getString("agree", "").equals("agree")) {
            initDialog();
            return;
        }
        login();
    }


    public void On_WangJi(View v) {
        // Request code 101 routes the result to onActivityResult, which logs in with the returned
        // credentials.
        startActivityForResult(new Intent(this, WangJiMiMaActivity.class), 101);
    }

    public void On_ZhuCe(View v) {
        startActivity(new Intent(this, ZhuCeActivity.class));
    }

    private void login() {
        // mRequest is the field shared with isBind, and each call replaces it with a new request.
        mRequest = NoHttp.createStringRequest(HttpIp.Login, HttpIp.POST);
        mRequest.setCacheKey(HttpIp.Login);
        // Forces a network request, so a cached login response is not used.
        mRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        mRequest.add("accountName", etPhone.getText().toString());
        mRequest.add("password", etPwd.getText().toString());
        // Marks a password login; isBind sends the platform type in this parameter instead.
        mRequest.add("loginType", "mobile");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<LoginM>
                (this, true, LoginM.class) {
            @Override
            public void doWork(LoginM data, String code, String msg) {
                System.out.print(msg);
                // Saves the session fields, including the typed phone and password. commit writes
                // them synchronously, so they are stored before MainActivity starts.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("token", data.getObject().getToken());
                editor.putString("cloudOrderContract", data.getObject().getCloudOrderContract());
                editor.putString("tel", etPhone.getText().toString());
                editor.putString("pwd", etPwd.getText().toString());
                editor.putString("authenticate", data.getObject().getIsPass());
                editor.putString("msgnum", data.getObject().getMsgsNum());
                editor.putString("rongtoken", data.getObject().getRongtoken());
                editor.commit();
                // Connects to RongIM with the token just received.
                conn(data.getObject().getRongtoken());
                Intent login = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(login);
                // finish removes this screen from the back stack once the user is signed in.
                finish();
            }

            @Override
            public void onFinally(JSONObject object, String code, boolean isCache) {
                super.onFinally(object, code, isCache);
                // After the first response isfirst stays true and is passed to later add calls.
                isfirst = true;
                // Any code other than "100" shows the server's msg; if the msg field is missing,
                // the exception is swallowed.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(LoginActivity.this, object.getString("msg"));
                    } catch (Exception ex) {

                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception,
                                 int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void conn(String token) {
        // The connection outcome is not acted on; success, error and a rejected token all fall
        // through silently.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to UMShareAPI, which the WeChat and QQ authorization started in
        // init needs in order to report back to umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Code 101 comes from On_WangJi. The returned name and pwd fill the fields, and
            // login() is called directly, so On_Login's format and agreement checks are not
            // applied.
            if (requestCode == 101) {
                etPhone.setText(data.getStringExtra("name"));
                etPwd.setText(data.getStringExtra("pwd"));
                login();
            }
        }
    }

    private void login(final String id, final String name, final String head, String loginType) {
        // The loginType parameter is not passed on. isBind reads the field of the same name, which
        // holds the same value because umAuthListener passes that field in.
        isBind(id, name, head);

    }

    private void isBind(final String id, final String name, final String head) {
        // Posts the platform identity with empty account, password, mobile and sms code. Unlike
        // login(), it sets no cache key or cache mode.
        mRequest = NoHttp.createStringRequest(HttpIp.Login, HttpIp.POST);
        mRequest.add("accountName", "");
        mRequest.add("password", "");
        mRequest.add("loginType", loginType);
        mRequest.add("openId", id);
        mRequest.add("nickName", name);
        mRequest.add("headImgUrl", head);
        mRequest.add("mobile", "");
        mRequest.add("smscode", "");
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<LoginM>
                (this, true, LoginM.class) {
            @Override
            public void doWork(LoginM data, String code, String msg) {
                System.out.print(msg);
                // Stores the new token along with whatever is in the phone and password fields. No
                // cloudOrderContract or authenticate value is saved, and RongIM is not connected
                // here.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("token", data.getObject().getToken());
                editor.putString("tel", etPhone.getText().toString());
                editor.putString("pwd", etPwd.getText().toString());
                editor.putString("msgnum", data.getObject().getMsgsNum());
                editor.putString("rongtoken", data.getObject().getRongtoken());
                editor.commit();
                Intent login = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(login);
                finish();
            }

            @Override
            public void onFinally(JSONObject object, String code, boolean isCache) {
                super.onFinally(object, code, isCache);
                isfirst = true;
                if (!code.equals("100")) {
                    // 101 and 105: the third-party account still needs a bound phone number
                    if (code.equals("101")) {
                        // Both branches pass the same four extras, so BindPhoneActivity receives
                        // the platform identity and its type.
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("name", name);
                        intent.putExtra("head", head);
                        intent.putExtra("loginType", loginType);
                        startActivity(intent);
                    } else if (code.equals("105")) {
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("name", name);
                        intent.putExtra("head", head);
                        intent.putExtra("loginType", loginType);
                        startActivity(intent);
                    } else {
                        // Any other code except "100" shows the server msg, and a missing field is
                        // swallowed, as in login().
                        try {
                            Utils.showToast(LoginActivity.this, object.getString("msg"));
                        } catch (Exception ex) {

                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception,
                                 int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);

    }

    private void setAlias(String account) {
    }
}
