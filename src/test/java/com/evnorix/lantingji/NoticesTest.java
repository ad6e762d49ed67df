/*
 * Drives the notice list, the complaint and consultation forms and the FAQ through the real
 * screens, starting each test from a login on the me tab. Rows are found by their exact visible
 * text: find searches the view tree, row climbs from the match to the list item, tap clicks it the
 * way its list expects, and pick runs a picker screen that was started for a result and hands its
 * answer back. Each test checks both what the screens show and what the server's store now holds,
 * so seeded records such as notice ids, brand b1 and goods g2 are relied on.
 */
package com.evnorix.lantingji;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnorix.lantingji.activity.CoinsRulesActivity;
import com.evnorix.lantingji.activity.ComplainsActivity;
import com.evnorix.lantingji.activity.MainActivity;
import com.evnorix.lantingji.activity.NotifyActivity;
import com.evnorix.lantingji.activity.NotifyDeatilActivity;
import com.evnorix.lantingji.activity.ProductFanKuiActivity;
import com.evnorix.lantingji.activity.SplishActivity;
import com.evnorix.lantingji.activity.TouSuDetailActivity;
import com.evnorix.lantingji.activity.TouSuListActivity;
import com.evnorix.lantingji.activity.WenTiActivity;
import com.evnorix.lantingji.activity.YijianFankuiActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Notices, complaints and the FAQ, from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /**
     * Queried after each action to see what the app wrote, and edited to add a new notice.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        // Set before any screen exists, so every login starts from the same splish and agree
        // values.
        AccountTest.sp().edit().putString("splish", "1").putString("agree", "agree").commit();
    }

    /** Logs in and opens the 我的 tab. */
    private static MainActivity me(String mobile) {
        MainActivity main = MainTest.mainScreen(mobile);
        main.findViewById(R.id.lay_wode).performClick();
        // The notify row existing is the sign that the me tab's layout is in place.
        AppRun.waitFor(() -> main.findViewById(R.id.ll_notify) != null);
        return main;
    }

    /** The view showing exactly this text. */
    private static View find(View v, String text) {
        // Depth-first search for an exact text match. A view that is INVISIBLE or GONE prunes its
        // whole subtree, so hidden rows never match, and the first match in child order wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The list row showing this text, once it is shown. */
    private static View row(Activity a, String text) {
        // Waits until the text is on screen, then searches again, because the lambda cannot return
        // the view it found.
        AppRun.waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        View v = find(a.getWindow().getDecorView(), text);
        // Climbs until the parent is the RecyclerView or AdapterView, so the returned view is the
        // row itself. The text must lie inside such a list; otherwise the climb runs past the
        // window's root.
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A tap on the list row showing this text. */
    private static void tap(Activity a, String text) {
        View r = row(a, text);
        ViewParent p = r.getParent();
        // A ListView row is clicked through performItemClick with its own position and id, so the
        // list's item listener fires; other rows get a plain click.
        if (p instanceof ListView) {
            ListView lv = (ListView) p;
            int pos = lv.getPositionForView(r);
            lv.performItemClick(r, pos, lv.getItemIdAtPosition(pos));
        } else {
            r.performClick();
        }
    }

    /** Follows into the picker the screen opened for a result, taps the row and hands the answer back. */
    private static void pick(Activity from, String text) {
        // The request intent is the one the form started for a result; launching the picker with
        // it passes on the form's extras.
        Intent asked = AppRun.started(from);
        Activity picker = AppRun.launch(classOf(asked), asked);
        tap(picker, text);
        // A picker that does not finish after the tap fails the test here.
        assertTrue(picker.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(picker);
        // Handing back the original request intent lets the form's onActivityResult receive the
        // picker's code and data.
        Shadows.shadowOf(from).receiveResult(asked, shadow.getResultCode(), shadow.getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent i) {
        try {
            // Unchecked cast: the component is assumed to name an Activity class; a missing class
            // becomes a RuntimeException.
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static Activity complaints(MainActivity main) {
        // The complaints row reacts to a touch, hence AppRun.touch.
        AppRun.touch(main.findViewById(R.id.ll_complaints));
        Activity c = AppRun.follow(main);
        assertTrue(c instanceof ComplainsActivity);
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void readingANoticeClearsItsUnreadMarkAndTheBadge() {
        MainActivity main = me("13800000001");
        TextView badge = (TextView) main.findViewById(R.id.myView_notify);
        // The badge counts the one unread seeded notice for user 1.
        AppRun.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        AppRun.touch(main.findViewById(R.id.ll_notify));
        // The badge is hidden at the touch itself, before the list screen has opened.
        assertEquals(View.GONE, badge.getVisibility());
        Activity list = AppRun.follow(main);
        assertTrue(list instanceof NotifyActivity);
        View notice = row(list, "年终盘点通知");
        assertEquals(View.VISIBLE, notice.findViewById(R.id.iv_new).getVisibility());

        tap(list, "年终盘点通知");
        // Tapping the row hides its new mark in place, on the same row view found before the tap.
        assertEquals(View.GONE, notice.findViewById(R.id.iv_new).getVisibility());
        Activity detail = AppRun.follow(list);
        assertTrue(detail instanceof NotifyDeatilActivity);
        AppRun.waitFor(() -> MainTest.shown(detail).contains("12月28日至12月31日暂停发货"));
        assertTrue(MainTest.shown(detail).contains("盘点时间:"));
        assertEquals("年终盘点通知", text(detail, R.id.tv_notice));
        // Opening the detail marks notice 1 as read on the server, status 1.
        AppRun.waitFor(() -> server.store.first("notices", "id", "1").get("status").getAsInt() == 1);

        // a new notice comes; the next time the app starts the badge counts it alone
        JsonObject fresh = server.store.first("notices", "id", "3").deepCopy();
        // A copy of notice 3 becomes notice 4 for user 1.
        fresh.addProperty("id", 4);
        fresh.addProperty("userId", "1");
        server.store.list("notices").add(fresh);
        // Starting again from SplishActivity follows straight into the main screen, because the
        // stored token from the first login is kept.
        MainActivity again = (MainActivity) AppRun.follow(AppRun.launch(SplishActivity.class));
        again.findViewById(R.id.lay_wode).performClick();
        AppRun.waitFor(() -> again.findViewById(R.id.myView_notify) != null
                && again.findViewById(R.id.myView_notify).getVisibility() == View.VISIBLE);
        // The badge now reads 1 again: notice 1 is read, so only the new notice counts.
        assertEquals("1", text(again, R.id.myView_notify));
        AppRun.touch(again.findViewById(R.id.ll_notify));
        Activity list2 = AppRun.follow(again);
        assertEquals(View.VISIBLE, row(list2, "新品上市通知").findViewById(R.id.iv_new).getVisibility());
        assertEquals(View.GONE, row(list2, "年终盘点通知").findViewById(R.id.iv_new).getVisibility());
    }

    @Test
    public void aProductConsultationWithAPhotoAppearsInTheListWithNoReplyYet() throws Exception {
        MainActivity main = me("13800000001");
        Activity menu = complaints(main);
        menu.findViewById(R.id.lay_zixun).performClick();
        Activity form = AppRun.follow(menu);
        assertTrue(form instanceof ProductFanKuiActivity);

        form.findViewById(R.id.lay_pinpai).performClick();
        // Brand, then product, then feedback type, each through its own picker; the product picker
        // is reachable only once a brand is chosen.
        pick(form, "澜庭集");
        form.findViewById(R.id.lay_product).performClick();
        pick(form, "澜庭水润面霜");
        form.findViewById(R.id.lay_type).performClick();
        pick(form, "使用方法");
        assertEquals("澜庭水润面霜", text(form, R.id.tv_product));
        AppRun.type(form, R.id.et_msg, "面霜适合油性皮肤吗？");

        // a photo from the picker
        File photo = File.createTempFile("skin", ".jpg");
        // A 40×30 JPEG written with ImageIO serves as the picked photo.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        RecyclerView imgs = (RecyclerView) form.findViewById(R.id.rec_imgs);
        // The image grid's first cell, the add button, appears only after the list has laid out.
        AppRun.waitFor(() -> imgs.getChildCount() > 0);
        imgs.getChildAt(0).findViewById(R.id.iv_item_apply_img).performClick();
        Intent picker = AppRun.started(form);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // Answers the photo picker with RESULT_OK and the file path under "selected_result".
        Shadows.shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", chosen));

        form.findViewById(R.id.btn_save).performClick();
        AppRun.toast("咨询已提交，我们会尽快回复");
        assertTrue(form.isFinishing());
        JsonObject filed = server.store.first("complaints", "content", "面霜适合油性皮肤吗？");
        // A consultation is filed with the chosen brand and goods, objectType 1, and the one
        // photo.
        assertEquals("b1", filed.get("brandId").getAsString());
        assertEquals("g2", filed.get("goodsId").getAsString());
        assertEquals(1, filed.get("objectType").getAsInt());
        assertEquals(1, filed.getAsJsonArray("imgs").size());

        menu.findViewById(R.id.lay_list).performClick();
        AlertDialog kinds = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the kinds dialog opens the list of consultations.
        kinds.getListView().performItemClick(null, 0, 0);
        Activity list = AppRun.follow(menu);
        assertTrue(list instanceof TouSuListActivity);
        String no = filed.get("complainNo").getAsString();
        View mine = row(list, no);
        // The new entry, found by the complaintNo the server assigned, reads as unreplied, while
        // the seeded TS202611200001 reads as replied.
        assertEquals("未回复", ((TextView) mine.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("已回复", ((TextView) row(list, "TS202611200001").findViewById(R.id.tv_status)).getText().toString());
        tap(list, no);
        Activity detail = AppRun.follow(list);
        assertTrue(detail instanceof TouSuDetailActivity);
        AppRun.waitFor(() -> no.equals(text(detail, R.id.tv_num)));
        // The detail's reply field shows the no-reply text and the type chosen on the form.
        assertEquals("暂无回复", text(detail, R.id.tv_reply));
        assertEquals("使用方法", text(detail, R.id.tv_type));
    }

    @Test
    public void anotherComplaintGoesWithItsStarsToMySuperior() {
        MainActivity main = me("13800000002");
        Activity menu = complaints(main);
        menu.findViewById(R.id.lay_tousu).performClick();
        Activity form = AppRun.follow(menu);
        assertTrue(form instanceof YijianFankuiActivity);
        // The form for user 2 is prefilled with the superior's name and mobile, the seller account
        // 13800000001.
        AppRun.waitFor(() -> "林澜".equals(text(form, R.id.tv_name)));
        assertEquals("13800000001", text(form, R.id.tv_tel));

        // The third star sets the grade the server stores as 3.
        form.findViewById(R.id.img_xing3).performClick();
        form.findViewById(R.id.lay_type).performClick();
        pick(form, "发货物流");
        AppRun.type(form, R.id.et_msg, "物流太慢了");
        form.findViewById(R.id.btn_save).performClick();
        AppRun.toast("投诉已提交，感谢您的反馈");
        JsonObject filed = server.store.first("complaints", "content", "物流太慢了");
        assertEquals("2", filed.get("userId").getAsString());
        // A complaint is filed with objectType 0, against 1 for a consultation, and with the
        // picked type's id ct2.
        assertEquals(0, filed.get("objectType").getAsInt());
        assertEquals(3, filed.get("grade").getAsInt());
        assertEquals("ct2", filed.get("complainTypeId").getAsString());
    }

    @Test
    public void theFaqShowsTheAnswer() {
        MainActivity main = me("13800000001");
        main.findViewById(R.id.btn_shezhi).performClick();
        Activity settings = AppRun.follow(main);
        settings.findViewById(R.id.rl_more_wenti).performClick();
        Activity faq = AppRun.follow(settings);
        assertTrue(faq instanceof WenTiActivity);
        // The question row opens CoinsRulesActivity, which shows the answer text and the FAQ
        // title.
        tap(faq, "下单后多久发货？");
        Activity answer = AppRun.follow(faq);
        assertTrue(answer instanceof CoinsRulesActivity);
        assertTrue(text(answer, R.id.tv_content).contains("总部订单确认付款后48小时内发货"));
        assertTrue(MainTest.shown(answer).contains("常见问题"));
    }

    @Test
    public void aProductNeedsABrandFirstAndTheServerRefusesWhatIsMissing() {
        MainActivity main = me("13800000001");
        Activity menu = complaints(main);
        menu.findViewById(R.id.lay_zixun).performClick();
        Activity form = AppRun.follow(menu);
        form.findViewById(R.id.lay_product).performClick();
        // The product row refuses before a brand is chosen.
        assertEquals("请选择分类", AppRun.lastToast());
        form.findViewById(R.id.btn_save).performClick();
        // Saving checks type, then content, then the category, one toast at a time in that order.
        AppRun.toast("请选择反馈类型");
        form.findViewById(R.id.lay_type).performClick();
        pick(form, "产品功效");
        form.findViewById(R.id.btn_save).performClick();
        AppRun.toast("请填写反馈内容");
        AppRun.type(form, R.id.et_msg, "有效吗");
        form.findViewById(R.id.btn_save).performClick();
        AppRun.toast("请选择分类");
        assertFalse(form.isFinishing());
        // The store still holds only its two seeded complaints, so no request was filed.
        assertEquals(2, server.store.list("complaints").size());
    }
}
