package com.evnorix.lantingji;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnorix.lantingji.activity.MainActivity;
import com.evnorix.lantingji.activity.SaleOrderDetailActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Orders for buyer and seller, after-sales, returns and the cloud warehouse (jobs.md D1–D5, E1), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        AccountTest.sp().edit().putString("splish", "1").putString("agree", "agree").commit();
    }

    private String status(String orderbusId) {
        return server.store.first("orders", "orderbusId", orderbusId).get("orderStatus").getAsString();
    }

    /** The shopping-car tab of the main screen, then one of its order tiles. */
    private static Activity orders(String mobile, int tile) {
        AccountTest.sp().edit().putString("token", "").commit(); // the last user signed out
        MainActivity main = MainTest.mainScreen(mobile);
        main.findViewById(R.id.lay_car).performClick();
        AppRun.waitFor(() -> main.findViewById(tile) != null);
        main.findViewById(tile).performClick();
        return AppRun.follow(main);
    }

    /** The list row (a RecyclerView item) that shows this text. */
    private static View row(Activity a, String text) {
        View[] found = new View[1];
        AppRun.waitFor(() -> (found[0] = find(a.getWindow().getDecorView(), text)) != null);
        View v = found[0];
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Plays the camera: the scanner screen's capture fragment gets the scanned text. */
    private static void scan(Activity scanner, String text) {
        AppRun.waitFor(() -> capture(scanner) != null);
        capture(scanner).getAnalyzeCallback().onAnalyzeSuccess(null, text);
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
        Activity scanner = launch(request);
        scan(scanner, text);
        ShadowActivity s = Shadows.shadowOf(scanner);
        assertTrue(scanner.isFinishing());
        Shadows.shadowOf(caller).receiveResult(request, s.getResultCode(), s.getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent next) {
        try {
            return AppRun.launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void waitShown(Activity a, String text) {
        AppRun.waitFor(() -> MainTest.shown(a).contains(text));
    }

    @Test
    public void theSellerAcceptsConfirmsAndShipsAnOrderAndTheBuyerReceivesIt() {
        Activity list = orders("13800000001", R.id.lay_sale_queren);
        row(list, "LT202612080001").findViewById(R.id.btn_qrjieshou).performClick();
        Activity detail = AppRun.follow(list);
        waitShown(detail, "接受订单");
        detail.findViewById(R.id.lay_submit).performClick();
        AppRun.toast("已接受订单，请在收到货款后确认订单");
        waitShown(detail, "确认订单");
        detail.findViewById(R.id.lay_submit).performClick();
        AppRun.toast("订单已确认，请尽快发货");
        waitShown(detail, "确认发货");
        assertEquals("3", status("ob1"));
        for (String box : new String[]{"https://app.mall.example/qr?type=0&code=LTJ1B0001", "https://app.mall.example/qr?type=0&code=LTJ1B0002"}) {
            detail.findViewById(R.id.lay_daxiang).performClick();
            scanFor(detail, box);
        }
        detail.findViewById(R.id.lay_saomiaonum).performClick();
        scanFor(detail, "SF1302546987999");
        AppRun.waitFor(() -> ((TextView) detail.findViewById(R.id.et_wulicomp)).getText().toString().equals("顺丰速运"));
        detail.findViewById(R.id.lay_submit).performClick();
        AppRun.toast("发货成功");
        assertEquals("4", status("ob1"));
        assertEquals("2", server.store.first("codes", "qrCode", "LTJ1B0001").get("ownerId").getAsString());

        Activity buyer = orders("13800000002", R.id.lay_buy_shouhuo);
        View r = row(buyer, "LT202612080001");
        Shadows.shadowOf((android.widget.ListView) r.findViewById(R.id.lv_product)).performItemClick(0);
        Activity bought = AppRun.follow(buyer);
        waitShown(bought, "物流单号：SF1302546987999");
        bought.findViewById(R.id.lay_submit).performClick();
        AppRun.toast("确认收货成功");
        assertEquals("20", status("ob1"));
    }
}
