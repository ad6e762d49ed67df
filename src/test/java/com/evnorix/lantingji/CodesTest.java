/*
 * Robolectric tests for the app's scanning jobs: point claims from product codes, coupon QR codes,
 * moving boxes to a dealer and reporting abnormal codes. The camera is not used; scan calls the
 * scan fragment's callback with the text that qrText reads from the codes store, so each test
 * picks codes by their qrCode key. meRow opens a screen from the 我的 tab, and row lays out a screen
 * so that a RecyclerView row can be found and tapped. Each check looks at the screens, toasts and
 * the records in server.store, which is fetched fresh before each test.
 */
package com.evnorix.lantingji;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evnorix.lantingji.activity.ErWeiMaActivity;
import com.evnorix.lantingji.activity.ErrorCodeActivity;
import com.evnorix.lantingji.activity.ErrorCodeCommitActivity;
import com.evnorix.lantingji.activity.ErrorCodeErWerMaActivity;
import com.evnorix.lantingji.activity.FaHuoDeatilActivity;
import com.evnorix.lantingji.activity.FaHuoJiLuActivity;
import com.evnorix.lantingji.activity.FaHuoJingXiaoShangActivity;
import com.evnorix.lantingji.activity.GaiMaErWeiMaActivity;
import com.evnorix.lantingji.activity.GaiMaFaHuoActivity;
import com.evnorix.lantingji.activity.MainActivity;
import com.evnorix.lantingji.activity.SaoMiaoRetuenActivity;
import com.evnorix.lantingji.view.GiftDialogFragment;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The product-code jobs: scans, points, coupon QR codes, box transfers and abnormal codes. */
@RunWith(RobolectricTestRunner.class)
public class CodesTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        AccountTest.sp().edit().putString("splish", "1").putString("agree", "agree").commit();
    }

    private String qrText(String qrCode) {
        // The full text stored for a code, which is what the scanner would read off its label.
        return server.store.first("codes", "qrCode", qrCode).get("qrText").getAsString();
    }

    /** The camera reads the text: it goes to the scan fragment's callback. */
    private static void scan(FragmentActivity scanner, String text) {
        // The first CaptureFragment found takes the text; the null is the image argument, which no
        // test supplies.
        for (Fragment f : scanner.getSupportFragmentManager().getFragments()) {
            if (f instanceof CaptureFragment) {
                ((CaptureFragment) f).getAnalyzeCallback().onAnalyzeSuccess(null, text);
                return;
            }
        }
        // Fails the test when the screen has no scan fragment to feed.
        throw new AssertionError("no scan fragment");
    }

    private static String shown(Activity a) {
        return MainTest.shown(a);
    }

    /** The list row showing the text. */
    private static View row(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        // Measured and laid out at 1080 × 1920 so the RecyclerView creates its row views; before
        // layout there is nothing to find.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
        // Depth-first, first match wins; a TextView counts when its text contains the given text
        // anywhere.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ErWeiMaActivity scanner(MainActivity main) {
        main.findViewById(R.id.img_saomiao).performClick();
        return (ErWeiMaActivity) AppRun.follow(main);
    }

    private static Activity meRow(MainActivity main, String name, int id) {
        main.findViewById(R.id.lay_wode).performClick();
        // the rows are gated by the authorised series, which arrive after the name
        AppRun.waitFor(() -> shown(main).contains(name) && ((TextView) main.findViewById(R.id.tv_jibei)).getText().length() > 0);
        // The rows are tapped through AppRun.touch, as the coupon row in CheckoutTest is.
        AppRun.touch(main.findViewById(id));
        return AppRun.follow(main);
    }

    @Test
    public void aScannedCodeIsCheckedAndItsPointsClaimedOnce() {
        MainActivity main = MainTest.mainScreen("13800000001");
        ErWeiMaActivity scanner = scanner(main);
        // The torch label toggles between 关灯 and 开灯 on each tap.
        scanner.findViewById(R.id.tv_wenzi).performClick();
        assertEquals("关灯", ((TextView) scanner.findViewById(R.id.tv_wenzi)).getText().toString());
        scanner.findViewById(R.id.tv_wenzi).performClick();
        assertEquals("开灯", ((TextView) scanner.findViewById(R.id.tv_wenzi)).getText().toString());
        scan(scanner, qrText("LTJ1S0003"));
        Activity result = AppRun.follow(scanner);
        assertTrue(result instanceof SaoMiaoRetuenActivity);
        AppRun.waitFor(() -> shown(result).contains("所属人：林澜"));
        // The product is shown with its owner, name and brand, and its points are not yet claimed.
        assertTrue(shown(result).contains("未获取"));
        assertTrue(shown(result).contains("澜庭玉肌精华液"));
        assertTrue(shown(result).contains("澜庭护肤"));
        int before = server.store.first("users", "id", "1").get("totalPoints").getAsInt();
        result.findViewById(R.id.lay_lingqu).performClick();
        AppRun.toast("领取成功，获得10积分");
        assertTrue(shown(result).contains("已获取"));
        assertFalse(result.findViewById(R.id.lay_lingqu).isEnabled());
        // Claiming adds 10 points to the user's total and disables the claim button.
        assertEquals(before + 10, server.store.first("users", "id", "1").get("totalPoints").getAsInt());

        ErWeiMaActivity again = scanner(main);
        scan(again, qrText("LTJ1S0003"));
        Activity second = AppRun.follow(again);
        // A second scan of the same code shows it as claimed, and the log still holds one entry,
        // so the points are given once.
        AppRun.waitFor(() -> shown(second).contains("已获取"));
        assertFalse(second.findViewById(R.id.lay_lingqu).isEnabled());
        assertEquals(1, server.store.where("pointsLog", "qrCode", "LTJ1S0003").size());
    }

    @Test
    public void anUnknownCodeOffersCustomerService() {
        ErWeiMaActivity scanner = scanner(MainTest.mainScreen("13800000001"));
        // A code the server does not know, so the lookup fails with the message below.
        scan(scanner, "https://app.mall.example/qr?type=1&code=FAKE0001");
        Activity result = AppRun.follow(scanner);
        // the loading dialog is an AlertDialog too: wait for the one with the server's msg
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("查询不到该防伪码，该产品可能不是澜庭集正品"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button tries customer service, shows a toast and closes the result screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.toast("客服暂不可用");
        assertTrue(result.isFinishing());
    }

    @Test
    public void aCouponQrIsClaimedThenShownByTheGiftDialog() {
        MainActivity main = MainTest.mainScreen("13800000001");
        ErWeiMaActivity scanner = scanner(main);
        // The coupon QR gives the user a coupon, shown by a toast and then a GiftDialogFragment.
        scan(scanner, server.store.first("couponQrs", "key", "NY2027").get("qrText").getAsString());
        AppRun.toast("领取成功：满300减30商品券");
        AppRun.waitFor(() -> {
            for (Fragment f : scanner.getSupportFragmentManager().getFragments()) {
                if (f instanceof GiftDialogFragment) return true;
            }
            return false;
        });
        JsonObject coupon = server.store.first("coupons", "source", "qr:NY2027");
        assertEquals("1", coupon.get("userId").getAsString());
        // The coupon is stored for user 1 with its QR key in source, and is marked shown once the
        // dialog has come up.
        assertTrue(coupon.get("shown").getAsBoolean());
        scan(scanner, server.store.first("couponQrs", "key", "NY2027").get("qrText").getAsString());
        // Scanning the same QR again is refused.
        AppRun.toast("您已领取过该优惠券");
    }

    @Test
    public void twoBoxesAreTransferredToADealerAndShownInTheHistory() {
        // A last known GPS fix is set before the app starts, so a location can be sent.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = MainTest.mainScreen("13800000001");
        // The app sends the user's location to the server; the transfer below is checked against
        // it.
        AppRun.waitFor(() -> server.store.first("locations", "userId", "1") != null);
        GaiMaFaHuoActivity boxes = (GaiMaFaHuoActivity) meRow(main, "林澜", R.id.ll_fahuo);
        boxes.findViewById(R.id.btn_box).performClick();
        GaiMaErWeiMaActivity scanner = (GaiMaErWeiMaActivity) AppRun.follow(boxes);
        scan(scanner, qrText("LTJ1B0001"));
        AppRun.toast("扫描成功");
        scan(scanner, qrText("LTJ1B0002"));
        // Each box scanned is added as a numbered line; the second one shows once the first one is
        // in.
        AppRun.waitFor(() -> shown(boxes).contains("单号2：LTJ1B0002"));
        assertTrue(shown(boxes).contains("单号1：LTJ1B0001"));

        boxes.findViewById(R.id.btn_submit).performClick();
        FaHuoJingXiaoShangActivity dealers = (FaHuoJingXiaoShangActivity) AppRun.follow(boxes);
        AppRun.type(dealers, R.id.et_search, "周庭");
        ((TextView) dealers.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitFor(() -> shown(dealers).contains("周庭(13800000002)"));
        // Tapping the dealer's row transfers the boxes and closes the dealer list.
        row(dealers, "(13800000002)").performClick();
        AppRun.waitFor(dealers::isFinishing);
        assertEquals("2", server.store.first("codes", "qrCode", "LTJ1B0001").get("ownerId").getAsString());
        assertEquals("2", server.store.first("codes", "qrCode", "LTJ1B0002").get("ownerId").getAsString());
        AppRun.waitFor(() -> shown(boxes).contains("成功"));
        // One location record per box moved, two here.
        AppRun.waitFor(() -> server.store.where("codeLocations", "userId", "1").size() == 2);
        boxes.findViewById(R.id.btn_submit).performClick();
        // Once all boxes are sent, a second submit is refused.
        assertEquals("已经发货成功", AppRun.lastToast());

        boxes.findViewById(R.id.btn_wenzi).performClick();
        Activity history = AppRun.follow(boxes);
        assertTrue(history instanceof FaHuoJiLuActivity);
        // The history entry shows the transfer total, 1056.00, which the detail screen repeats.
        AppRun.waitFor(() -> shown(history).contains("¥1056.00"));
        row(history, "¥1056.00").performClick();
        Activity detail = AppRun.follow(history);
        assertTrue(detail instanceof FaHuoDeatilActivity);
        AppRun.waitFor(() -> shown(detail).contains("对方：周庭"));
        assertTrue(shown(detail).contains("合计：¥1056.00"));
        assertTrue(shown(detail).contains("箱码：大箱码"));
    }

    @Test
    public void aBoxNotOwnedIsRefusedAndMarkedFailed() {
        MainActivity main = MainTest.mainScreen("13800000001");
        GaiMaFaHuoActivity boxes = (GaiMaFaHuoActivity) meRow(main, "林澜", R.id.ll_fahuo);
        boxes.findViewById(R.id.btn_box).performClick();
        GaiMaErWeiMaActivity scanner = (GaiMaErWeiMaActivity) AppRun.follow(boxes);
        scan(scanner, qrText("LTJ1B0001"));
        AppRun.toast("扫描成功");
        scan(scanner, qrText("LTJ1B0006"));
        AppRun.waitFor(() -> shown(boxes).contains("单号2：LTJ1B0006"));
        boxes.findViewById(R.id.btn_submit).performClick();
        FaHuoJingXiaoShangActivity dealers = (FaHuoJingXiaoShangActivity) AppRun.follow(boxes);
        AppRun.waitFor(() -> shown(dealers).contains("周庭(13800000002)"));
        row(dealers, "(13800000002)").performClick();
        // LTJ1B0006 is not owned by user 1; it is refused with its code in the toast.
        AppRun.toast("LTJ1B0006：该箱码不属于您");
        AppRun.waitFor(() -> shown(boxes).contains("失败"));
        // Each line gets its own outcome: the owned box goes through while the other fails.
        assertEquals(Arrays.asList("单号1：LTJ1B0001", "成功", "单号2：LTJ1B0006", "失败"),
                AppRun.texts(boxes.findViewById(R.id.lv_list)));
        // The refusal of one box does not undo the other, which now belongs to user 2.
        assertEquals("2", server.store.first("codes", "qrCode", "LTJ1B0001").get("ownerId").getAsString());
    }

    @Test
    public void theHistoryShowsTheBoxesReceived() {
        MainActivity main = MainTest.mainScreen("13800000002");
        Activity boxes = meRow(main, "周庭", R.id.ll_fahuo);
        boxes.findViewById(R.id.btn_wenzi).performClick();
        Activity history = AppRun.follow(boxes);
        TabLayout tabs = (TabLayout) history.findViewById(R.id.toolbar_tab);
        // Tab 1 lists boxes received, here from user 1.
        tabs.getTabAt(1).select();
        AppRun.waitFor(() -> shown(history).contains("发货人:"));
        assertTrue(shown(history).contains("林澜"));
        assertTrue(shown(history).contains("¥616.00"));
    }

    @Test
    public void theBoxScannerKeepsToOneSeriesOfOurProducts() {
        MainActivity main = MainTest.mainScreen("13800000001");
        GaiMaFaHuoActivity boxes = (GaiMaFaHuoActivity) meRow(main, "林澜", R.id.ll_fahuo);
        boxes.findViewById(R.id.btn_submit).performClick();
        // Submitting with no boxes scanned is refused.
        assertEquals("请扫描箱码", AppRun.lastToast());
        boxes.findViewById(R.id.btn_box).performClick();
        GaiMaErWeiMaActivity scanner = (GaiMaErWeiMaActivity) AppRun.follow(boxes);
        scan(scanner, qrText("LTJ1B0001"));
        AppRun.toast("扫描成功");
        // A box from another series than the first one is refused.
        scan(scanner, qrText("LTJ2B0009"));
        AppRun.toast("不是同一系列产品");
        scan(scanner, "https://app.mall.example/qr?type=0&code=FAKE0001");
        AppRun.toast("不是澜庭集产品");
        // Scanning a box already listed shows 扫描成功 again but adds no second line.
        scan(scanner, qrText("LTJ1B0001"));
        AppRun.toast("扫描成功");
        assertTrue(shown(boxes).contains("单号1：LTJ1B0001"));
        assertFalse(shown(boxes).contains("单号2"));
    }

    @Test
    public void anAbnormalCodeIsReported() {
        MainActivity main = MainTest.mainScreen("13800000001");
        Activity codes = meRow(main, "林澜", R.id.ll_code);
        assertTrue(codes instanceof ErrorCodeActivity);
        codes.findViewById(R.id.lay_errorcode).performClick();
        ErrorCodeCommitActivity commit = (ErrorCodeCommitActivity) AppRun.follow(codes);
        commit.findViewById(R.id.btn_save).performClick();
        // Saving with no code scanned is refused.
        assertEquals("请扫描二维码", AppRun.lastToast());
        commit.findViewById(R.id.lay_shaomiao).performClick();
        ErrorCodeErWerMaActivity scanner = (ErrorCodeErWerMaActivity) AppRun.follow(commit);
        scan(scanner, qrText("LTJ1S0004"));
        // The same code scanned twice is listed once.
        scan(scanner, qrText("LTJ1S0004"));
        AppRun.waitFor(() -> shown(commit).contains("异常码1：LTJ1S0004"));
        assertFalse(shown(commit).contains("异常码2"));
        AppRun.type(commit, R.id.et_msg, "标签破损");
        commit.findViewById(R.id.btn_save).performClick();
        AppRun.toast("添加成功");
        assertTrue(commit.isFinishing());
        JsonObject report = server.store.first("errorCodes", "qrCode", "LTJ1S0004");
        assertEquals("标签破损", report.get("remark").getAsString());
        // The report keeps the remark typed and type 1, and only one report is stored for the
        // code.
        assertEquals("1", report.get("type").getAsString());
        assertEquals(1, server.store.where("errorCodes", "qrCode", "LTJ1S0004").size());

        codes.findViewById(R.id.lay_imperfect).performClick();
        Activity bad = AppRun.follow(codes);
        // The other abnormal-code entry is not open yet and only shows a toast.
        bad.findViewById(R.id.btn_go).performClick();
        assertEquals("该功能暂未开放!", AppRun.lastToast());
    }
}
