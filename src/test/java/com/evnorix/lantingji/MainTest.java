/*
 * Robolectric tests that log in through the login screen and drive the main screen against a
 * StandInServer. They cover the tabs, the "me" page, settings, the update dialog, location
 * reporting, the back key, personal data edits, home tiles and the message centre. In each test,
 * setUp takes the server from AppRun.server() and seeds two preferences before any screen starts,
 * then mainScreen logs in with a phone number that selects one seeded user. Assertions read both
 * the texts on screen and the records in server.store, so one action is checked on both sides.
 * ResourcesTest reuses mainScreen and shown as its own entry points.
 */
package com.evnorix.lantingji;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evnorix.lantingji.activity.LoginActivity;
import com.evnorix.lantingji.activity.MainActivity;
import com.evnorix.lantingji.activity.MsgHomeActivity;
import com.evnorix.lantingji.activity.PersonalMessageActivity;
import com.evnorix.lantingji.activity.ProductDetailActivity;
import com.evnorix.lantingji.activity.SettingsActivity;
import com.evnorix.lantingji.activity.ShangChengActivity;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.view.GiftDialogFragment;
import com.evnorix.lantingji.view.SeriesDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The main screen, its tabs, "me" and settings, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Replaced in every setUp; tests read its store and also edit it before logging in, as in
     * aNewerVersionOffersTheUpdate, so the app sees the edited data.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        // commit rather than apply writes both values synchronously, so they are stored before
        // AccountTest.loginScreen starts anything.
        AccountTest.sp().edit().putString("splish", "1").putString("agree", "agree").commit();
    }

    /** Logs in through the login screen and opens the main screen the app goes to. */
    static MainActivity mainScreen(String mobile) {
        LoginActivity login = AccountTest.loginScreen();
        // The password is the same for every test user; only the mobile number chooses the
        // account, e.g. 13800000005 for the user shown as 新手.
        AppRun.type(login, R.id.et_phone, mobile);
        AppRun.type(login, R.id.et_pwd, "abc123");
        // The login handler is called directly, with null in place of the clicked view.
        login.On_Login(null);
        // The cast throws ClassCastException if the login leads anywhere but MainActivity.
        return (MainActivity) AppRun.follow(login);
    }

    static String shown(Activity a) {
        // AppRun.texts yields a collection, so its own contains needs an exact element; joining it
        // into one string lets callers test for a substring of any text.
        return AppRun.texts(a).toString();
    }

    @Test
    public void theHomePageShowsTheSeededDataAndTheNewCoupons() {
        MainActivity main = mainScreen("13800000001");
        AppRun.waitFor(() -> shown(main).contains("澜庭玉肌精华液本月起按大箱6支起订"));
        assertTrue(shown(main).contains("品牌商城"));
        // The coupon record is checked only once the gift dialog is up, after which the server's
        // "shown" flag on coupon 1 must already be true.
        AppRun.waitFor(() -> hasGift(main));
        assertTrue(server.store.first("coupons", "id", "1").get("shown").getAsBoolean());
    }

    private static boolean hasGift(MainActivity main) {
        // Scans the fragments the support manager currently holds; true on the first
        // GiftDialogFragment found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftDialogFragment) return true;
        }
        return false;
    }

    @Test
    public void eachTabOpensAndMeShowsTheUser() {
        MainActivity main = mainScreen("13800000001");
        // the cart tab's own layout has a lay_car too: the footer tab is the parent of its icon
        ((View) main.findViewById(R.id.img_car).getParent()).performClick();
        // findViewById is null until the cart tab's layout is inflated, hence the null check
        // before isShown.
        AppRun.waitFor(() -> main.findViewById(R.id.btn_bianji) != null && main.findViewById(R.id.btn_bianji).isShown());
        main.findViewById(R.id.lay_quan).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.swipe_con) != null);
        // The resources tab is only clicked, with nothing awaited, before moving to the me tab.
        main.findViewById(R.id.lay_ziyuan).performClick();
        main.findViewById(R.id.lay_wode).performClick();
        // The name, the number 1200 and the brand and rank line all come from the server for user
        // 1.
        AppRun.waitFor(() -> shown(main).contains("林澜") && shown(main).contains("1200")
                && shown(main).contains("澜庭护肤:大区代理"));
        // The rank shown is also kept in the preferences under "ranking".
        assertEquals("大区代理", AccountTest.sp().getString("ranking", ""));
        main.findViewById(R.id.lay_seriesLevel).performClick();
        // The series dialog is added under the tag "coupon", which is how it is found here and
        // after the recreate.
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("coupon") instanceof SeriesDialogFragment);
        DialogFragment levels = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("coupon");
        assertTrue(AppRun.texts(levels.getDialog().getWindow().getDecorView()).toString().contains("澜庭彩妆"));
        // an earlier tab, chosen again, is the one on top
        main.findViewById(R.id.lay_shouye).performClick();
        ViewGroup tabs = main.findViewById(R.id.container);
        // The container's last child is the tab on top; the collection's contains needs a text
        // exactly equal to 品牌商城.
        assertTrue(AppRun.texts(tabs.getChildAt(tabs.getChildCount() - 1)).contains("品牌商城"));
        // the device turns: the series dialog comes back with its rows
        MainActivity turned = (MainActivity) AppRun.recreate(main);
        // The dialog is looked up again in the new activity; the one from the old activity is not
        // reused.
        AppRun.waitFor(() -> turned.getSupportFragmentManager().findFragmentByTag("coupon") instanceof SeriesDialogFragment);
        levels = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("coupon");
        assertTrue(AppRun.texts(levels.getDialog().getWindow().getDecorView()).toString().contains("澜庭彩妆"));
    }

    @Test
    public void meGatesTheRowsByAuthorisation() {
        MainActivity main = mainScreen("13800000005");
        main.findViewById(R.id.lay_wode).performClick();
        // The user behind 13800000005 is the one without dealer and certificate rights.
        AppRun.waitFor(() -> shown(main).contains("新手"));
        AppRun.touch(main.findViewById(R.id.ll_dealer));
        assertEquals("暂无权限", AppRun.lastToast());
        AppRun.touch(main.findViewById(R.id.ll_certificate));
        assertEquals("暂无权限", AppRun.lastToast());
        AppRun.touch(main.findViewById(R.id.ll_coupon));
        // The coupon row is not gated: it starts an activity whose class name ends with
        // CouponActivity.
        assertTrue(AppRun.started(main).getComponent().getClassName().endsWith("CouponActivity"));
    }

    @Test
    public void settingsLogOut() {
        MainActivity main = mainScreen("13800000001");
        main.findViewById(R.id.lay_wode).performClick();
        AppRun.waitFor(() -> shown(main).contains("林澜"));
        main.findViewById(R.id.btn_shezhi).performClick();
        Activity settings = AppRun.follow(main);
        assertTrue(settings instanceof SettingsActivity);
        settings.findViewById(R.id.rl_clean).performClick();
        assertEquals("清除成功", AppRun.lastToast());
        settings.findViewById(R.id.btn_exit).performClick();
        // Exiting settings leads back to the login screen.
        assertTrue(AppRun.follow(settings) instanceof LoginActivity);
        // The default "x" separates a token stored as "" from a removed key: if the key were
        // removed, getString returns "x" and this fails.
        assertEquals("", AccountTest.sp().getString("token", "x"));
    }

    @Test
    public void aNewerVersionOffersTheUpdate() {
        // Set before mainScreen, so the update dialog is already offered on the main screen, as
        // the next line waits for.
        server.store.config().addProperty("android_version", "1.1");
        MainActivity main = mainScreen("13800000001");
        update().findViewById(android.R.id.button2).performClick(); // 本地下载
        main.findViewById(R.id.lay_wode).performClick();
        AppRun.waitFor(() -> shown(main).contains("林澜"));
        main.findViewById(R.id.btn_shezhi).performClick();
        Activity settings = AppRun.follow(main);
        // The same dialog is offered a second time, from the settings row.
        settings.findViewById(R.id.rl_version_update).performClick();
        update().findViewById(android.R.id.button2).performClick();
        AppRun.toast("正在下载新版本，请在通知栏查看");
        ShadowDownloadManager downloads = Shadows.shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // One download is queued per 本地下载 click, two in all, both for HttpIp.BaseImgPath followed
        // by the configured apkPath.
        assertEquals(2, downloads.getRequestCount());
        Uri apk = Uri.parse(HttpIp.BaseImgPath + server.store.config().get("apkPath").getAsString());
        assertEquals(apk, Shadows.shadowOf(downloads.getRequest(0)).getUri());
        assertEquals(apk, Shadows.shadowOf(downloads.getRequest(1)).getUri());
    }

    /** The 版本更新 dialog, once it shows. */
    private static android.app.Dialog update() {
        // A one-element array lets the lambda store its find, since a lambda can only capture
        // effectively final locals.
        android.app.Dialog[] shown = new android.app.Dialog[1];
        AppRun.waitFor(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                // isShowing skips a dismissed dialog with the same title; on the second call the
                // first update dialog is already gone.
                if (d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains("版本更新")) shown[0] = d;
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    @Test
    public void theLocationIsReported() {
        // The fix is placed on the shadow LocationManager as the GPS last known location before
        // the login starts the main screen.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        mainScreen("13800000001");
        // Passes once the server holds any locations record for userId 1; the coordinates
        // themselves are not compared.
        AppRun.waitFor(() -> server.store.first("locations", "userId", "1") != null);
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = mainScreen("13800000001");
        // onKeyDown is called directly: the first press only shows the toast and leaves the
        // activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", AppRun.lastToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void personalDataChangesTheSex() {
        // User 2 logs in only to set the session; the personal data screen is then launched
        // directly.
        mainScreen("13800000002");
        Activity me = AppRun.launch(PersonalMessageActivity.class);
        AppRun.waitFor(() -> shown(me).contains("周庭"));
        me.findViewById(R.id.rl_sex).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // List item 1 is the second choice, shown as 女 and stored on the server as sex "2".
        Shadows.shadowOf(choose.getListView()).performItemClick(1);
        AppRun.waitFor(() -> "女".equals(((android.widget.TextView) me.findViewById(R.id.tv_sex)).getText().toString()));
        assertEquals("2", server.store.first("users", "id", "2").get("sex").getAsString());

        // another user signs in on this phone: the screen shows that user's data, read from the server
        server.store.first("users", "id", "1").addProperty("sex", "1");
        server.store.first("users", "id", "1").addProperty("qq", "10001");
        // The stored token is emptied first, as settingsLogOut shows a logout leaves it.
        AccountTest.sp().edit().putString("token", "").commit();
        mainScreen("13800000001");
        Activity other = AppRun.launch(PersonalMessageActivity.class);
        AppRun.waitFor(() -> shown(other).contains("林澜"));
        assertFalse(shown(other).contains("周庭"));
        // sex "1" on the server is shown as 男.
        assertEquals("男", ((android.widget.TextView) other.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("10001", ((android.widget.TextView) other.findViewById(R.id.tv_qq)).getText().toString());
    }

    @Test
    public void homeTilesAndAdsOpenTheirScreens() {
        MainActivity main = mainScreen("13800000001");
        AppRun.waitFor(() -> shown(main).contains("澜庭玉肌精华液本月起按大箱6支起订"));
        main.findViewById(R.id.lay_shop).performClick();
        assertEquals(ShangChengActivity.class.getName(), AppRun.started(main).getComponent().getClassName());
        // The first tile opens product detail with goodsId g1; the first ad row below opens g2.
        main.findViewById(R.id.img_1).performClick();
        Intent tile = AppRun.started(main);
        assertEquals(ProductDetailActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals("g1", tile.getStringExtra("goodsId"));
        ListView ads = main.findViewById(R.id.lv_guanggao);
        Shadows.shadowOf(ads).performItemClick(0);
        assertEquals("g2", AppRun.started(main).getStringExtra("goodsId"));
    }

    @Test
    public void personalDataChangesTheAvatar() throws Exception {
        mainScreen("13800000001");
        Activity me = AppRun.launch(PersonalMessageActivity.class);
        me.findViewById(R.id.rl_head).performClick();
        Intent picker = AppRun.started(me);
        // A real 4x4 PNG is written to the cache, so the chosen file can be read as a picture.
        File picture = new File(me.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        // The picker's answer is the chosen path list under "selected_result", returned to the
        // intent the head row started.
        Shadows.shadowOf(me).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", picked));
        // The preference changes to the server's "upload/" path once the upload is done.
        AppRun.waitFor(() -> AccountTest.sp().getString("userHead", "").startsWith("upload/"));
        String head = server.store.first("users", "id", "1").get("userHead").getAsString();
        assertEquals(head, AccountTest.sp().getString("userHead", ""));
        // The server has stored bytes under the same path the user record and the preferences now
        // hold.
        assertNotNull(server.store.upload(head));
    }

    @Test
    public void theMessageCentreListsTheMessages() {
        MainActivity main = mainScreen("13800000001");
        main.findViewById(R.id.img_msg).performClick();
        Activity msgs = AppRun.follow(main);
        assertTrue(msgs instanceof MsgHomeActivity);
        // The first message in the server's list must appear in the message centre.
        JsonObject first = server.store.list("messages").get(0).getAsJsonObject();
        AppRun.waitFor(() -> shown(msgs).contains(first.get("title").getAsString()));
    }
}
