/*
 * Drives the app end to end under Robolectric against a server whose store is reset before each
 * test. It covers cart checkout with each payment choice, coupons, address editing, the region
 * wheels and the user's own coupons. Each test launches screens through AppRun, taps views and
 * follows every started intent by launching it; child screens hand their results back through
 * returnResult. Replies arrive on worker threads, so each check after a request waits while the
 * main looper turns. pause sleeps past the screens' one-second double-tap guards before the next
 * tap. Assertions read both the shown texts and the records the server stored.
 */
package com.evnorix.lantingji;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnorix.lantingji.activity.AddAddressActivity;
import com.evnorix.lantingji.activity.ChoiceCouponActivity;
import com.evnorix.lantingji.activity.CodeActivity;
import com.evnorix.lantingji.activity.ConfirmOrderActivity;
import com.evnorix.lantingji.activity.CouponActivity;
import com.evnorix.lantingji.activity.ExChangeOrderActivity;
import com.evnorix.lantingji.activity.ExchangeActivity;
import com.evnorix.lantingji.activity.MainActivity;
import com.evnorix.lantingji.activity.ManagerAddressActivity;
import com.evnorix.lantingji.activity.ResultActivity;
import com.evnorix.lantingji.activity.SelectShengShiQuActivity;
import com.evnorix.lantingji.view.GiftDialogFragment;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.JsonObject;
import com.weigan.loopview.LoopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Checkout from the cart, payment, addresses and coupons, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Replaced before every test; the store it holds is reset and its down list cleared, so data
     * changed by one test never reaches the next.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        // commit writes the two flags synchronously, so they are in the preferences before the
        // first activity is launched and reads them.
        AccountTest.sp().edit().putString("splish", "1").putString("agree", "agree").commit();
    }

    /** Logs in, selects every line of the cart tab and presses 确认下单; waits for the default address. */
    private static ConfirmOrderActivity checkout(String mobile) {
        MainActivity main = MainTest.mainScreen(mobile);
        main.findViewById(R.id.lay_car).performClick();
        // The cart list is null until its tab is built, and its adapter fills after a reply, so
        // both are checked before the count; the seeded cart is expected to hold exactly one line.
        AppRun.waitFor(() -> main.findViewById(R.id.lv_car) != null && ((ListView) main.findViewById(R.id.lv_car)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.lv_car)).getAdapter().getCount() == 1);
        main.findViewById(R.id.lay_ckall).performClick();
        main.findViewById(R.id.lay_order).performClick();
        // follow waits for the started intent and launches it, so the cast fails if the order
        // button opened some other screen.
        ConfirmOrderActivity c = (ConfirmOrderActivity) AppRun.follow(main);
        AppRun.waitFor(() -> shown(c).contains("地址：浙江省杭州市西湖区文三路90号澜庭大厦8楼"));
        // Sleeping lets the other replies requested on opening arrive, and the idle turn that
        // follows delivers them on the main looper before the caller's first tap.
        pause(); // the other replies on opening (IsCode, MyLevel, CloudContract) are in
        // A condition that is already true returns after one turn of the main looper, so this only
        // runs the tasks posted while the thread slept.
        AppRun.waitFor(() -> true);
        return c;
    }

    /** 货运方式 快递, then the carrier 中通快递 (online freight only): the freight is quoted. */
    private static void byExpress(ConfirmOrderActivity c) {
        c.findViewById(R.id.lay_selectWuLiu).performClick();
        // The first row of the delivery-type sheet; the pause after it clears the double-tap guard
        // before the carrier row is opened.
        pick(0);
        pause();
        AppRun.waitFor(() -> true);
        c.findViewById(R.id.lay_selectKuaidi).performClick();
        pick(1);
        // The freight only shows 10.00 after the quote comes back, so this wait also proves the
        // carrier's row was taken.
        AppRun.waitFor(() -> text(c, R.id.tv_yunfei).equals("10.00"));
        assertEquals("线上支付", text(c, R.id.tv_zhifu));
    }

    /** 提交订单, then 确定 in the confirmation dialog. */
    private static void submit(ConfirmOrderActivity c) {
        c.findViewById(R.id.lay_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Asserting before the press makes the test fail on the wrong dialog, instead of clicking
        // a btn_ok that belongs to another dialog.
        assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("确认订单"));
        confirm.findViewById(R.id.btn_ok).performClick();
    }

    /** Picks a row of the action sheet the screen shows (it closes on the pick). */
    private static void pick(int position) {
        // A one-element array lets the lambda store the sheet it finds, since a lambda cannot
        // assign a local variable.
        ActionSheetDialog[] sheet = new ActionSheetDialog[1];
        AppRun.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only a sheet that is still showing is kept, so a sheet closed by an earlier pick
                // is skipped; when several are open, the last one in the shown list wins.
                if (d instanceof ActionSheetDialog && d.isShowing()) sheet[0] = (ActionSheetDialog) d;
            }
            return sheet[0] != null;
        });
        // The sheet's rows are the first ListView found inside its window.
        clickRow(find(sheet[0].getWindow().getDecorView(), ListView.class), position);
    }

    private static void clickRow(ListView lv, int position) {
        // A fresh row view is built with no recycled view, so the click works even when the list
        // has not been laid out; the position is passed again as the row id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /** The finished screen hands its result to the screen that started it for a result. */
    private static void returnResult(Activity child, Activity parent) {
        // A result is only handed back from a screen that has called finish, so a screen that
        // stayed open fails here instead of delivering an empty result.
        assertTrue(child.isFinishing());
        // receiveResult looks up the request the child's starting intent was launched with and
        // calls the parent's onActivityResult with the child's result code and data.
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
    }

    /** The screens ignore a second tap within a second (double-tap guards): the user waits. */
    private static void pause() {
        try {
            // 1100 ms is just over the one-second guard, so the next tap is not ignored.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static <T> T find(View v, Class<T> type) {
        // Depth-first in child order: the root itself counts, the first match wins, and null comes
        // back when no view of that type exists.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static String shown(Activity a) {
        return MainTest.shown(a);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject lastOrder() {
        // The newest order is the last in the store's list; an empty list would throw here, so
        // call this only after an order was placed.
        return server.store.list("orders").get(server.store.list("orders").size() - 1).getAsJsonObject();
    }

    // ---- order and pay ----

    @Test
    public void aCartOrderPaidWithAlipayEndsNotPaid() {
        ConfirmOrderActivity c = checkout("13800000001");
        byExpress(c);
        // 478.00 is the order total after the 10.00 freight quote; the coupon test below expects
        // 458.00 once 20 is taken off.
        assertTrue(AppRun.texts(c).contains("478.00"));
        AppRun.type(c, R.id.et_remark, "周五前发货");
        c.findViewById(R.id.lay_zfb).performClick();
        submit(c);
        Activity result = AppRun.follow(c);
        assertTrue(result instanceof ResultActivity);
        // The payment leaves the order unpaid, so the result screen must show the failure text and
        // not the success text.
        assertTrue(shown(result).contains("支付失败"));
        assertFalse(shown(result).contains("支付成功"));

        JsonObject order = lastOrder();
        assertEquals("1", order.get("buyerId").getAsString());
        assertEquals("AliPay", order.get("payChannel").getAsString());
        // Status "1" is the status expected for every order left unpaid in these tests.
        assertEquals("1", order.get("orderStatus").getAsString());
        assertEquals(478.0, order.get("payAmount").getAsDouble(), 0.001);
        assertEquals("中通快递", order.get("logisticsCompany").getAsString());
        assertEquals("周五前发货", order.get("remark").getAsString());
        // Checking out removes the cart line sc1 from the server.
        assertNull(server.store.first("carts", "cartId", "sc1"));
        // The stored stock of g1 must read 494 once the order is placed.
        assertEquals(494, server.store.first("goods", "goodsId", "g1").get("stock").getAsInt());
    }

    @Test
    public void theWeChatChoiceAsksForAWeChatPayment() {
        ConfirmOrderActivity c = checkout("13800000001");
        byExpress(c);
        c.findViewById(R.id.lay_wx).performClick();
        submit(c);
        AppRun.toast("提交成功");
        JsonObject order = lastOrder();
        assertEquals("WxPay", order.get("payChannel").getAsString());
        assertTrue(order.has("prepayId"));
        assertEquals("1", order.get("orderStatus").getAsString());
        // no WeChat app here: nothing comes back to say it was paid
        assertNull(Shadows.shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void aBankCardPaymentEndsNotPaid() {
        ConfirmOrderActivity c = checkout("13800000001");
        byExpress(c);
        c.findViewById(R.id.lay_gongshang).performClick();
        submit(c);
        // The bank-card choice opens a payment screen; handing its result back leads
        // ConfirmOrderActivity to start the result screen.
        Activity plugin = AppRun.follow(c);
        returnResult(plugin, c);
        Activity result = AppRun.follow(c);
        assertTrue(shown(result).contains("支付失败"));
        JsonObject order = lastOrder();
        assertEquals("UnionPayCard", order.get("payChannel").getAsString());
        assertEquals("1", order.get("orderStatus").getAsString());
    }

    @Test
    public void aGoodsCouponLowersTheOrderPaidByScanning() {
        ConfirmOrderActivity c = checkout("13800000001");
        byExpress(c);
        c.findViewById(R.id.lay_coupon).performClick();
        ChoiceCouponActivity choose = (ChoiceCouponActivity) AppRun.follow(c);
        AppRun.waitFor(() -> shown(choose).contains("满200减20"));
        assertTrue(shown(choose).contains("仅限澜庭玉肌精华液可用"));
        assertTrue(shown(choose).contains(validity("1")));
        // The first row is the goods coupon whose texts were checked above.
        clickRow((ListView) choose.findViewById(R.id.lv_coupon), 0);
        returnResult(choose, c);
        assertEquals("-20", text(c, R.id.tv_coupon));
        // 478.00 less the 20 off gives 458.00, the figure the scan-code screen must also show.
        AppRun.waitFor(() -> AppRun.texts(c).contains("458.00"));

        // The scan-code payment is already checked when the screen opens, so submit goes to
        // CodeActivity without any payment tap.
        assertTrue(((android.widget.RadioButton) c.findViewById(R.id.ck_code)).isChecked());
        submit(c);
        Activity code = AppRun.follow(c);
        assertTrue(code instanceof CodeActivity);
        assertTrue(shown(code).contains("应付金额：¥458.00"));
        assertNotNull(((ImageView) code.findViewById(R.id.img_code)).getDrawable());
        code.findViewById(R.id.btn_finish).performClick();
        Activity result = AppRun.follow(code);
        assertTrue(shown(result).contains("提交成功"));
        assertFalse(shown(result).contains("支付成功"));
        // Runs the main-looper tasks due within the next 10 seconds before the browse button is
        // pressed.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        result.findViewById(R.id.btn_liulan).performClick();
        assertTrue(AppRun.started(result).getComponent().getClassName().endsWith("BuyOrderActivity"));

        JsonObject order = lastOrder();
        assertEquals("SaoBei", order.get("payChannel").getAsString());
        assertEquals("1", order.get("couponId").getAsString());
        assertEquals(458.0, order.get("payAmount").getAsDouble(), 0.001);
        assertEquals("1", order.get("orderStatus").getAsString());
        // Submitting marks coupon 1 as used on the server.
        assertTrue(server.store.first("coupons", "id", "1").get("used").getAsBoolean());
    }

    @Test
    public void goodsAndFreightCouponsExcludeEachOther() {
        // The store is changed before checkout so the app reads the changed coupons: coupon 1
        // becomes exclusive, and coupon 2 gets a threshold of 0, which is why it reads 满0减10.
        server.store.first("coupons", "id", "1").addProperty("exclusive", true);
        server.store.first("coupons", "id", "2").addProperty("conditions", "0");
        ConfirmOrderActivity c = checkout("13800000001");
        byExpress(c);
        // a freight coupon first, then the exclusive goods coupon is refused
        c.findViewById(R.id.lay_coupon_freight).performClick();
        ChoiceCouponActivity freight = (ChoiceCouponActivity) AppRun.follow(c);
        AppRun.waitFor(() -> shown(freight).contains("满0减10"));
        clickRow((ListView) freight.findViewById(R.id.lv_coupon), 0);
        returnResult(freight, c);
        assertEquals("-10", text(c, R.id.tv_coupon_freight));
        // Kept so the test can show that the refused goods coupon leaves this text unchanged.
        String noGoodsCoupon = text(c, R.id.tv_coupon);
        c.findViewById(R.id.lay_coupon).performClick();
        ChoiceCouponActivity goods = (ChoiceCouponActivity) AppRun.follow(c);
        AppRun.waitFor(() -> shown(goods).contains("满200减20"));
        clickRow((ListView) goods.findViewById(R.id.lv_coupon), 0);
        returnResult(goods, c);
        // The refusal happens when the result is handed back, so the toast is already the latest
        // one.
        assertEquals("商品券为互斥券", AppRun.lastToast());
        assertEquals(noGoodsCoupon, text(c, R.id.tv_coupon));

        // without the freight coupon the goods coupon applies, and then no freight coupon may be chosen
        c.findViewById(R.id.lay_coupon_freight).performClick();
        ChoiceCouponActivity none = (ChoiceCouponActivity) AppRun.follow(c);
        // The no-coupon row clears the freight coupon, which allows the goods coupon on the next
        // pick.
        none.findViewById(R.id.lay_nouse).performClick();
        returnResult(none, c);
        c.findViewById(R.id.lay_coupon).performClick();
        ChoiceCouponActivity again = (ChoiceCouponActivity) AppRun.follow(c);
        AppRun.waitFor(() -> shown(again).contains("满200减20"));
        clickRow((ListView) again.findViewById(R.id.lv_coupon), 0);
        returnResult(again, c);
        assertEquals("-20", text(c, R.id.tv_coupon));
        c.findViewById(R.id.lay_coupon_freight).performClick();
        assertEquals("商品券是互斥券", AppRun.lastToast());
        // With an exclusive goods coupon applied, the freight row only shows a toast and starts no
        // screen.
        assertNull(Shadows.shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void theChecksBeforeSubmitting() {
        ConfirmOrderActivity c = checkout("13800000001");
        // Each refused tap shows a toast at once, so lastToast is read without waiting.
        c.findViewById(R.id.lay_submit).performClick();
        assertEquals("请选择运费付款方式", AppRun.lastToast());
        c.findViewById(R.id.lay_selectzhifu).performClick();
        assertEquals("请选择货运方式", AppRun.lastToast());
        c.findViewById(R.id.lay_selectWuLiu).performClick();
        pick(0);
        // The carrier row appears once a delivery type is chosen, so the freight-payment tap now
        // asks for a carrier.
        AppRun.waitFor(() -> shown(c).contains("快递公司"));
        c.findViewById(R.id.lay_selectzhifu).performClick();
        assertEquals("请选择快递公司", AppRun.lastToast());
        // 11 is the order count the test expects from the reset store, so none of the refused
        // submits placed an order.
        assertEquals(11, server.store.list("orders").size());
    }

    @Test
    public void aCityAgentIsSentToTheMeCentre() {
        // The user's first authorization gets vipNo "cl" before checkout, so the screen reads the
        // changed level when it opens.
        server.store.where("authorizations", "userId", "1").get(0).addProperty("vipNo", "cl");
        ConfirmOrderActivity c = checkout("13800000001");
        c.findViewById(R.id.lay_submit).performClick();
        AppRun.toast("您在本系列的级别不够！请到个人中心下单");
    }

    @Test
    public void aProbationaryAgentOrdersIntoTheCloudAfterTheContract() {
        server.store.where("authorizations", "userId", "1").get(0).addProperty("prepare", 1);
        ConfirmOrderActivity c = checkout("13800000001");
        c.findViewById(R.id.lay_submit).performClick();
        AppRun.toast("您现在还是准代理！请到下单到云仓");
        c.findViewById(R.id.lay_selectWuLiu).performClick();
        // The third row of the delivery-type sheet chooses the cloud warehouse.
        pick(2);
        assertEquals("云仓库", text(c, R.id.tv_wuliutype));
        c.findViewById(R.id.lay_submit).performClick();
        Dialog contract = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(contract.getWindow().getDecorView()).toString().contains("澜庭集云仓库服务协议"));
        contract.findViewById(R.id.btn_ok).performClick();
        // Accepting the contract stores it both in the app's preferences and on the server's user
        // record, and the test waits for the preference.
        AppRun.waitFor(() -> "1".equals(AccountTest.sp().getString("cloudOrderContract", "")));
        assertEquals("1", server.store.first("users", "id", "1").get("cloudOrderContract").getAsString());
        submit(c);
        Activity code = AppRun.follow(c);
        assertTrue(code instanceof CodeActivity);
        JsonObject order = lastOrder();
        // Delivery type "3" is the value stored for a cloud-warehouse order.
        assertEquals("3", order.get("deliveryType").getAsString());
        assertEquals("1", order.get("orderStatus").getAsString());
    }

    // ---- addresses ----

    /** From the checkout's address block into the address book. */
    private static ManagerAddressActivity addressBook(ConfirmOrderActivity c) {
        c.findViewById(R.id.lay_yes).performClick();
        ManagerAddressActivity book = (ManagerAddressActivity) AppRun.follow(c);
        // The address list fills after a reply, so the wait needs at least one row.
        AppRun.waitFor(() -> ((ListView) book.findViewById(R.id.lv_address)).getAdapter().getCount() > 0);
        return book;
    }

    private static View row(ManagerAddressActivity book, int position) {
        ListView lv = (ListView) book.findViewById(R.id.lv_address);
        // Builds a fresh row view each time; tapping its children runs the listeners the adapter
        // attaches in getView.
        return lv.getAdapter().getView(position, null, lv);
    }

    /** Waits for the wheel's items: until its list has come, a wheel takes no finger (a touch taken is cancelled). */
    static void waitForItems(LoopView wheel) {
        float y = wheel.getHeight() / 2f;
        // dispatchTouchEvent returns false until the wheel has its items, so the wait retries
        // until a touch is taken.
        AppRun.waitFor(() -> wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0)));
        // The taken touch is cancelled so that it never counts as a tap.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, y, 0));
    }

    /** A tap on the wheel's row {@code rows} below its centre, once its items are in; the wheel settles there. */
    private static void turn(LoopView wheel, int rows) {
        waitForItems(wheel);
        // One row is twice 16 sp tall; at a density of 1, 16 sp is 16 px, so a row is 32 px high.
        float item = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics());
        // With rows 1 on a wheel 200 px tall, the tap lands at 100 + 32 = 132 px, one row below
        // the centre.
        float y = wheel.getHeight() / 2f + rows * item;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        // One second of main-looper time lets the wheel finish settling on the tapped row.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void addAnAddressWithTheRegionWheels() {
        ManagerAddressActivity book = addressBook(checkout("13800000001"));
        book.findViewById(R.id.btn_add).performClick();
        AddAddressActivity add = (AddAddressActivity) AppRun.follow(book);
        AppRun.type(add, R.id.et_name, "周庭");
        AppRun.type(add, R.id.et_phone, "13800000009");
        AppRun.type(add, R.id.et_address, "深南大道1号");
        add.findViewById(R.id.btn_save).performClick();
        // Saving without a region is refused with a toast before any request is made.
        assertEquals("请选择地区", AppRun.lastToast());

        add.findViewById(R.id.lay_area).performClick();
        SelectShengShiQuActivity wheels = (SelectShengShiQuActivity) AppRun.follow(add);
        LoopView sheng = (LoopView) wheels.findViewById(R.id.wv_sheng);
        // The province wheel is ready once it has a width and stands on its first item.
        AppRun.waitFor(() -> sheng.getWidth() > 0 && ((LoopView) wheels.findViewById(R.id.wv_sheng)).getSelectedItem() == 0);
        LoopView qu = (LoopView) wheels.findViewById(R.id.wv_qu);
        waitForItems(qu); // the first province's first city's districts come without a turn
        // A turn of the province wheel reloads the city and district wheels, so the district wheel
        // is waited on again.
        turn(sheng, 1);
        waitForItems(qu);
        LoopView shi = (LoopView) wheels.findViewById(R.id.wv_shi);
        turn(shi, 1);
        assertEquals(1, shi.getSelectedItem());
        waitForItems((LoopView) wheels.findViewById(R.id.wv_qu)); // the city's districts
        wheels.findViewById(R.id.btn_save).performClick();
        returnResult(wheels, add);
        assertEquals("广东省深圳市福田区", text(add, R.id.tv_area));

        add.findViewById(R.id.btn_save).performClick();
        AppRun.toast("添加成功");
        JsonObject a = server.store.first("addresses", "addressDetails", "深南大道1号");
        assertEquals("1", a.get("userId").getAsString());
        // The district is stored as a code, not as the name shown on the screen.
        assertEquals("440304", a.get("district").getAsString());
        // A new address is not made the default.
        assertEquals("0", a.get("isDefault").getAsString());
    }

    @Test
    public void editMakeDefaultDeleteAndChooseAnAddress() {
        ConfirmOrderActivity c = checkout("13800000001");
        ManagerAddressActivity book = addressBook(c);
        assertEquals(2, ((ListView) book.findViewById(R.id.lv_address)).getAdapter().getCount());

        row(book, 1).findViewById(R.id.lay_bianji).performClick();
        AddAddressActivity edit = (AddAddressActivity) AppRun.follow(book);
        assertEquals("浙江省宁波市海曙区", text(edit, R.id.tv_area));
        AppRun.type(edit, R.id.et_address, "中山西路18号仓库");
        edit.findViewById(R.id.btn_save).performClick();
        AppRun.toast("修改成功");
        assertEquals("中山西路18号仓库", server.store.first("addresses", "deliveryAddressId", "a2").get("addressDetails").getAsString());

        // reInit reloads the list so that row 1 shows the edited address.
        book.reInit();
        AppRun.waitFor(() -> row(book, 1).findViewById(R.id.tv_address) != null
                && ((TextView) row(book, 1).findViewById(R.id.tv_address)).getText().toString().contains("中山西路18号仓库"));
        row(book, 1).findViewById(R.id.lay_moren).performClick();
        // The default mark is only visible after the server has stored the change.
        AppRun.waitFor(() -> row(book, 1).findViewById(R.id.tv_moren).getVisibility() == View.VISIBLE);
        assertEquals("1", server.store.first("addresses", "deliveryAddressId", "a2").get("isDefault").getAsString());
        // Making a2 the default clears the flag on a1.
        assertEquals("0", server.store.first("addresses", "deliveryAddressId", "a1").get("isDefault").getAsString());

        row(book, 0).findViewById(R.id.lay_del).performClick();
        // Deletion asks first; only the positive button removes the address.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认删除", Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> ((ListView) book.findViewById(R.id.lv_address)).getAdapter().getCount() == 1);
        assertNull(server.store.first("addresses", "deliveryAddressId", "a1"));

        // Row 0 is now a2, since a1 was deleted.
        clickRow((ListView) book.findViewById(R.id.lv_address), 0);
        returnResult(book, c);
        assertEquals("地址：浙江省宁波市海曙区中山西路18号仓库", text(c, R.id.tv_address));
    }

    // ---- my coupons ----

    private static CouponActivity coupons(String mobile) {
        MainActivity main = MainTest.mainScreen(mobile);
        main.findViewById(R.id.lay_wode).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.ll_coupon) != null);
        // ll_coupon is tapped through touch because it acts on the finger lifting rather than on a
        // click.
        AppRun.touch(main.findViewById(R.id.ll_coupon));
        return (CouponActivity) AppRun.follow(main);
    }

    @Test
    public void browseMyCouponsAndExchangeOne() {
        // A copy of coupon 3 with id 30 and later dates supplies an expired coupon on the third
        // tab.
        JsonObject expired = server.store.first("coupons", "id", "3").deepCopy();
        expired.addProperty("id", "30");
        expired.addProperty("dateStart", "2026-10-01");
        expired.addProperty("dateEnd", "2026-11-30");
        server.store.list("coupons").add(expired);
        for (int i = 0; i < 15; i++) {
            JsonObject more = server.store.first("coupons", "id", "1").deepCopy();
            // Ids run from "100" for i = 0 to "1014" for i = 14, so none clashes with a seeded
            // coupon.
            more.addProperty("id", "10" + i);
            more.addProperty("shown", true);
            server.store.list("coupons").add(more);
        }
        CouponActivity mine = coupons("13800000001");
        ViewPager tabs = (ViewPager) mine.findViewById(R.id.vp_coupon);
        AppRun.waitFor(() -> shown(mine).contains(validity("1")));
        tabs.setCurrentItem(1);
        AppRun.waitFor(() -> shown(mine).contains("永久有效"));
        tabs.setCurrentItem(2);
        AppRun.waitFor(() -> shown(mine).contains("有效期：2026-10-01~2026-11-30"));
        // the goods coupons, chosen again, load their second page once
        tabs.setCurrentItem(0);
        // The first fragment holds the goods coupons; its RecyclerView is found inside its view.
        RecyclerView goods = ResourcesTest.recycler(mine.getSupportFragmentManager().getFragments().get(0).getView());
        // The first page holds 15 of the goods coupons.
        AppRun.waitFor(() -> goods.getAdapter().getItemCount() == 15);
        AppRun.waitFor(() -> {
            // Each drag may ask for the next page, and the wait stops once the count changes.
            ResourcesTest.dragUp(goods);
            return goods.getAdapter().getItemCount() != 15;
        });
        // 16 is the 15 copies plus coupon 1 itself.
        assertEquals(16, goods.getAdapter().getItemCount());
        tabs.setCurrentItem(2);
        ArrayList<View> exchange = new ArrayList<>();
        mine.getWindow().getDecorView().findViewsWithText(exchange, "兑换", View.FIND_VIEWS_WITH_TEXT);
        // Only the visible exchange buttons stay in the list, since other views may contain the
        // same text.
        exchange.removeIf(v -> v.getId() != R.id.tv_exhange || v.getVisibility() != View.VISIBLE);
        assertEquals(1, exchange.size()); // the expired one has lost its 兑换

        exchange.get(0).performClick();
        Activity order = AppRun.follow(mine);
        assertTrue(order instanceof ExChangeOrderActivity);
        assertTrue(shown(order).contains("澜庭水润面霜"));
        // The exchange screen lists the goods of coupon 3 with a quantity of two.
        assertTrue(shown(order).contains("x2"));

        // the goods come free; the freight is paid on delivery
        AppRun.waitFor(() -> shown(order).contains("文三路90号"));
        pause();
        AppRun.waitFor(() -> true);
        order.findViewById(R.id.lay_selectseries).performClick();
        // The first rows choose the series, the delivery type and the carrier, with a pause after
        // each so the double-tap guards let the next tap through.
        pick(0);
        order.findViewById(R.id.lay_selectWuLiu).performClick();
        pick(0);
        pause();
        AppRun.waitFor(() -> true);
        order.findViewById(R.id.lay_selectKuaidi).performClick();
        pick(0);
        pause();
        AppRun.waitFor(() -> true);
        order.findViewById(R.id.lay_selectzhifu).performClick();
        // The second freight-payment row is payment on delivery, which the freight text then
        // reads.
        pick(1);
        AppRun.waitFor(() -> text(order, R.id.tv_yunfei).equals("货到付款"));
        order.findViewById(R.id.lay_submit).performClick();
        Activity result = AppRun.follow(order);
        assertTrue(shown(result).contains("提交成功"));
        JsonObject placed = lastOrder();
        assertEquals("3", placed.get("exchangeCouponId").getAsString());
        assertEquals("顺丰速运", placed.get("logisticsCompany").getAsString());
        // An exchanged order costs nothing to pay.
        assertEquals(0.0, placed.get("payAmount").getAsDouble(), 0.001);
        assertTrue(server.store.first("coupons", "id", "3").get("used").getAsBoolean());
    }

    @Test
    public void redeemACouponCode() {
        CouponActivity mine = coupons("13800000001");
        mine.findViewById(R.id.btn_Exchange).performClick();
        ExchangeActivity redeem = (ExchangeActivity) AppRun.follow(mine);
        redeem.findViewById(R.id.btn_exchange).performClick();
        // An empty code is refused with a toast, without any request.
        assertEquals("请输入cdk", AppRun.lastToast());
        AppRun.type(redeem, R.id.et_code, "LTJNOSUCH");
        redeem.findViewById(R.id.btn_exchange).performClick();
        AppRun.toast("兑换码不存在，请核对后重新输入");
        // Waits past the double-tap guard so the second exchange tap is not ignored.
        pause();
        AppRun.type(redeem, R.id.et_code, "LTJGOODS30");
        redeem.findViewById(R.id.btn_exchange).performClick();
        AppRun.toast("兑换成功，获得商品券：满300减30");
        // Redeeming records user 1 as the one who used the code.
        assertEquals("1", server.store.first("cdks", "cdk", "LTJGOODS30").get("usedBy").getAsString());
        AppRun.waitFor(() -> redeem.getSupportFragmentManager().findFragmentByTag("coupon") instanceof GiftDialogFragment);
        // A successful exchange clears the code field.
        assertEquals("", text(redeem, R.id.et_code));
    }

    /** How a coupon's validity reads; the seed's dates follow the current month. */
    private String validity(String couponId) {
        // Reads the dates from the store, so the expected text follows whatever dates the coupon
        // holds.
        JsonObject c = server.store.first("coupons", "id", couponId);
        return "有效期：" + c.get("dateStart").getAsString() + "~" + c.get("dateEnd").getAsString();
    }
}
