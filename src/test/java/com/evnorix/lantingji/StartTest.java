/*
 * Checks the app's start-up path under Robolectric, using the shared preferences file "info". On a
 * first run, SplishActivity leads to the guide pager, and the button on the guide's last page
 * opens LoginActivity and stores "splish" as "1". When that value is already stored, a launch goes
 * straight to the login screen. The third test calls On_Login and answers the privacy dialog,
 * checking that only the agree button stores "agree".
 */
package com.evnorix.lantingji;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.evnorix.lantingji.activity.LoginActivity;
import com.evnorix.lantingji.activity.SplishActivity;
import com.evnorix.lantingji.activity.Splish_PagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private SharedPreferences sp() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    @Test
    public void firstRunShowsTheGuideThenLogin() {
        Activity guide = AppRun.follow(AppRun.launch(SplishActivity.class));
        assertTrue(guide instanceof Splish_PagerActivity);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Index 2 is the third page; tv_in is looked up only after waitFor sees that page's views
        // attached to the pager.
        pager.setCurrentItem(2);
        AppRun.waitFor(() -> pager.findViewById(R.id.tv_in) != null);
        pager.findViewById(R.id.tv_in).performClick();
        assertTrue(AppRun.follow(guide) instanceof LoginActivity);
        assertEquals("1", sp().getString("splish", ""));
    }

    @Test
    public void laterStartsGoStraightToLogin() {
        // Robolectric starts each test with empty preferences, so this value marks the guide as
        // already seen; commit() writes it synchronously before the launch below.
        sp().edit().putString("splish", "1").commit();
        Activity login = AppRun.follow(AppRun.launch(SplishActivity.class));
        assertTrue(login instanceof LoginActivity);
        assertTrue(AppRun.texts(login).contains("登录"));
    }

    @Test
    public void loginAsksForPrivacyConsentFirst() {
        LoginActivity login = AppRun.launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc123");
        login.On_Login(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        // Disagreeing leaves "agree" unset, so the second On_Login call asks again and opens a new
        // dialog, which getLatestDialog then returns.
        assertEquals("", sp().getString("agree", ""));
        login.On_Login(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        assertEquals("agree", sp().getString("agree", ""));
    }
}
