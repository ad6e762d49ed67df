/*
 * Tests the order flows end to end under Robolectric: a seller accepting, confirming, shipping and
 * rejecting orders, a buyer receiving, searching, re-addressing and asking for after-sales, stock
 * sent back to a superior, and pick-up from cloud stock. Each test signs in afresh through tab,
 * which clears the last token, then opens the cart tab's order tiles or a me row. Helpers find
 * list rows by their visible text and pick items from list dialogs by polling. Screens started for
 * a result are launched by hand, and their results are forwarded with receiveResult. The scanner
 * is driven through its CaptureFragment's analyse callback, and every step is checked against the
 * server's store.
 */
package com.evnorix.lantingji;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evnorix.lantingji.activity.AfterMarketActivity;
import com.evnorix.lantingji.activity.BuyOrderDetailActivity;
import com.evnorix.lantingji.activity.CloudStorageDetailActivity;
import com.evnorix.lantingji.activity.CodeAddrActivity;
import com.evnorix.lantingji.activity.EditAddrActivity;
import com.evnorix.lantingji.activity.MainActivity;
import com.evnorix.lantingji.activity.PhotoViewA;
import com.evnorix.lantingji.activity.ResultActivity;
import com.evnorix.lantingji.activity.ReturnActivity;
import com.evnorix.lantingji.activity.WuLiuActivity;
import com.evnorix.lantingji.activity.WuLiuCompListActivity;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.weigan.loopview.LoopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Orders for buyer and seller, after-sales, returns and the cloud warehouse, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * The seller is user 1 and the buyer user 2, as the ownerId, buyerId and superiorId checks
     * show.
     */
    private static final String SELLER = "13800000001";
    private static final String BUYER = "13800000002";

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        AccountTest.sp().edit().putString("splish", "1").putString("agree", "agree").commit();
    }

    private JsonObject order(String orderbusId) {
        // Orders are found by orderbusId (ob1, ob3 …), while screens show them by orderNo (LT…).
        return server.store.first("orders", "orderbusId", orderbusId);
    }

    private String status(String orderbusId) {
        return order(orderbusId).get("orderStatus").getAsString();
    }

    /** Signs in and opens a tab of the main screen. */
    private static MainActivity tab(String mobile, int tab, int waitFor) {
        AccountTest.sp().edit().putString("token", "").remove("ispl").commit(); // the last user signed out
        MainActivity main = MainTest.mainScreen(mobile);
        // the cart tab's own layout has a lay_car too: the footer tab is the parent of its icon
        (tab == R.id.lay_car ? (View) main.findViewById(R.id.img_car).getParent() : main.findViewById(tab)).performClick();
        // Returns once the view that proves the tab is loaded exists.
        AppRun.waitFor(() -> main.findViewById(waitFor) != null);
        return main;
    }

    /** The shopping-car tab's order tile. */
    private static Activity orders(String mobile, int tile) {
        MainActivity main = tab(mobile, R.id.lay_car, tile);
        // ispl was removed in tab, so its return shows that this login's cart tab has written it,
        // not an earlier one.
        AppRun.waitFor(() -> AccountTest.sp().contains("ispl")); // the cart tab has read the buyer's level
        main.findViewById(tile).performClick();
        return AppRun.follow(main);
    }

    /** A row of "me" (they act on the finger lifted). */
    private static Activity me(String mobile, int row) {
        MainActivity main = tab(mobile, R.id.lay_wode, row);
        // The me rows act on a touch, hence AppRun.touch.
        AppRun.touch(main.findViewById(row));
        return AppRun.follow(main);
    }

    /** The list row (an item of a RecyclerView or ListView) that shows this text. */
    private static View row(Activity a, String text) {
        View[] found = new View[1];
        // The assignment inside the lambda keeps the view the wait found, so it is not searched
        // for twice.
        AppRun.waitFor(() -> (found[0] = find(a.getWindow().getDecorView(), text)) != null);
        View v = found[0];
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        return v;
    }

    /** How many rows the screen's list holds. */
    private static int rows(Activity a) {
        // Counts the first RecyclerView in layout order, so the screen must have one and it must
        // be the list meant.
        return first(a.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount();
    }

    /** The views on screen under v, in layout order. */
    private static List<View> views(View v) {
        List<View> out = new ArrayList<>();
        // Pre-order walk; a view that is not VISIBLE drops itself and its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return out;
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static <T> T first(View root, Class<T> type) {
        for (View v : views(root)) if (type.isInstance(v)) return type.cast(v);
        return null;
    }

    private static View find(View root, String text) {
        // Exact text equality, not contains; the first match in layout order wins.
        for (View v : views(root)) if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        return null;
    }

    private static void waitShown(Activity a, String text) {
        AppRun.waitFor(() -> MainTest.shown(a).contains(text));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks an item of the list dialog on screen (action sheets, single-choice dialogs). */
    private static void choose(String item) {
        choose(null, item);
    }

    /** Taps the row until its list dialog shows the item (the list may still be on its way), then picks it. */
    private static void choose(View row, String item) {
        // Each poll looks at every showing dialog's first ListView and compares String.valueOf of
        // each adapter item with the text; a match is clicked and ends the wait.
        AppRun.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (!d.isShowing()) continue;
                ListView lv = first(d.getWindow().getDecorView(), ListView.class);
                ListAdapter ad = lv == null ? null : lv.getAdapter();
                for (int i = 0; ad != null && i < ad.getCount(); i++) {
                    if (item.equals(String.valueOf(ad.getItem(i)))) {
                        Shadows.shadowOf(lv).performItemClick(i);
                        return true;
                    }
                }
            }
            // When the item is missing and a row was given, the row is tapped again to reopen or
            // refresh its dialog; choose(item) only waits.
            if (row != null) row.performClick();
            return false;
        });
    }

    /** The dialog's OK (its click arrives through the main looper). */
    private static void confirm(Dialog dialog) {
        ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper delivers the posted click, so the date is applied before the next
        // line reads it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent next) {
        try {
            // The intent's component names the class, and the intent itself is passed on so the
            // screen gets the caller's extras.
            return AppRun.launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The screen the caller started for a result answers: its result goes back to the caller. */
    private static void answer(Activity caller, Intent request, Activity callee) {
        assertTrue(callee.isFinishing());
        ShadowActivity s = Shadows.shadowOf(callee);
        // The original request intent lets the caller's onActivityResult get the callee's code and
        // data.
        Shadows.shadowOf(caller).receiveResult(request, s.getResultCode(), s.getResultIntent());
    }

    /** Plays the camera: the scanner screen's capture fragment gets the scanned text. */
    private static void scan(Activity scanner, String text) {
        AppRun.waitFor(() -> capture(scanner) != null);
        // The scan is fed straight to the capture fragment's callback with a null bitmap, then the
        // looper is idled so posted work such as toasts and finish runs.
        capture(scanner).getAnalyzeCallback().onAnalyzeSuccess(null, text);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static CaptureFragment capture(Activity scanner) {
        for (Fragment f : ((FragmentActivity) scanner).getSupportFragmentManager().getFragments()) {
            if (f instanceof CaptureFragment) return (CaptureFragment) f;
        }
        return null;
    }

    /** Opens the scanner the caller started for a result, scans the text and hands the result back. */
    private static void scanFor(Activity caller, String text) {
        Intent request = AppRun.started(caller);
        Activity scanner = open(request);
        scan(scanner, text);
        answer(caller, request, scanner);
    }

    /** Picks a picture through the image selector the caller started (the system picker answers with a file). */
    private static void pickPicture(Activity caller) throws Exception {
        // The JPEG goes into the caller's cache directory so the selector can be answered with a
        // file Uri.
        File picture = new File(caller.getCacheDir(), "box.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(jpeg());
        }
        RecyclerView images = (RecyclerView) caller.findViewById(R.id.rv_return);
        AppRun.waitFor(() -> images.getChildCount() > 0);
        // The first cell of rv_return is the add-picture button.
        images.getChildAt(0).findViewById(R.id.iv_item_apply_img).performClick();
        Intent request = AppRun.started(caller);
        Activity selector = open(request);
        Intent pick = AppRun.started(selector);
        // The selector itself opened the system picker; it is answered with the file, and the
        // selector's own result then goes back to the caller.
        Shadows.shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        answer(caller, request, selector);
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /** Turns a LoopView wheel to its last item, as a finger flinging it up would. */
    private static void wheelToEnd(LoopView wheel) {
        AppRun.waitFor(() -> {
            float y = wheel.getHeight() / 2f;
            // A press at half height, a 2000 px upward move 20 ms later and a release there make a
            // fast fling; one second of idling lets the wheel settle.
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, y - 2000, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 10, y - 2000, 0));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The wait ends as soon as the selection has left index 0.
            return wheel.getSelectedItem() > 0; // its items may still be on their way
        });
    }

    /** Waits for the loading dialog of the last request to go. */
    private static void loaded() {
        AppRun.waitFor(() -> {
            // Ready only when no ProgressDialog is still showing; dialogs already dismissed do not
            // count.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return false;
            return true;
        });
    }

    // ---- an order through its states, seller and buyer ----

    @Test
    public void theSellerAcceptsConfirmsAndShipsAnOrderAndTheBuyerReceivesIt() {
        Activity list = orders(SELLER, R.id.lay_sale_queren);
        row(list, "LT202612080001").findViewById(R.id.btn_qrjieshou).performClick();
        Activity detail = AppRun.follow(list);
        // The submit button's label marks each state in turn: accept, then confirm, then ship.
        waitShown(detail, "接受订单");
        detail.findViewById(R.id.lay_submit).performClick();
        AppRun.toast("已接受订单，请在收到货款后确认订单");
        waitShown(detail, "确认订单");
        detail.findViewById(R.id.lay_submit).performClick();
        AppRun.toast("订单已确认，请尽快发货");
        waitShown(detail, "确认发货");
        // Two box codes of type 0 are scanned, each through a fresh scanner started for a result.
        for (String box : new String[]{"https://app.mall.example/qr?type=0&code=LTJ1B0001", "https://app.mall.example/qr?type=0&code=LTJ1B0002"}) {
            detail.findViewById(R.id.lay_daxiang).performClick();
            scanFor(detail, box);
        }
        // a tracking number several carriers use: the seller picks the carrier
        detail.findViewById(R.id.lay_saomiaonum).performClick();
        // This tracking number is shared by several carriers, so the detail then opens the carrier
        // list for a result.
        scanFor(detail, "123456789012");
        Intent request = AppRun.started(detail);
        Activity carriers = open(request);
        assertTrue(carriers instanceof WuLiuCompListActivity);
        waitShown(carriers, "申通快递");
        // Item 1 of the carrier list is the carrier the detail must then show.
        Shadows.shadowOf((ListView) carriers.findViewById(R.id.lv_list)).performItemClick(1);
        answer(detail, request, carriers);
        assertEquals("申通快递", text(detail, R.id.et_wulicomp));
        detail.findViewById(R.id.lay_submit).performClick();
        AppRun.toast("发货成功");
        // Shipping sets ob1 to status 4, stores the carrier, and passes ownership of box LTJ1B0001
        // to the buyer, user 2.
        assertEquals("4", status("ob1"));
        assertEquals("申通快递", order("ob1").get("logisticsCompany").getAsString());
        assertEquals("2", server.store.first("codes", "qrCode", "LTJ1B0001").get("ownerId").getAsString());

        Activity buyer = orders(BUYER, R.id.lay_buy_shouhuo);
        assertEquals(View.GONE, buyer.findViewById(R.id.rb_fukuan).getVisibility()); // 待付款 is hidden for a "pl" buyer
        View r = row(buyer, "LT202612080001");
        r.findViewById(R.id.btn_querenshouhuo).performClick();
        // The receipt button opens the logistics screen and, with no receipt on file, shows its
        // toast.
        assertTrue(open(AppRun.started(buyer)) instanceof WuLiuActivity);
        assertEquals("没有回执单", AppRun.lastToast());
        Shadows.shadowOf((ListView) r.findViewById(R.id.lv_product)).performItemClick(0);
        Activity bought = AppRun.follow(buyer);
        waitShown(bought, "物流单号：123456789012");
        assertTrue(MainTest.shown(bought).contains("物流公司：申通快递"));
        bought.findViewById(R.id.lay_submit).performClick();
        AppRun.toast("确认收货成功");
        // Confirming receipt moves ob1 to status 20, shown as completed.
        assertEquals("20", status("ob1"));
        waitShown(bought, "已完成");
    }

    @Test
    public void shippingChecksTheScannedBoxes() {
        Activity list = orders(SELLER, R.id.lay_sale_fahuo);
        row(list, "LT202612050001").findViewById(R.id.btn_fahuo).performClick();
        Activity detail = AppRun.follow(list);
        waitShown(detail, "确认发货");
        detail.findViewById(R.id.lay_submit).performClick();
        // Submitting with nothing scanned is refused on the device.
        assertEquals("请扫描商品", AppRun.lastToast());
        detail.findViewById(R.id.lay_xiaoxiang).performClick();
        Activity scanner = AppRun.follow(detail);
        scan(scanner, "https://app.mall.example/qr?type=1&code=LTJ1S0003");
        assertEquals("扫描成功", AppRun.lastToast());
        // The same code scanned twice is refused with its own toast and is not listed twice.
        scan(scanner, "https://app.mall.example/qr?type=1&code=LTJ1S0003");
        assertEquals("该箱码已扫描", AppRun.lastToast());
        // A code from another order is accepted by the scanner, so two codes are listed.
        scan(scanner, "https://app.mall.example/qr?type=1&code=LTJ2S0011");
        scanner.findViewById(R.id.btn_wenzi).performClick();
        assertTrue(scanner.isFinishing());
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv_xiaoxiang)).getAdapter().getCount());
        detail.findViewById(R.id.lay_submit).performClick();
        // The server refuses the foreign code: ob3 stays at status 3 and LTJ1S0003 stays with user
        // 1.
        AppRun.toast("箱码LTJ2S0011不是本订单的商品");
        assertEquals("3", status("ob3"));
        assertEquals("1", server.store.first("codes", "qrCode", "LTJ1S0003").get("ownerId").getAsString());
    }

    @Test
    public void theSellerRejectsAnOrderWithAReason() {
        Activity list = orders(SELLER, R.id.lay_sale_queren);
        Shadows.shadowOf((ListView) row(list, "LT202612080001").findViewById(R.id.lv_product)).performItemClick(0);
        Activity detail = AppRun.follow(list);
        waitShown(detail, "驳回订单");
        detail.findViewById(R.id.lay_bohui).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_submit).performClick();
        // An empty reason is refused before any request.
        assertEquals("请输入驳回原因", AppRun.lastToast());
        ((TextView) dialog.findViewById(R.id.et_msg)).setText("本月配额已满");
        dialog.findViewById(R.id.tv_submit).performClick();
        AppRun.toast("已驳回订单");
        // Rejecting puts ob1 at status 14, and the detail then shows the reason.
        assertEquals("14", status("ob1"));
        waitShown(detail, "本月配额已满");
        assertTrue(MainTest.shown(detail).contains("驳回"));
    }

    @Test
    public void theSellerOpensThePaymentVoucher() {
        // The voucher is kept in the store and its reference is set on ob2 before the list loads.
        order("ob2").addProperty("payCredentials", server.store.keep("voucher.jpg", jpeg())); // the buyer's transfer slip
        Activity list = orders(SELLER, R.id.lay_sale_fukuan);
        row(list, "LT202612070001").findViewById(R.id.btn_querenorder).performClick();
        Activity detail = AppRun.follow(list);
        waitShown(detail, "确认订单");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lay_jietu).getVisibility());
        detail.findViewById(R.id.img_pay).performClick();
        Activity photo = AppRun.follow(detail);
        assertTrue(photo instanceof PhotoViewA);
        ViewPager pager = (ViewPager) photo.findViewById(R.id.vp_photo);
        // One voucher gives one pager page; tapping that page closes the viewer.
        assertEquals(1, pager.getAdapter().getCount());
        AppRun.waitFor(() -> pager.getChildCount() == 1);
        pager.getChildAt(0).performClick();
        assertTrue(photo.isFinishing());
    }

    // ---- all my orders ----

    @Test
    public void allMyOrdersBySearchTabAndDate() {
        Activity all = orders(BUYER, R.id.lay_buyall);
        row(all, "LT202612080001");
        all.findViewById(R.id.btn_ok).performClick();
        // Searching by date without picked dates is refused.
        assertEquals("请选择日期", AppRun.lastToast());

        TextView search = (TextView) all.findViewById(R.id.et_ordersearch);
        search.setText("LT20261120");
        // The IME search action sends the prefix, and the newer order disappears before the older
        // one is looked for.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitFor(() -> find(all.getWindow().getDecorView(), "LT202612080001") == null);
        row(all, "LT202611200001");

        all.findViewById(R.id.rb_wuxiao).performClick();
        Shadows.shadowOf((ListView) row(all, "LT202612020001").findViewById(R.id.lv_product)).performItemClick(0);
        Activity rejected = AppRun.follow(all);
        assertTrue(rejected instanceof BuyOrderDetailActivity);
        waitShown(rejected, "库存不足，请下月再订");

        all.findViewById(R.id.rb_all).performClick();
        // The all tab lists the buyer's nine orders.
        AppRun.waitFor(() -> rows(all) == 9);
        all.findViewById(R.id.tv_start).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The third NumberPicker in the date dialog is taken as the day wheel.
        View day = views(picker.getWindow().getDecorView()).stream().filter(NumberPicker.class::isInstance).skip(2).findFirst().get();
        // from the day of the newest order (the seed's dates follow the current month) to today
        String from = server.store.first("orders", "orderNo", "LT202612080001").get("createDate").getAsString().substring(0, 10);
        ((NumberPicker) day).setValue(Integer.parseInt(from.substring(8)));
        confirm(picker);
        all.findViewById(R.id.tv_end).performClick(); // today
        confirm(ShadowDialog.getLatestDialog());
        all.findViewById(R.id.btn_ok).performClick();
        // Counts buyer 2's orders whose createDate compares, as a string, at or after the start
        // day, which in this fixed format matches date order.
        long since = server.store.where("orders", "buyerId", "2").stream()
                .filter(o -> o.get("createDate").getAsString().compareTo(from) >= 0).count();
        AppRun.waitFor(() -> rows(all) == since);
        row(all, "LT202612080001");
    }

    // ---- a new address for an unshipped order ----

    @Test
    public void aNewAddressWithExtraFreightIsPaidByQrCode() {
        Activity list = orders(BUYER, R.id.lay_buy_fahuo);
        row(list, "LT202612050001").findViewById(R.id.btn_quxiao).performClick();
        Activity edit = AppRun.follow(list);
        assertTrue(edit instanceof EditAddrActivity);
        waitShown(edit, "天河路385号2栋1101");
        edit.findViewById(R.id.btn_save).performClick();
        // Save first needs logistics and payment chosen; the logistics row in turn checks the
        // phone, then the address.
        assertEquals("请选择物流和支付方式", AppRun.lastToast());
        edit.findViewById(R.id.lay_wuliu).performClick();
        assertEquals("手机号不正确", AppRun.lastToast());
        AppRun.type(edit, R.id.et_name, "周庭");
        AppRun.type(edit, R.id.et_phone, "13800000002");
        AppRun.type(edit, R.id.et_address, "深南大道1号");
        edit.findViewById(R.id.lay_wuliu).performClick();
        assertEquals("地址栏不能为空", AppRun.lastToast());

        edit.findViewById(R.id.lay_selectaddress).performClick();
        Intent request = AppRun.started(edit);
        Activity region = open(request);
        LoopView qu = (LoopView) region.findViewById(R.id.wv_qu);
        // The district wheel is filled once before the province wheel turns, and again after it
        // turns, before the city wheel moves.
        CheckoutTest.waitForItems(qu); // the first city's districts come with the wheels
        wheelToEnd((LoopView) region.findViewById(R.id.wv_sheng)); // 广东省
        CheckoutTest.waitForItems(qu);
        wheelToEnd((LoopView) region.findViewById(R.id.wv_shi));   // 深圳市
        AppRun.waitFor(() -> {
            // Save is retried until the region screen finishes, because it may not accept a choice
            // yet.
            region.findViewById(R.id.btn_save).performClick();
            return region.isFinishing();
        });
        answer(edit, request, region);
        assertEquals("广东省深圳市福田区", text(edit, R.id.tv_address));

        edit.findViewById(R.id.lay_selectKuaidi).performClick();
        // The carrier row needs a delivery mode first, and the payment row needs a carrier.
        assertEquals("请先选择配送方式", AppRun.lastToast());
        edit.findViewById(R.id.lay_wuliu).performClick();
        choose("物流");
        edit.findViewById(R.id.lay_fukuan).performClick();
        assertEquals("请先选择物流快递公司", AppRun.lastToast());
        edit.findViewById(R.id.lay_selectKuaidi).performClick();
        choose("德邦物流");
        edit.findViewById(R.id.lay_fukuan).performClick();
        choose("线上支付");
        // Online payment switches the save button's label once the freight is known.
        AppRun.waitFor(() -> text(edit, R.id.btn_save).equals("支付并修改"));
        assertEquals("13.00", text(edit, R.id.tv_yunfei)); // 30 + 1.5 × 2 boxes, less the 20 paid
        choose(edit.findViewById(R.id.lay_zhifu), "二维码支付"); // offered once the screen's IsCode reply is in
        edit.findViewById(R.id.btn_save).performClick();
        Activity code = AppRun.follow(edit);
        assertTrue(code instanceof CodeAddrActivity);
        assertEquals("支付运费：¥13.00", text(code, R.id.tv_price));
        // the new address waits for the freight, and nothing pays it here
        assertEquals("广州市", order("ob3").get("cityName").getAsString());
        assertEquals(20.0, order("ob3").get("freight").getAsDouble(), 0);

        code.findViewById(R.id.btn_finish).performClick();
        Activity result = AppRun.follow(code);
        assertTrue(result instanceof ResultActivity);
        waitShown(result, "提交成功");
        // A second of idling leaves room for any delayed report before checking that none was
        // sent.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(order("ob3").has("clientPaidReport")); // no payment is reported for the QR page
    }

    // ---- after-sales ----

    @Test
    public void anAfterSalesRequestWithAPhoto() throws Exception {
        Activity list = orders(BUYER, R.id.lay_buy_wancheng);
        View r = row(list, "LT202611200001");
        assertEquals("售 后", ((TextView) r.findViewById(R.id.btn_zhifu)).getText().toString());
        r.findViewById(R.id.btn_zhifu).performClick();
        Activity after = AppRun.follow(list);
        assertTrue(after instanceof AfterMarketActivity);
        View line = row(after, "澜庭水润面霜");
        TextView quantity = (TextView) line.findViewById(R.id.et_num);
        // The line starts at the twelve ordered; twelve minus taps bring it to zero, so the next
        // step is refused.
        AppRun.waitFor(() -> quantity.getText().toString().equals("12"));
        for (int i = 0; i < 12; i++) line.findViewById(R.id.btn_jian).performClick();
        after.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择售后的商品", AppRun.lastToast());
        line.findViewById(R.id.btn_jia).performClick();
        line.findViewById(R.id.btn_jia).performClick();
        after.findViewById(R.id.btn_next).performClick();
        AppRun.type(after, R.id.et_msg, "两瓶漏液");
        // Two plus taps select 2 bottles before the next page, where the remark and photo are
        // added.
        pickPicture(after);
        after.findViewById(R.id.btn_save).performClick();
        AppRun.toast("提交成功,请等候通知");
        assertTrue(after.isFinishing());
        JsonObject refund = order("ob5").getAsJsonObject("refund");
        // The request sets refundStatus 1 and stores the quantity, the remark and a non-empty
        // uploaded image.
        assertEquals(1, order("ob5").get("refundStatus").getAsInt());
        assertEquals(2, refund.getAsJsonArray("goods").get(0).getAsJsonObject().get("quantity").getAsInt());
        assertEquals("两瓶漏液", refund.get("remark").getAsString());
        assertTrue(server.store.upload(refund.getAsJsonArray("images").get(0).getAsString()).length > 0);
    }

    @Test
    public void theGoodsAreSentBackWithTheCourierNumber() {
        Activity list = orders(BUYER, R.id.lay_buy_wancheng);
        View r = row(list, "LT202611100001");
        // For ob6, whose return is agreed, the same button reads as send-back instead of
        // after-sales.
        assertEquals("商品寄回", ((TextView) r.findViewById(R.id.btn_zhifu)).getText().toString());
        r.findViewById(R.id.btn_zhifu).performClick();
        Activity after = AppRun.follow(list);
        waitShown(after, "澜庭集售后服务中心");
        waitShown(after, "澜庭玉肌精华液X2");
        after.findViewById(R.id.btn_sure).performClick();
        assertEquals("请扫描快递单号", AppRun.lastToast());
        after.findViewById(R.id.lay_shaomiao).performClick();
        Activity scanner = AppRun.follow(after);
        scan(scanner, "SF1300000000001");
        // This scanner closes after one scan, unlike the box scanner used for shipping.
        assertTrue(scanner.isFinishing());
        assertEquals("SF1300000000001", text(after, R.id.tv_addrcode));
        // Sending checks the tracking number first, then the address.
        after.findViewById(R.id.btn_sure).performClick();
        assertEquals("请填写收货地址", AppRun.lastToast());
        AppRun.type(after, R.id.edit_addr, "广东省广州市天河区天河路385号");
        after.findViewById(R.id.btn_sure).performClick();
        AppRun.toast("提交成功,请等候通知");
        // Sending back sets refundStatus 4 and stores the tracking number.
        assertEquals(4, order("ob6").get("refundStatus").getAsInt());
        assertEquals("SF1300000000001", order("ob6").getAsJsonObject("refund").get("trackingNumber").getAsString());
    }

    // ---- stock back to the superior ----

    @Test
    public void anAgreedReturnIsSentAndANewOneIsScanned() {
        Activity ret = me(BUYER, R.id.ll_return);
        assertTrue(ret instanceof ReturnActivity);
        // The agreed return r1 shows the confirm panel; confirming sets it to status 8 and gives
        // LTJ1S0008 back to user 1.
        assertEquals(View.VISIBLE, ret.findViewById(R.id.fragment_sure).getVisibility());
        ret.findViewById(R.id.btn_sure).performClick();
        AppRun.toast("提交成功,请尽快向上级代理发货");
        assertEquals(8, server.store.first("returns", "returnId", "r1").get("status").getAsInt());
        assertEquals("1", server.store.first("codes", "qrCode", "LTJ1S0008").get("ownerId").getAsString());

        Activity again = me(BUYER, R.id.ll_return);
        // With r1 done, the same row now opens the scanning panel for a new return.
        assertEquals(View.VISIBLE, again.findViewById(R.id.fragment_shaomiao).getVisibility());
        again.findViewById(R.id.btn_next).performClick();
        assertEquals("请扫描箱码", AppRun.lastToast());
        again.findViewById(R.id.lay_shaomiao).performClick();
        Activity scanner = AppRun.follow(again);
        scan(scanner, "https://app.mall.example/qr?type=0&code=LTJ1B0001");
        // A box that user 2 does not own is refused; LTJ1B0006 is accepted.
        AppRun.toast("该箱码不属于您");
        scan(scanner, "https://app.mall.example/qr?type=0&code=LTJ1B0006");
        AppRun.toast("扫描成功");
        // The repeat scan is proven handled by one more toast, and the list still holds one row.
        int toasts = ShadowToast.shownToastCount();
        scan(scanner, "https://app.mall.example/qr?type=0&code=LTJ1B0006"); // the same box again
        AppRun.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        waitShown(again, "箱码：LTJ1B0006");
        assertEquals(1, ((ListView) again.findViewById(R.id.rv_good)).getAdapter().getCount());
        // One box of LTJ1B0006 is listed with quantity 6.
        waitShown(again, "数量：6");
        again.findViewById(R.id.btn_next).performClick();
        AppRun.type(again, R.id.et_msg, "临期退回");
        again.findViewById(R.id.btn_save).performClick();
        AppRun.toast("提交成功");
        assertEquals(View.VISIBLE, again.findViewById(R.id.fragment_auditing).getVisibility());
        JsonObject applied = null;
        // The last status-1 return of user 2 is the new application, addressed to superior 1 with
        // the scanned code.
        for (JsonObject o : server.store.where("returns", "userId", "2")) if (o.get("status").getAsInt() == 1) applied = o;
        assertEquals("1", applied.get("superiorId").getAsString());
        assertEquals("LTJ1B0006", applied.getAsJsonArray("codes").get(0).getAsJsonObject().get("qrcodeNo").getAsString());
    }

    // ---- cloud warehouse ----

    @Test
    public void goodsArePickedUpFromTheCloudStockWithAnSmsCode() throws Exception {
        Activity cloud = me(SELLER, R.id.ll_cloud);
        View g1 = row(cloud, "澜庭玉肌精华液");
        // 72 pieces minus the expired batch of 12 leaves 60.
        assertEquals("60", ((TextView) g1.findViewById(R.id.tv_num)).getText().toString()); // the expired batch is not counted
        cloud.findViewById(R.id.btn_tihuo).performClick();
        // Pick-up with no quantity chosen is refused.
        assertEquals("请选择商品数量！", AppRun.lastToast());

        Shadows.shadowOf((ListView) cloud.findViewById(R.id.rv_cloud_good)).performItemClick(0);
        Activity batches = AppRun.follow(cloud);
        assertTrue(batches instanceof CloudStorageDetailActivity);
        waitShown(batches, "库存总数：72件");
        // 72 pieces in boxes of 6 make 12 boxes.
        waitShown(batches, "折合：12大箱（每大箱6件）");
        String expired = server.store.where("cloudStock", "userId", "1").stream()
                .filter(b -> b.get("quantity").getAsInt() == 12).findFirst().get().get("expiredDate").getAsString();
        assertTrue(MainTest.shown(batches).contains("有效期至：" + expired));

        TextView count = (TextView) g1.findViewById(R.id.et_num);
        AppRun.waitFor(() -> {
            g1.findViewById(R.id.btn_jia).performClick(); // the first taps count once the box size is known
            return !count.getText().toString().equals("0");
        });
        while (!count.getText().toString().equals("54")) g1.findViewById(R.id.btn_jia).performClick();
        cloud.findViewById(R.id.btn_tihuo).performClick();
        Activity pickUp = AppRun.follow(cloud);
        waitShown(pickUp, "文三路90号澜庭大厦8楼");
        loaded(); // the other opening replies: until they are in, the carrier's payment types may come without a loading dialog
        // the screen's default payment (扫呗, on in the seed) may come after the address: the user picks 支付宝 once it has
        AppRun.waitFor(() -> ((RadioButton) pickUp.findViewById(R.id.ck_code)).isChecked());
        pickUp.findViewById(R.id.lay_zfb).performClick();
        pickUp.findViewById(R.id.lay_selectWuLiu).performClick();
        choose("快递");
        // The courier list may still be loading, so its row is re-tapped until the item appears.
        choose(pickUp.findViewById(R.id.lay_selectKuaidi), "顺丰速运");
        loaded();
        pickUp.findViewById(R.id.lay_selectzhifu).performClick();
        choose("货到付款");
        Thread.sleep(2100); // the user takes a moment: the screen ignores a second tap within 2 s
        pickUp.findViewById(R.id.lay_submit).performClick();

        Dialog[] shown = new Dialog[1]; // the code's own dialog, not the loading dialog before it
        // Waits for a showing dialog that holds vc_code, skipping the loading dialog that appears
        // first.
        AppRun.waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing() && shown[0].findViewById(R.id.vc_code) != null);
        Dialog sms = shown[0];
        assertTrue(AppRun.texts(sms.getWindow().getDecorView()).contains("验证码已发送至138****001"));
        TextView code = (TextView) sms.findViewById(R.id.vc_code);
        code.setText("000000");
        AppRun.toast("验证码错误或已过期");
        // A wrong code is refused and the field is cleared; the server's code then completes the
        // pick-up.
        assertEquals("", code.getText().toString());
        code.setText(server.store.smsCode(SELLER));
        Activity result = AppRun.follow(pickUp);
        assertTrue(result instanceof ResultActivity);
        waitShown(result, "提交成功");

        int left = 0; // the 60 pieces not yet expired, less the 54 taken
        for (JsonObject b : server.store.where("cloudStock", "userId", "1")) {
            if (b.get("goodsId").getAsString().equals("g1") && !b.get("expiredDate").getAsString().equals(expired)) left += b.get("quantity").getAsInt();
        }
        // 60 valid pieces minus 54 taken leaves 6.
        assertEquals(6, left);
        JsonObject taken = null;
        // The pick-up order carries cloudPickUp, status 3 and a line of 54 pieces.
        for (JsonObject o : server.store.where("orders", "buyerId", "1")) if (o.has("cloudPickUp")) taken = o;
        assertEquals("3", taken.get("orderStatus").getAsString());
        assertEquals(54, taken.getAsJsonArray("lines").get(0).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void aDealerInPreparationHasNoPickUp() {
        Activity cloud = me("13800000003", R.id.ll_cloud);
        AppRun.waitFor(() -> text(cloud, R.id.tv_series).equals("澜庭护肤"));
        // For this account the series label loads while the pick-up button stays hidden.
        assertEquals(View.GONE, cloud.findViewById(R.id.btn_tihuo).getVisibility());
    }
}
