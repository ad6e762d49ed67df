/*
 * Drives the dealer features reached from the 我的 tab under Robolectric against the StandInServer
 * store: monthly performance, region and provincial rankings, the certificate, the dealer tree and
 * statements, rewards, invitations, rebates and points, order requests and promotion requests.
 * Each test logs in through me, opens a row, and walks each started screen with AppRun.follow.
 * Picker screens are launched and their results handed back by hand in choose, because Robolectric
 * starts no activity on its own. Assertions read the visible text, polled by see until
 * asynchronous loads arrive, and the server store's collections, to check what the app actually
 * sent.
 */
package com.evnorix.lantingji;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnorix.lantingji.activity.BaoBiaoActivity;
import com.evnorix.lantingji.activity.CertificateActivity;
import com.evnorix.lantingji.activity.CoinsRulesActivity;
import com.evnorix.lantingji.activity.CurOrderActivity;
import com.evnorix.lantingji.activity.DaQuPaiMingActivity;
import com.evnorix.lantingji.activity.DuiZhangActivity;
import com.evnorix.lantingji.activity.FaFangJiangLiActivity;
import com.evnorix.lantingji.activity.JingXiaoShangDetailActivity;
import com.evnorix.lantingji.activity.MainActivity;
import com.evnorix.lantingji.activity.MyFanLiActivity;
import com.evnorix.lantingji.activity.MyRecommendActivity;
import com.evnorix.lantingji.activity.OrderApplyDeatilActivity;
import com.evnorix.lantingji.activity.ShengDaiPaiMingActivity;
import com.evnorix.lantingji.share.Params;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import io.github.lijunguan.imgselector.ImageSelectorActivity;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Dealer network, performance, rankings, certificate, rewards and applications, from 我的. */
@RunWith(RobolectricTestRunner.class)
public class DealersTest {

    /**
     * The shared server from AppRun; tests add rows to its store before logging in and read back
     * what the screens wrote.
     */
    private StandInServer server;

    /** The seed's orders are rebased to this month (Store): ¥1464 this month, ¥1872 the month before. */
    private static final YearMonth MONTH = YearMonth.now();
    /**
     * Four-digit year and two-digit month with the Chinese year and month marks, matching what
     * tv_date shows for a month.
     */
    private static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("yyyy年MM月");
    /**
     * Year total is this month plus last month, 1464 + 1872 = 3336, except in January, when last
     * month falls in the previous year and only this month's 1464 counts.
     */
    private static final String YEAR_TOTAL = MONTH.getMonthValue() == 1 ? "1464.00" : "3336.00";

    @Before
    public void setUp() {
        server = AppRun.server();
        // Written with commit rather than apply so the values are on disk before the first screen
        // is built.
        AccountTest.sp().edit().putString("splish", "1").putString("agree", "agree").commit();
    }

    @Test
    public void performanceAgainstTheTargetByMonthWithOrdersAndStatement() {
        Activity yeji = row(me("13800000002"), R.id.ll_myyeji);
        // Both totals load asynchronously, so the test polls until both match before reading the
        // other fields.
        AppRun.waitFor(() -> text(yeji, R.id.tv_dangqian).equals("1464.00") && text(yeji, R.id.tv_niandu).equals(YEAR_TOTAL));
        assertEquals("30000.00", text(yeji, R.id.tv_biaozhun));
        assertEquals("省级代理", text(yeji, R.id.tv_levelname));
        assertEquals("未达标", text(yeji, R.id.tv_isdabiao));
        yeji.findViewById(R.id.iv_left).performClick();
        // One step back from this month shows last month's seeded 1872.
        AppRun.waitFor(() -> text(yeji, R.id.tv_dangqian).equals("1872.00"));
        assertEquals(MONTH.minusMonths(1).format(LABEL), text(yeji, R.id.tv_date));
        // The first tap returns to this month; the second would pass it, so it is refused with a
        // toast and the label stays on this month.
        yeji.findViewById(R.id.iv_right).performClick();
        yeji.findViewById(R.id.iv_right).performClick();
        assertEquals("选择的时间不能大于本月", AppRun.lastToast());
        assertEquals(MONTH.format(LABEL), text(yeji, R.id.tv_date));

        yeji.findViewById(R.id.lay_cur).performClick();
        Activity orders = AppRun.follow(yeji);
        assertTrue(orders instanceof CurOrderActivity);
        see(orders, "LT202612050001");
        yeji.findViewById(R.id.btn_wenzi).performClick();
        Activity statement = AppRun.follow(yeji);
        assertTrue(statement instanceof BaoBiaoActivity);
        // The statement screen lists months by their yyyy-MM form, which is YearMonth's toString.
        see(statement, MONTH.toString());
        assertTrue(shown(statement).contains("1464.00") && shown(statement).contains("1872.00"));
    }

    @Test
    public void theRegionRankingIsComputedFromTheSeededSales() {
        MainActivity main = me("13800000001");
        // The region ranking asks for a series first; item 0 is the first series in that dialog.
        forSeries(main, R.id.ll_fire, 0);
        Activity board = AppRun.follow(main);
        assertTrue(board instanceof DaQuPaiMingActivity);
        see(board, "周庭 业绩：" + YEAR_TOTAL);
        see(board, "林澜 业绩：0.00");
        assertEquals("1", text(board, R.id.tv_paiming));
        // The first entry on the company board is rank one, which shows the head image and hides
        // the numeric index.
        View first = ((android.view.ViewGroup) board.findViewById(R.id.hs_gongsibang)).getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_head).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_index).getVisibility());

        // Switching to the monthly board shows this month's 1464; stepping back shows last month's
        // 1872.
        board.findViewById(R.id.rb_yue).performClick();
        see(board, "周庭 业绩：1464.00");
        board.findViewById(R.id.iv_left).performClick();
        see(board, "周庭 业绩：1872.00");
    }

    @Test
    public void aPeerOutsideMyTeamIsRankedWithoutItsAmount() {
        // Adds a fourth user under user 1 in series 1 with a 500 order dated the 3rd of this
        // month, so user 2's board gains a peer outside its own team.
        server.store.list("authorizations").add(JsonParser.parseString(
                "{userId:'4',seriesId:1,vipNo:'pl',prepare:0,parentId:'1',referrerId:'1',myAuthorization:'LTJ2026005'}"));
        server.store.list("orders").add(JsonParser.parseString("{orderNo:'LT202612030009',buyerId:'4',sellerId:'1',"
                + "seriesId:1,orderStatus:'3',amount:500,createDate:'" + MONTH + "-03 10:00:00',shoppingType:'1'}"));
        MainActivity main = me("13800000002");
        // The empty default only applies if no login wrote a token; after me it holds this
        // session's token.
        String token = AccountTest.sp().getString("token", "");
        // The board is opened only after Params.IDLIST has been filled for this token, so it
        // cannot be built from an earlier session's list.
        AppRun.waitFor(() -> Params.IDLIST.startsWith(token + ","));
        forSeries(main, R.id.ll_fire, 0);
        Activity board = AppRun.follow(main);
        assertTrue(board instanceof ShengDaiPaiMingActivity);
        // The peer is listed by name with its amount masked as an asterisk.
        see(board, "QQ用户 业绩：*");
        see(board, "周庭 业绩：" + YEAR_TOTAL);
        assertEquals("1", text(board, R.id.tv_daqupaiming));
    }

    @Test
    public void otherLevelsHaveNoRanking() {
        MainActivity main = me("13800000003");
        forSeries(main, R.id.ll_fire, 0);
        assertEquals("当前级别没有排名", AppRun.lastToast());
        // No screen is started for a level without a ranking; only the toast appears.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theCertificateIsDrawnAndSavedToTheGallery() {
        MainActivity main = me("13800000001");
        forSeries(main, R.id.ll_certificate, 0);
        Activity cert = AppRun.follow(main);
        assertTrue(cert instanceof CertificateActivity);
        ImageView picture = cert.findViewById(R.id.iv);
        AppRun.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        // a certificate-sized page: the name is drawn at a fourteenth of its width
        assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() >= 500);
        cert.findViewById(R.id.btn_wenzi).performClick();
        assertEquals("保存成功", AppRun.lastToast());
        // Robolectric's shadow resolver records each insert, so exactly one saved image with a
        // JPEG MIME type proves a single save.
        List<ShadowContentResolver.InsertStatement> saved = Shadows.shadowOf(cert.getContentResolver()).getInsertStatements();
        assertEquals(1, saved.size());
        assertEquals("image/jpeg", saved.get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void theDealerTreeOpensADealerAndOurStatement() {
        Activity dealers = row(me("13800000001"), R.id.ll_dealer);
        ListView tree = dealers.findViewById(R.id.lv);
        see(dealers, "周庭");
        // img_more on the first row expands that dealer's own dealers in place, which brings the
        // sub-dealer into view.
        tree.getChildAt(0).findViewById(R.id.img_more).performClick();
        see(dealers, "陈集");
        // tv_detail on the same row opens that dealer's card instead of expanding it.
        tree.getChildAt(0).findViewById(R.id.tv_detail).performClick();
        Activity card = AppRun.follow(dealers);
        see(card, "姓名：周庭");
        see(card, "13800000002");
        // Seen from the superior, the card's button offers a reward to this dealer.
        assertEquals("发放奖励", text(card, R.id.btn_wenzi));

        card.findViewById(R.id.lay_duizhang).performClick();
        Activity bills = AppRun.follow(card);
        assertTrue(bills instanceof DuiZhangActivity);
        see(bills, "LT202612080001");
        see(bills, "LT202612070001");
        // lay_null is the empty-list placeholder; it stays hidden because two orders are listed.
        assertEquals(View.GONE, bills.findViewById(R.id.lay_null).getVisibility());
        bills.findViewById(R.id.btn_ok).performClick();
        // Submitting the statement query with no date chosen is refused before any request.
        assertEquals("请选择日期", AppRun.lastToast());
    }

    @Test
    public void myOwnSuperiorIsShownFromMyDealers() {
        Activity dealers = row(me("13800000002"), R.id.ll_dealer);
        dealers.findViewById(R.id.btn_wenzi).performClick();
        Activity card = AppRun.follow(dealers);
        assertTrue(card instanceof JingXiaoShangDetailActivity);
        see(card, "姓名：林澜");
        // lay_isshangji stays hidden on the card of one's own superior.
        assertEquals(View.GONE, card.findViewById(R.id.lay_isshangji).getVisibility());
    }

    @Test
    public void aRewardIsSentToASubDealerAndListed() {
        MainActivity main = me("13800000001");
        Activity dealers = row(main, R.id.ll_dealer);
        see(dealers, "周庭");
        ((ListView) dealers.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.tv_detail).performClick();
        Activity card = AppRun.follow(dealers);
        card.findViewById(R.id.btn_wenzi).performClick();
        Activity reward = AppRun.follow(card);
        see(reward, "周庭(13800000002)");
        // An amount typed as 88.5 is stored and shown with two decimals, 88.50.
        AppRun.type(reward, R.id.et_amount, "88.5");
        AppRun.type(reward, R.id.et_remark, "12月冲量奖励");
        reward.findViewById(R.id.btn_submit).performClick();
        AppRun.toast("已向周庭发放奖励¥88.50");
        assertTrue(reward.isFinishing());
        // The store is searched by the unique remark to find the bonus this submission created.
        JsonObject sent = server.store.first("bonuses", "remark", "12月冲量奖励");
        // The receiver is user 2, the dealer whose card the reward was opened from.
        assertEquals("2", sent.get("acceptUserInfoId").getAsString());
        assertEquals("88.50", sent.get("amount").getAsString());

        Activity mine = row(main, R.id.ll_myjiangli);
        mine.findViewById(R.id.rb_wojiangli).performClick();
        see(mine, "奖励：¥88.50");
        see(mine, "奖励：¥200.00");
    }

    @Test
    public void theRewardScreenPicksFromMyDealersAndChecksTheAmount() {
        me("13800000001");
        // no screen opens it without a dealer: this is the picker's own way in
        Activity reward = AppRun.launch(FaFangJiangLiActivity.class, new Intent().putExtra("seriesId", 1));
        // Validation runs in order: dealer chosen, then amount present, then amount above zero;
        // each step here trips the next check.
        reward.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择经销商", AppRun.lastToast());
        reward.findViewById(R.id.lay_dealer).performClick();
        choose(reward, 0);
        assertEquals("周庭", text(reward, R.id.tv_dealer));
        reward.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入奖励数额", AppRun.lastToast());
        // Zero passes the empty check but fails the greater-than-zero rule.
        AppRun.type(reward, R.id.et_amount, "0");
        reward.findViewById(R.id.btn_submit).performClick();
        assertEquals("奖励数额必须大于0", AppRun.lastToast());
    }

    @Test
    public void anInvitedAgentIsListedAmongMyInvitations() throws Exception {
        MainActivity main = me("13800000002");
        Activity invite = row(main, R.id.ll_invite);
        invite.findViewById(R.id.lay_series).performClick();
        choose(invite, 0);
        AppRun.type(invite, R.id.et_phone, "13800000011");
        AppRun.type(invite, R.id.et_name, "钱澜");
        invite.findViewById(R.id.btn_submit).performClick();
        AppRun.toast("邀请成功，已向钱澜发送邀请");
        // The invitation is recorded under the logged-in user 2 as inviter.
        assertEquals("2", server.store.first("invitations", "mobile", "13800000011").get("inviterId").getAsString());

        Activity mine = row(main, R.id.my_invitation);
        see(mine, "陈集");
        see(mine, "澜庭护肤 · 待注册");
        // Typing alone does not reload the list; the pull below makes the screen query again with
        // the search text.
        AppRun.type(mine, R.id.et_ordersearch, "钱");
        pull(mine);
        // The earlier invitee drops out once the filtered result replaces the list.
        AppRun.waitFor(() -> !shown(mine).contains("陈集"));
        assertTrue(shown(mine).contains("钱澜"));
        // btn_wenzi on this screen opens the page of the user who referred me.
        mine.findViewById(R.id.btn_wenzi).performClick();
        Activity referrer = AppRun.follow(mine);
        assertTrue(referrer instanceof MyRecommendActivity);
        see(referrer, "姓名：林澜");
    }

    @Test
    public void rewardsRebatesAndPointsAreListed() {
        MainActivity main = me("13800000002");
        Activity rewards = row(main, R.id.ll_myjiangli);
        see(rewards, "上级：林澜");
        see(rewards, "奖励我：¥200.00");

        Activity coins = row(main, R.id.ll_jifen);
        see(coins, "扫码积分");
        // The points total equals the single +300 scan entry in the history.
        assertEquals("300", text(coins, R.id.tv_jifen));
        assertTrue(shown(coins).contains("+300"));
        coins.findViewById(R.id.btn_rule).performClick();
        Activity rules = AppRun.follow(coins);
        assertTrue(rules instanceof CoinsRulesActivity);
        see(rules, "积分规则：");

        // 我的返利, for the referrer of 周庭
        AccountTest.sp().edit().putString("token", "").commit();
        // The token was blanked first so that me logs in as user 1 instead of reusing the session
        // of user 2.
        Activity rebates = row(me("13800000001"), R.id.ll_my_reword);
        assertTrue(rebates instanceof MyFanLiActivity);
        // A referral rebate line names the referred dealer and the order it came from.
        see(rebates, "推荐返利：周庭 订单LT202612050001");
        see(rebates, "28.08");
    }

    @Test
    public void anOrderRequestReachesTheSuperior() {
        Activity order = row(me("13800000003"), R.id.ll_order);
        // Checks run series first, then the order text; each empty field gets its own toast and
        // nothing is sent.
        order.findViewById(R.id.btn_order_save).performClick();
        assertEquals("请选择您订购的系列", AppRun.lastToast());
        order.findViewById(R.id.lay_series).performClick();
        choose(order, 0);
        order.findViewById(R.id.btn_order_save).performClick();
        assertEquals("请输入您订购的货物", AppRun.lastToast());
        AppRun.type(order, R.id.et_order_msg, "澜庭玉肌精华液 3瓶");
        order.findViewById(R.id.btn_order_save).performClick();
        AppRun.toast("订货成功，已发送");
        assertTrue(order.isFinishing());

        // Blanking the stored token lets the next me log in as the superior instead of reusing
        // this session.
        AccountTest.sp().edit().putString("token", "").commit();
        MainActivity superior = me("13800000002");
        Activity requests = row(superior, R.id.ll_order_apply);
        see(requests, "陈集");
        // The request row is reached through the text showing the applicant's phone number.
        tap(requests, "手机号：13800000003");
        Activity detail = AppRun.follow(requests);
        assertTrue(detail instanceof OrderApplyDeatilActivity);
        see(detail, "澜庭玉肌精华液 3瓶");
        // Opening the detail marks the application read on the server, isRead set to 1.
        assertEquals(1, server.store.first("orderApplications", "content", "澜庭玉肌精华液 3瓶").get("isRead").getAsInt());
        detail.findViewById(R.id.btn_call).performClick();
        // The call button opens the dialer with the number filled in rather than placing a call.
        Intent dial = AppRun.started(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());
    }

    @Test
    public void aProvincialAgentOrdersInTheMall() {
        Activity order = row(me("13800000002"), R.id.ll_order);
        order.findViewById(R.id.lay_series).performClick();
        choose(order, 0);
        AppRun.type(order, R.id.et_order_msg, "澜庭水润面霜 12瓶");
        order.findViewById(R.id.btn_order_save).performClick();
        // A provincial agent is sent to the mall; the screen stays open.
        assertEquals("您已是省代理，请到商城下单", AppRun.lastToast());
        assertFalse(order.isFinishing());
        // The application count is pinned at 2, so a stored request from this refused submit would
        // fail the test.
        assertEquals(2, server.store.list("orderApplications").size());
    }

    @Test
    public void aPromotionRequestCarriesItsPhotoAndIsNotRepeated() throws Exception {
        MainActivity main = me("13800000002");
        Activity promote = row(main, R.id.ll_promote);
        promote.findViewById(R.id.lay_levl).performClick();
        // Choosing a level before a series is refused with a toast.
        assertEquals("请先选择系列", AppRun.lastToast());
        fillPromotion(promote);
        RecyclerView photos = promote.findViewById(R.id.rv_promote);
        // Tapping the first photo cell starts the image selector, which in turn asks the system
        // picker for a picture.
        photos.getChildAt(0).findViewById(R.id.iv_item_apply_img).performClick();
        Intent pick = AppRun.started(promote);
        Activity selector = AppRun.launch(ImageSelectorActivity.class, pick);
        Intent system = Shadows.shadowOf(selector).getNextStartedActivity();
        // The content URI is served by the shadow resolver with a real small JPEG, so the selector
        // can read and decode it.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        Shadows.shadowOf(selector.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg()));
        // The system picker's answer goes to the selector first, then the selector's own result is
        // forwarded to the promotion screen.
        Shadows.shadowOf(selector).receiveResult(system, Activity.RESULT_OK, new Intent().setData(photo));
        Shadows.shadowOf(promote).receiveResult(pick, Shadows.shadowOf(selector).getResultCode(), Shadows.shadowOf(selector).getResultIntent());
        promote.findViewById(R.id.btn_promote_save).performClick();
        AppRun.toast("已申请，请等候通知！");
        JsonObject request = server.store.first("promotions", "userId", "2");
        // The first level offered for this user, shown as 大区代理, is stored as the target level code
        // ltj.
        assertEquals("ltj", request.get("targetLevel").getAsString());
        String image = request.getAsJsonArray("images").get(0).getAsString();
        // The image field holds an upload key; the store must hold non-empty bytes under it.
        assertTrue(server.store.upload(image).length > 0);

        Activity again = row(main, R.id.ll_promote);
        fillPromotion(again);
        again.findViewById(R.id.btn_promote_save).performClick();
        // While the first request is pending a second one is refused, leaving one promotion row
        // for user 2.
        AppRun.toast("申请还在审核，请勿重复申请");
        assertEquals(1, server.store.where("promotions", "userId", "2").size());
    }

    @Test
    public void aRegionAgentIsAlreadyAtTheTop() {
        Activity promote = row(me("13800000001"), R.id.ll_promote);
        promote.findViewById(R.id.lay_series).performClick();
        choose(promote, 0);
        promote.findViewById(R.id.lay_levl).performClick();
        Activity levels = AppRun.follow(promote);
        AppRun.toast("您已是最高级别！");
        // The level picker opens but lists no levels above a region agent.
        assertEquals(0, ((ListView) levels.findViewById(R.id.lv_list)).getAdapter().getCount());
    }

    // ---- the user's moves ----

    /** Logs in and opens 我的 once the user's series have come. */
    private static MainActivity me(String mobile) {
        // MainTest.mainScreen logs this mobile in; the 我的 tab is then opened.
        MainActivity main = MainTest.mainScreen(mobile);
        main.findViewById(R.id.lay_wode).performClick();
        // The level label gains a colon only once the user's series data has loaded, so later rows
        // see it.
        AppRun.waitFor(() -> text(main, R.id.tv_jibei).contains(":"));
        return main;
    }

    private static Activity row(MainActivity main, int id) {
        // AppRun.touch clicks the row, and follow returns the activity it started.
        AppRun.touch(main.findViewById(id));
        return AppRun.follow(main);
    }

    /** A 我的 row that first asks for the series. */
    private static void forSeries(MainActivity main, int id, int series) {
        AppRun.touch(main.findViewById(id));
        // The row opens a series dialog; its list item at the given index is clicked through
        // Robolectric's list shadow.
        Shadows.shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(series);
    }

    /** The picker the screen started: its row tapped, its answer handed back. */
    private static void choose(Activity from, int item) {
        // The picker is whatever activity the screen started; its class is resolved from the
        // intent's component name and launched with the same intent.
        Intent ask = AppRun.started(from);
        Activity picker;
        try {
            picker = AppRun.launch(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask);
        } catch (ClassNotFoundException e) {
            // Wrapped so callers need not declare the checked exception; a missing class fails the
            // test.
            throw new RuntimeException(e);
        }
        ListView rows = picker.findViewById(R.id.lv_list);
        // Waits until the list has more rows than the index, so index 0 needs at least one row.
        AppRun.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > item);
        Shadows.shadowOf(rows).performItemClick(item);
        // The picker's result code and intent are passed to the caller's onActivityResult under
        // the original request.
        Shadows.shadowOf(from).receiveResult(ask, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
    }

    private static void fillPromotion(Activity promote) {
        promote.findViewById(R.id.lay_series).performClick();
        choose(promote, 0);
        promote.findViewById(R.id.lay_levl).performClick();
        choose(promote, 0);
        // The first level offered after choosing the first series must read as the region level.
        assertEquals("大区代理", text(promote, R.id.tv_level));
        AppRun.type(promote, R.id.et_msg, "本年度团队业绩已达大区标准，申请升级");
    }

    /** Taps the list row that shows this text. */
    private static void tap(Activity a, String text) {
        // Waits for the text first, so find does not run before the list row is drawn.
        AppRun.waitFor(() -> shown(a).contains(text));
        // Searches the whole window tree for a TextView with exactly this text.
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The click listener sits on the row, not on the text view, so the search climbs parents
        // until it reaches the first view with one.
        v.performClick();
    }

    private static View find(View v, String text) {
        // Depth-first in child order: the first exact match wins, and null means no view holds the
        // text.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list pulled down: the screen reloads with what the search box holds. */
    private static void pull(Activity a) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private mListener field; reading it lets
        // the test run the refresh without a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.swipe_con))).onRefresh();
    }

    private static byte[] jpeg() {
        // A 40 by 30 bitmap compressed at quality 90 gives valid JPEG bytes for the picker to
        // decode and upload.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What the screen shows, line breaks as spaces. */
    private static String shown(Activity a) {
        // Text joined by AppRun.texts, with line breaks as spaces so one search phrase can cross a
        // wrapped line.
        return AppRun.texts(a).toString().replace('\n', ' ');
    }

    private static void see(Activity a, String text) {
        try {
            AppRun.waitFor(() -> shown(a).contains(text));
        } catch (AssertionError e) {
            // On timeout, the failure lists what the screen showed and the last toast, usually the
            // server's refusal message.
            throw new AssertionError("\"" + text + "\" not in " + shown(a) + " (" + AppRun.lastToast() + ")");
        }
    }
}
