/*
 * Robolectric tests that drive the account screens from the app's start, checking what the user
 * sees (toasts, started activities) and what lands in StandInServer's store and the "info"
 * preferences. Tests launch, follow and fill screens through AppRun, then assert on server.store
 * rows, the stored token and toasts. Checks made before any request are asserted with lastToast
 * right after the click; replies that need the server are awaited through AppRun.toast.
 */
package com.evnorix.lantingji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.evnorix.lantingji.activity.AlterPwdActivity;
import com.evnorix.lantingji.activity.BindPhoneActivity;
import com.evnorix.lantingji.activity.BindWeiXinActivity;
import com.evnorix.lantingji.activity.CoinsRulesActivity;
import com.evnorix.lantingji.activity.LoginActivity;
import com.evnorix.lantingji.activity.MainActivity;
import com.evnorix.lantingji.activity.NickNameActivity;
import com.evnorix.lantingji.activity.SplishActivity;
import com.evnorix.lantingji.activity.WangJiMiMaActivity;
import com.evnorix.lantingji.activity.ZhuCeActivity;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The account jobs, each from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        // commit writes synchronously, so both flags are stored before any test launches
        // SplishActivity; loginScreen relies on landing on LoginActivity and asserts it.
        sp().edit().putString("splish", "1").putString("agree", "agree").commit();
    }

    static SharedPreferences sp() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    /**
     * First user row with that mobile, or null when none exists, which the registration test
     * asserts for a refused phone.
     */
    private JsonObject user(String mobile) {
        return server.store.first("users", "mobile", mobile);
    }

    static LoginActivity loginScreen() {
        // follow goes from the launched SplishActivity to the activity it starts; with the flags
        // from setUp that must be the login screen.
        Activity a = AppRun.follow(AppRun.launch(SplishActivity.class));
        assertTrue(a instanceof LoginActivity);
        return (LoginActivity) a;
    }

    /** Logs in through the login screen; the app then opens MainActivity. */
    static Intent logIn(String mobile, String pwd) {
        // Each call opens a fresh login screen, so earlier input or state on another screen
        // doesn't carry over.
        LoginActivity login = loginScreen();
        AppRun.type(login, R.id.et_phone, mobile);
        AppRun.type(login, R.id.et_pwd, pwd);
        login.On_Login(null);
        return AppRun.started(login);
    }

    @Test
    public void logInWithPhoneAndPassword() {
        Intent next = logIn("13800000001", "abc123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The token the app stored must map to a live session in the server store, not just be
        // non-empty.
        assertNotNull(server.store.userByToken(sp().getString("token", "")));
        assertEquals("1", sp().getString("authenticate", ""));
        assertEquals("13800000001", sp().getString("tel", ""));
    }

    @Test
    public void noLogInWithoutTheServerAfterAnEarlierLogIn() {
        logIn("13800000001", "abc123");
        // Only the token is cleared; the earlier login's other preferences stay, so a login
        // without the server must not succeed from them.
        sp().edit().putString("token", "").commit();
        // Marks the login request login_sub.rm as down, so the app gets a connection failure
        // instead of a reply.
        server.down.add("login_sub.rm");
        LoginActivity login = loginScreen();
        AppRun.type(login, R.id.et_phone, "13800000001");
        AppRun.type(login, R.id.et_pwd, "wrong99");
        login.On_Login(null);
        AppRun.toast("网络连接失败，请检查网络");
        assertEquals("", sp().getString("token", ""));
    }

    @Test
    public void logInChecksEachFieldAndShowsTheServersRefusal() {
        LoginActivity login = loginScreen();
        // Rows are phone, password, expected toast, in the order the screen checks them: "1380000"
        // has 7 digits so fails the 11-digit phone rule, "ab" has 2 characters, below the
        // 6-character minimum.
        String[][] cases = {{"", "abc123", "请输入手机号"}, {"1380000", "abc123", "手机格式错误"},
                {"13800000001", "", "请输入密码"}, {"13800000001", "ab", "请输入6～20位数字或字母组合"}};
        for (String[] c : cases) {
            AppRun.type(login, R.id.et_phone, c[0]);
            AppRun.type(login, R.id.et_pwd, c[1]);
            login.On_Login(null);
            assertEquals(c[2], AppRun.lastToast());
        }
        // A well-formed but wrong password passes the local checks, so the refusal comes from the
        // server and no token is stored.
        AppRun.type(login, R.id.et_phone, "13800000001");
        AppRun.type(login, R.id.et_pwd, "wrong99");
        login.On_Login(null);
        AppRun.toast("账号或密码错误");
        assertEquals("", sp().getString("token", ""));
    }

    @Test
    public void registerWithAnSmsCodeThenLogIn() {
        LoginActivity login = loginScreen();
        login.On_ZhuCe(null);
        Activity reg = AppRun.follow(login);
        // the agreement is read before anyone is signed in
        reg.findViewById(R.id.tv_xieyi).performClick();
        Activity rules = AppRun.follow(reg);
        assertTrue(rules instanceof CoinsRulesActivity);
        // The agreement text is taken from the store's "rules" row with key "ZCXY" and must appear
        // on CoinsRulesActivity.
        String agreement = server.store.first("rules", "key", "ZCXY").get("content").getAsString();
        AppRun.waitFor(() -> AppRun.texts(rules).contains(agreement));
        AppRun.type(reg, R.id.et_phone, "13900000009");
        AppRun.touch(reg.findViewById(R.id.btn_getV));
        AppRun.toast("验证码已发到您手机，请注意查收！");
        // The code is read back from the server store, as a phone would receive it.
        String code = server.store.smsCode("13900000009");
        AppRun.type(reg, R.id.et_v, code);
        AppRun.type(reg, R.id.et_pwd, "newpass1");
        AppRun.type(reg, R.id.et_rpwd, "newpass2");
        // Mismatched passwords are rejected before the unticked agreement is checked, so the two
        // toasts come in this order.
        AppRun.touch(reg.findViewById(R.id.btn_reg));
        assertEquals("密码不一致，请重试", AppRun.lastToast());
        AppRun.type(reg, R.id.et_rpwd, "newpass1");
        AppRun.touch(reg.findViewById(R.id.btn_reg));
        assertEquals("尚未同意用户协议", AppRun.lastToast());
        ((CheckBox) reg.findViewById(R.id.ck_is)).setChecked(true);
        AppRun.touch(reg.findViewById(R.id.btn_reg));
        AppRun.toast("注册成功");
        assertTrue(reg.isFinishing());
        // The server keeps the password exactly as typed, so the row is compared with "newpass1".
        assertEquals("newpass1", user("13900000009").get("password").getAsString());
    }

    /**
     * Fills every field and ticks the agreement, so only the server's checks can refuse the
     * registration; the code is passed in rather than requested from the screen.
     */
    private Activity registerScreen(String mobile, String code) {
        LoginActivity login = loginScreen();
        login.On_ZhuCe(null);
        Activity reg = AppRun.follow(login);
        AppRun.type(reg, R.id.et_phone, mobile);
        AppRun.type(reg, R.id.et_v, code);
        AppRun.type(reg, R.id.et_pwd, "newpass1");
        AppRun.type(reg, R.id.et_rpwd, "newpass1");
        ((CheckBox) reg.findViewById(R.id.ck_is)).setChecked(true);
        return reg;
    }

    @Test
    public void registerRefusesAWrongOrStaleCodeAndAKnownPhone() {
        // sendSms returns the code it sent; sending again to the same phone makes that first code
        // the stale one.
        String stale = server.store.sendSms("13900000008");
        server.store.sendSms("13900000008");
        Activity reg = registerScreen("13900000008", stale);
        AppRun.touch(reg.findViewById(R.id.btn_reg));
        AppRun.toast("验证码错误或已过期");
        // A refused registration must leave no user row behind.
        assertEquals(null, user("13900000008"));

        // 13800000001 is already registered (it logs in elsewhere), so a fresh valid code isolates
        // the known-phone refusal.
        server.store.sendSms("13800000001");
        reg = registerScreen("13800000001", server.store.smsCode("13800000001"));
        AppRun.touch(reg.findViewById(R.id.btn_reg));
        AppRun.toast("该手机号已注册");
    }

    @Test
    public void aBadTokenIsRefused() {
        // A token that belongs to no session, so the save request reaches the server and is
        // refused as an expired login.
        sp().edit().putString("token", "not-a-session").commit();
        Activity nick = AppRun.launch(NickNameActivity.class);
        AppRun.type(nick, R.id.et_name, "谁");
        nick.findViewById(R.id.btn_save).performClick();
        AppRun.toast("登录已失效，请重新登录");
    }

    @Test
    public void weChatSignInBindsAPhoneForANewAccount() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.img_weixin).performClick();
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-open-new");
        profile.put("name", "微信新人");
        profile.put("profile_image_url", "head.png");
        // answerAuth hands this profile to the app as the result of the WeChat sign-in started by
        // the click; the openid is one no user has.
        UMShareAPI.answerAuth(profile);
        Activity bind = AppRun.follow(login);
        assertTrue(bind instanceof BindPhoneActivity);
        AppRun.type(bind, R.id.et_phone, "13900000007");
        AppRun.touch(bind.findViewById(R.id.btn_getV));
        AppRun.toast("验证码已发到您手机，请注意查收！");
        AppRun.type(bind, R.id.et_v, server.store.smsCode("13900000007"));
        ((CheckBox) bind.findViewById(R.id.ck_is)).setChecked(true);
        AppRun.touch(bind.findViewById(R.id.btn_reg));
        assertEquals(MainActivity.class.getName(), AppRun.started(bind).getComponent().getClassName());
        // The new account row carries the WeChat openid from the profile, linking later WeChat
        // sign-ins to it.
        assertEquals("wx-open-new", user("13900000007").get("wxOpenId").getAsString());
    }

    @Test
    public void weChatSignInOfABoundAccountOpensTheMainScreen() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.img_weixin).performClick();
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-open-1");
        // "wx-open-1" already belongs to user 1, so the app goes straight to MainActivity without
        // the phone binding step.
        UMShareAPI.answerAuth(profile);
        assertEquals(MainActivity.class.getName(), AppRun.started(login).getComponent().getClassName());
        assertEquals("1", server.store.userByToken(sp().getString("token", "")).get("id").getAsString());
    }

    @Test
    public void aForgottenPasswordIsResetThenUsedToLogIn() {
        LoginActivity login = loginScreen();
        login.On_WangJi(null);
        // The reset screen is launched by hand from the intent the login screen started, so its
        // result can be fed back below.
        Intent asked = AppRun.started(login);
        Activity reset = AppRun.launch(WangJiMiMaActivity.class, new Intent(asked));
        AppRun.type(reset, R.id.et_phone, "13800000002");
        reset.findViewById(R.id.btn_getV).performClick();
        // Waits until the store holds a code for the phone, since the click here doesn't wait for
        // the reply toast.
        AppRun.waitFor(() -> server.store.smsCode("13800000002") != null);
        AppRun.type(reset, R.id.et_v, server.store.smsCode("13800000002"));
        AppRun.type(reset, R.id.et_pwd, "fresh123");
        AppRun.type(reset, R.id.et_rpwd, "fresh124");
        reset.findViewById(R.id.btn_submit).performClick();
        assertEquals("密码不一致，请重试", AppRun.lastToast());
        AppRun.type(reset, R.id.et_rpwd, "fresh123");
        reset.findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor(reset::isFinishing);
        assertEquals("fresh123", user("13800000002").get("password").getAsString());
        // the login screen gets the phone and the new password back and logs in with them
        Shadows.shadowOf(login).receiveResult(asked, Shadows.shadowOf(reset).getResultCode(), Shadows.shadowOf(reset).getResultIntent());
        assertEquals(MainActivity.class.getName(), AppRun.started(login).getComponent().getClassName());
        // The session belongs to user 2, the owner of 13800000002, so the login used the returned
        // phone and password.
        assertEquals("2", server.store.userByToken(sp().getString("token", "")).get("id").getAsString());
    }

    @Test
    public void changePasswordNicknameAndBindings() {
        // The password, nickname and WeChat binding changes run in sequence on the same logged-in
        // account and token.
        logIn("13800000001", "abc123");
        Activity pwd = AppRun.launch(AlterPwdActivity.class);
        AppRun.type(pwd, R.id.et_opwd, "abc123");
        AppRun.type(pwd, R.id.et_npwd, "abc456");
        AppRun.type(pwd, R.id.et_rpwd, "abc457");
        pwd.findViewById(R.id.btn_save).performClick();
        assertEquals("密码不一致，请重试", AppRun.lastToast());
        AppRun.type(pwd, R.id.et_rpwd, "abc456");
        pwd.findViewById(R.id.btn_save).performClick();
        AppRun.toast("密码修改成功");
        assertEquals("abc456", user("13800000001").get("password").getAsString());
        // The app also stores the new password in the preferences under "pwd".
        assertEquals("abc456", sp().getString("pwd", ""));

        Activity nick = AppRun.launch(NickNameActivity.class);
        // An empty nickname is refused on the screen before any request.
        nick.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入昵称", AppRun.lastToast());
        AppRun.type(nick, R.id.et_name, "新昵称");
        nick.findViewById(R.id.btn_save).performClick();
        AppRun.toast("修改成功");
        assertEquals("新昵称", user("13800000001").get("nickName").getAsString());

        Activity wx = AppRun.launch(BindWeiXinActivity.class);
        AppRun.type(wx, R.id.et_qq, "wx_lin");
        wx.findViewById(R.id.btn_save).performClick();
        AppRun.toast("绑定成功");
        assertEquals("wx_lin", user("13800000001").get("wechat").getAsString());
        assertEquals("wx_lin", sp().getString("weixin", ""));
    }

    @Test
    public void signedInElsewhereLogsOut() {
        logIn("13800000001", "abc123");
        // Another screen is opened and closed first, so several screens have been started before
        // the kick-off.
        AppRun.launch(AlterPwdActivity.class).finish();
        Activity screen = AppRun.launch(NickNameActivity.class);
        // reportConnectionStatus delivers a kicked-offline status to the app as if another device
        // had signed in.
        RongIMClient.reportConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        AppRun.toast("您的账户在别的设备上登录，您被迫下线");
        assertEquals(LoginActivity.class.getName(), AppRun.started(screen).getComponent().getClassName());
        // once, whatever screens were opened before
        assertEquals(null, Shadows.shadowOf(screen).getNextStartedActivity());
        // The default "x" makes this fail if the key is missing; only a stored empty token returns
        // "".
        assertEquals("", sp().getString("token", "x"));
    }
}
