/*
 * Drives the app's catalogue screens (search, mall, product detail, points mall, flash sales and
 * the cart) through Robolectric against the server and checks both what each screen shows and what
 * the server's store holds. Each test starts from setUp, which resets the server and writes two
 * preferences, then opens the main screen with a mobile number through MainTest.mainScreen; most
 * reach a screen through fromHome, which waits for the home data, taps a tile and launches
 * whatever activity was started. The row and tap helpers find list rows by their exact visible
 * text, and cartLine and count read the "carts" store, where mobile 13800000001 maps to userId "1"
 * and 13800000003 to "3".
 */
package com.evnorix.lantingji;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnorix.lantingji.activity.CarActivity;
import com.evnorix.lantingji.activity.ConfirmOrderActivity;
import com.evnorix.lantingji.activity.JIFenShangChengActivity;
import com.evnorix.lantingji.activity.JiFenProductDetailActivity;
import com.evnorix.lantingji.activity.MainActivity;
import com.evnorix.lantingji.activity.ProductDetailActivity;
import com.evnorix.lantingji.activity.ProductListActivity;
import com.evnorix.lantingji.activity.SearchActivity;
import com.evnorix.lantingji.activity.SelectPPTypeActivity;
import com.evnorix.lantingji.activity.ShangChengActivity;
import com.evnorix.lantingji.activity.XianShiGouActivity;
import com.evnorix.lantingji.activity.XianShiGouPDetailActivity;
import com.evnorix.lantingji.activity.XianShiYuShouActivity;
import com.evnorix.lantingji.activity.XianShiYuShouPDetailActivity;
import com.evnorix.lantingji.share.Params;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The catalogue and the cart, from the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Set fresh before each test; tests read its store to check quantities and may add lines to it
     * directly.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // AppRun.server calls reset on the store and clear on down before returning, so each test
        // starts from the server's own data.
        server = AppRun.server();
        // Written with commit, which is synchronous, before any activity is launched, so the main
        // screen reads these values on its first start.
        AccountTest.sp().edit().putString("splish", "1").putString("agree", "agree").commit();
    }

    private static String shown(Activity a) {
        return MainTest.shown(a);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The cart's total in its bottom bar (each line has a tv_totalPrice too). */
    private static String total(Activity a) {
        // The parent of lay_ckall is taken as the bottom bar; searching tv_totalPrice inside it
        // alone keeps a line's own tv_totalPrice from being found first.
        View bar = (View) a.findViewById(R.id.lay_ckall).getParent();
        return ((TextView) bar.findViewById(R.id.tv_totalPrice)).getText().toString();
    }

    /** The list row (the child of a ListView / RecyclerView) that shows this text. */
    private static View row(View v, String text) {
        // Views that are GONE or INVISIBLE are skipped with their whole subtree, so a hidden tab
        // cannot match.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The match is on the whole text, not a substring: "澜庭彩" does not match "澜庭彩妆".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), text);
            if (found == null) continue;
            // Inside an AdapterView or RecyclerView the list's direct child (the row) is returned;
            // other parents pass the result up unchanged. So a TextView in a ListView row yields
            // that row, nested lists yield the outermost list's row, and with no list the TextView
            // itself comes back. The first match in child order wins.
            boolean list = v instanceof AdapterView || v instanceof android.support.v7.widget.RecyclerView;
            return list ? ((ViewGroup) v).getChildAt(i) : found;
        }
        return null;
    }

    private static View row(Activity a, String text) {
        // Turns the main looper until the row appears (AppRun.waitFor gives up after ten seconds),
        // then searches once more to return it.
        AppRun.waitFor(() -> row(a.getWindow().getDecorView(), text) != null);
        return row(a.getWindow().getDecorView(), text);
    }

    /** A tap on the row showing this text (a ListView row reaches its OnItemClickListener). */
    private static void tap(Activity a, String text) {
        View r = row(a, text);
        // A ListView row gets performItemClick at the position the list reports for it, so the
        // list's OnItemClickListener runs; a RecyclerView row's parent is not an AdapterView, so
        // it gets performClick.
        if (r.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) r.getParent();
            int position = list.getPositionForView(r);
            list.performItemClick(r, position, list.getItemIdAtPosition(position));
        } else {
            r.performClick();
        }
    }

    /** Opens a home tile once the home page's data (its notice among it) is in: some tiles act only on that data. */
    private static Activity fromHome(MainActivity main, int tile) {
        // This notice is part of the home page's reply, so seeing it means that reply has been
        // applied.
        AppRun.waitFor(() -> shown(main).contains("澜庭玉肌精华液本月起按大箱6支起订"));
        main.findViewById(tile).performClick();
        // follow takes the intent the main screen started and launches that activity with it.
        return AppRun.follow(main);
    }

    private JsonObject cartLine(String userId, String goodsId) {
        for (JsonObject l : server.store.where("carts", "userId", userId)) {
            // A line for regular goods carries goodsId and a points-goods line carries
            // pointGoodsId; the first field present is compared.
            if (goodsId.equals(l.has("goodsId") ? l.get("goodsId").getAsString() : l.get("pointGoodsId").getAsString())) return l;
        }
        return null;
    }

    private int count(String userId, String goodsId) {
        JsonObject l = cartLine(userId, goodsId);
        // A missing line counts as 0, which is how a deleted line is checked.
        return l == null ? 0 : l.get("count").getAsInt();
    }

    @Test
    public void searchFindsASeededProduct() {
        MainActivity main = MainTest.mainScreen("13800000001");
        Activity search = fromHome(main, R.id.et_search);
        assertTrue(search instanceof SearchActivity);
        // Waits for the four items of gv_other before searching.
        AppRun.waitFor(() -> ((GridView) search.findViewById(R.id.gv_other)).getCount() == 4);
        EditText box = (EditText) search.findViewById(R.id.et_tsearch);
        box.setText("面霜");
        // Sends the keyboard's search action to the box, as pressing search on the keyboard would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity list = AppRun.follow(search);
        assertTrue(list instanceof ProductListActivity);
        AppRun.waitFor(() -> shown(list).contains("澜庭水润面霜"));
        assertTrue(shown(list).contains("¥60"));
        assertFalse(shown(list).contains("澜庭玉肌精华液"));
        // "jilu" holds the search history as one comma-separated string; after a single search it
        // holds only the keyword.
        assertEquals("面霜", AccountTest.sp().getString("jilu", ""));
    }

    @Test
    public void theHistoryShowsTheLastTenAndIsCleared() {
        // Twelve entries; the grid shows ten, newest first: k12, 口红, k10 … k3, so position 1 is
        // 口红.
        AccountTest.sp().edit().putString("jilu", "k1,k2,k3,k4,k5,k6,k7,k8,k9,k10,口红,k12").commit();
        MainActivity main = MainTest.mainScreen("13800000001");
        Activity search = fromHome(main, R.id.et_search);
        GridView mine = (GridView) search.findViewById(R.id.gv_mine);
        assertEquals(10, mine.getCount());
        assertEquals("k12", ((com.evnorix.lantingji.bean.SearchItemM.MapsBean) mine.getAdapter().getItem(0)).getGoodsName());
        // Picks 口红 from the history, which lists 澜庭丝绒口红.
        mine.performItemClick(null, 1, 1);
        Activity list = AppRun.follow(search);
        AppRun.waitFor(() -> shown(list).contains("澜庭丝绒口红"));
        search.findViewById(R.id.lay_del).performClick();
        assertEquals(0, mine.getAdapter().getCount());
        // The default "x" makes this fail if the key were removed instead of set to empty.
        assertEquals("", AccountTest.sp().getString("jilu", "x"));
    }

    @Test
    public void theMallAddsToTheCartAndTheCartShowsTheTotal() {
        MainActivity main = MainTest.mainScreen("13800000001");
        Activity mall = fromHome(main, R.id.lay_shop);
        assertTrue(mall instanceof ShangChengActivity);
        // tv_tcount shows 1 before anything is added and 2 once g2 joins userId 1's g1 line.
        AppRun.waitFor(() -> "1".equals(text(mall, R.id.tv_tcount)));
        AppRun.waitFor(() -> shown(mall).contains("澜庭彩"));
        tap(mall, "澜庭水润面霜");
        Activity detail = AppRun.follow(mall);
        assertTrue(detail instanceof ProductDetailActivity);
        // This goods opens at 6 pieces, and btn_jia adds another 6: 12 × 60 gives 合计：￥720.00.
        AppRun.waitFor(() -> "6".equals(text(detail, R.id.et_num)) && shown(detail).contains("￥60"));
        assertTrue(shown(detail).contains("澜庭护肤（大区代理）"));
        detail.findViewById(R.id.btn_jia).performClick();
        assertEquals("12", text(detail, R.id.et_num));
        assertEquals("合计：￥720.00", text(detail, R.id.tv_totalPrice));
        detail.findViewById(R.id.lay_submit).performClick();
        AppRun.toast("加入购物车成功");
        assertEquals(12, count("1", "g2"));
        AppRun.waitFor(() -> "2".equals(text(detail, R.id.tv_tcount)));

        mall.findViewById(R.id.f_car).performClick();
        Activity cart = AppRun.follow(mall);
        assertTrue(cart instanceof CarActivity);
        row(cart, "澜庭水润面霜");
        assertTrue(shown(cart).contains("澜庭玉肌精华液"));
        // Ticks every line, so the total sums both lines.
        cart.findViewById(R.id.lay_ckall).performClick();
        assertEquals("1188.00", total(cart));   // 6 × 78 + 12 × 60
        // Unticking the 精华液 line takes off 6 × 78: 1188 − 468 = 720.
        row(cart, "澜庭玉肌精华液").findViewById(R.id.img_is).performClick();
        assertEquals("720.00", total(cart));
    }

    @Test
    public void aVariantIsChosenAndBoughtNow() {
        MainActivity main = MainTest.mainScreen("13800000001");
        Activity mall = fromHome(main, R.id.lay_shop);
        tap(mall, "澜庭玉肌精华液");
        ProductDetailActivity detail = (ProductDetailActivity) AppRun.follow(mall);
        // lay_selectpp is shown only once the goods' data, which has variants, has loaded.
        AppRun.waitFor(() -> detail.findViewById(R.id.lay_selectpp).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.lay_selectpp).performClick();
        Intent choose = AppRun.started(detail);
        // The variant screen is built from the started intent and its result is passed back by
        // hand with receiveResult and the same intent.
        Activity pp = AppRun.launch(SelectPPTypeActivity.class, choose);
        ListView variants = (ListView) pp.findViewById(R.id.lv_list);
        assertEquals(2, variants.getCount());
        // Position 1 is the second of the two variants, which the detail shows as 澜庭玉肌精华液（50ml） at
        // ￥122.
        Shadows.shadowOf(variants).performItemClick(1);
        pp.findViewById(R.id.btn_save).performClick();
        assertEquals(Params.N101, Shadows.shadowOf(pp).getResultCode());
        Shadows.shadowOf(detail).receiveResult(choose, Params.N101, new Intent());
        AppRun.waitFor(() -> shown(detail).contains("￥122") && "6".equals(text(detail, R.id.et_num)));
        assertEquals("澜庭玉肌精华液（50ml）", text(detail, R.id.tv_ppname));

        detail.findViewById(R.id.lay_pay).performClick();
        Intent pay = AppRun.started(detail);
        assertEquals(ConfirmOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("pay", pay.getStringExtra("ptype"));
        // Buying now hands the goods to the order screen through the static Params.Temp_CarPro,
        // here g4 with count 6.
        assertEquals("g4", Params.Temp_CarPro.get(0).getGoodsId());
        assertEquals("6", Params.Temp_CarPro.get(0).getGoodsCount());
        Activity confirm = AppRun.launch(ConfirmOrderActivity.class, pay);
        AppRun.waitFor(() -> shown(confirm).contains("澜庭玉肌精华液（50ml）"));
    }

    @Test
    public void theServerRefusesMoreThanTheStock() {
        MainActivity main = MainTest.mainScreen("13800000001");
        Activity mall = fromHome(main, R.id.lay_shop);
        tap(mall, "澜庭玉肌精华液");
        Activity detail = AppRun.follow(mall);
        AppRun.waitFor(() -> "6".equals(text(detail, R.id.et_num)));
        // 600 is over the stock of 500; the server refuses and userId 1's existing g1 line stays
        // at 6.
        AppRun.type(detail, R.id.et_num, "600");
        detail.findViewById(R.id.lay_submit).performClick();
        AppRun.toast("库存不足，最多可购买500件");
        assertEquals(6, count("1", "g1"));
    }

    @Test
    public void goodsOfAnotherSeriesWaitForThatSeriesToBeChosen() {
        MainActivity main = MainTest.mainScreen("13800000001");
        Activity mall = fromHome(main, R.id.lay_shop);
        // Waits for the first series' goods before switching to the 澜庭彩 tab.
        row(mall, "澜庭水润面霜");
        tap(mall, "澜庭彩");
        tap(mall, "澜庭丝绒口红");
        Activity detail = AppRun.follow(mall);
        // This goods opens at 10 pieces; adding it is refused until its own series is chosen.
        AppRun.waitFor(() -> "10".equals(text(detail, R.id.et_num)));
        detail.findViewById(R.id.lay_submit).performClick();
        AppRun.toast("该商品属于「澜庭彩妆」系列，请切换系列后再加入购物车");
        detail.findViewById(R.id.lay_level).performClick();
        AlertDialog series = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(series.getWindow().getDecorView()).contains("请选择系列"));
        // Position 1 in the series dialog is the second series, and the line is then stored with
        // seriesId 2.
        Shadows.shadowOf(series.getListView()).performItemClick(1);
        AppRun.waitFor(() -> text(detail, R.id.tv_level).equals("澜庭彩妆（省级代理）"));
        detail.findViewById(R.id.lay_submit).performClick();
        AppRun.toast("加入购物车成功");
        assertEquals("2", cartLine("1", "g3").get("seriesId").getAsString());
    }

    @Test
    public void thePointsMallFillsThePointsCart() {
        MainActivity main = MainTest.mainScreen("13800000001");
        Activity mall = fromHome(main, R.id.lay_jifenshop);
        assertTrue(mall instanceof JIFenShangChengActivity);
        tap(mall, "澜庭定制围裙");
        Activity detail = AppRun.follow(mall);
        assertTrue(detail instanceof JiFenProductDetailActivity);
        AppRun.waitFor(() -> shown(detail).contains("200积分"));
        detail.findViewById(R.id.btn_jia).performClick();
        // The apron is 200 points and btn_jia adds one: 2 × 200 gives 400.00 points.
        assertEquals("合计：400.00积分", text(detail, R.id.tv_totleprice));
        detail.findViewById(R.id.lay_submit).performClick();
        AppRun.toast("加入购物车成功");
        assertEquals(2, count("1", "pg1"));

        detail.findViewById(R.id.f_car).performClick();
        Activity cart = AppRun.follow(detail);
        // The cart opens on regular goods; checking rb_jifen switches it to the points lines.
        row(cart, "澜庭玉肌精华液");
        ((android.widget.RadioButton) cart.findViewById(R.id.rb_jifen)).setChecked(true);
        row(cart, "澜庭定制围裙");
        assertTrue(shown(cart).contains("200积分"));
        cart.findViewById(R.id.lay_ckall).performClick();
        assertEquals("400.00", total(cart));
        // points goods step by one, never below one
        row(cart, "澜庭定制围裙").findViewById(R.id.btn_jian).performClick();
        AppRun.toast("更新成功");
        assertEquals(1, count("1", "pg1"));
        // Clears the last toast so the next "更新成功" is a new toast and not the earlier one still
        // read as latest.
        ShadowToast.reset();
        row(cart, "澜庭定制围裙").findViewById(R.id.btn_jian).performClick();
        AppRun.toast("更新成功");
        // At 1 the minus step is refused and the count stays 1, so the total is 1 × 200 = 200.00.
        assertEquals(1, count("1", "pg1"));
        assertEquals("200.00", total(cart));
    }

    @Test
    public void aFlashSaleNotYetOpenIsRefused() {
        MainActivity main = MainTest.mainScreen("13800000001");
        Activity sales = fromHome(main, R.id.tv_xianshigou);
        assertTrue(sales instanceof XianShiYuShouActivity);
        tap(sales, "澜庭水润面霜");
        // A sale not yet open and an expired one are refused with a toast and open no detail
        // screen.
        assertEquals("暂未开放", AppRun.lastToast());
        assertTrue(shown(sales).contains("已到期"));
        tap(sales, "澜庭丝绒口红");
        assertEquals("已到期", AppRun.lastToast());
        View offer = row(sales, "澜庭玉肌精华液");
        // The open offer shows its sale price 69 against the 128 list price.
        assertEquals("69", ((TextView) offer.findViewById(R.id.tv_qianggoujia)).getText().toString());
        assertEquals("128", ((TextView) offer.findViewById(R.id.tv_yuanjia)).getText().toString());
        tap(sales, "澜庭玉肌精华液");
        Activity detail = AppRun.follow(sales);
        assertTrue(detail instanceof XianShiYuShouPDetailActivity);
        AppRun.waitFor(() -> shown(detail).contains("￥69"));
        assertTrue(text(detail, R.id.tv_time).length() > 0);
    }

    @Test
    public void theRushPurchaseDetailKeepsTheServersWindow() {
        // Goes through the main screen with this user first; the returned screen is not used.
        MainTest.mainScreen("13800000001");
        // 限时抢购 has no caller in the app
        Activity sales = AppRun.launch(XianShiGouActivity.class);
        tap(sales, "澜庭水润面霜");
        Activity detail = AppRun.follow(sales);
        assertTrue(detail instanceof XianShiGouPDetailActivity);
        AppRun.waitFor(() -> shown(detail).contains("￥55"));
        // The detail keeps the window the server sends, so the time reads 暂未开放 and submitting is
        // refused with the same text.
        assertEquals("暂未开放", text(detail, R.id.tv_time));
        detail.findViewById(R.id.lay_submit).performClick();
        assertEquals("暂未开放", AppRun.lastToast());
    }

    /** The cart tab of the main screen, once it shows the user's line of 澜庭玉肌精华液. */
    private static MainActivity cartTab(String mobile) {
        MainActivity main = MainTest.mainScreen(mobile);
        // the hidden tab has loaded once; opening it loads the cart again into a new adapter
        ListView lines = (ListView) main.findViewById(R.id.lv_car);
        AppRun.waitFor(() -> lines.getAdapter() != null);
        // The first adapter is kept so the wait below can tell when the tab's own load has
        // replaced it.
        Object first = lines.getAdapter();
        // the footer's tab (the cart fragment's own bar has the id lay_car too)
        ((View) main.findViewById(R.id.img_car).getParent()).performClick();
        // Compares by identity: only a new adapter object ends the wait.
        AppRun.waitFor(() -> lines.getAdapter() != first);
        row(main, "澜庭玉肌精华液");
        return main;
    }

    private static void step(MainActivity main, int button) {
        // The toast is cleared first so the wait ends only on this step's reply; it checks that
        // some toast came, not its text.
        ShadowToast.reset();
        row(main, "澜庭玉肌精华液").findViewById(button).performClick();
        AppRun.waitFor(() -> AppRun.lastToast() != null);
    }

    @Test
    public void theCartTabStepsLtjGoodsByTheIncrementAndKeepsTheMinimum() {
        MainActivity main = cartTab("13800000001");
        // userId 1's g1 line starts at 6 and steps by 6: plus gives 12, minus gives 6, and a
        // second minus keeps the minimum of 6.
        step(main, R.id.btn_jia);
        assertEquals("更新成功", AppRun.lastToast());
        assertEquals(12, count("1", "g1"));
        step(main, R.id.btn_jian);
        assertEquals(6, count("1", "g1"));
        step(main, R.id.btn_jian);
        assertEquals(6, count("1", "g1"));
        assertEquals("6", ((TextView) row(main, "澜庭玉肌精华液").findViewById(R.id.et_num)).getText().toString());
    }

    @Test
    public void otherLevelsStepByOneAndNeverBelowOne() {
        JsonObject line = new JsonObject();
        line.addProperty("cartId", "sc9");
        line.addProperty("userId", "3");
        line.addProperty("shoppingType", "1");
        line.addProperty("goodsId", "g1");
        line.addProperty("seriesId", 1);
        line.addProperty("count", 1);
        line.addProperty("checked", false);
        // Adds a line of g1 with count 1, unticked, for userId "3" straight to the store before
        // that user's cart loads.
        server.store.list("carts").add(line);
        MainActivity main = cartTab("13800000003");
        // lay_vip is GONE for this user.
        assertEquals(View.GONE, main.findViewById(R.id.lay_vip).getVisibility());
        // Minus at 1 stays 1, plus gives 2, and with all ticked the total is 2 × 128 = 256.00.
        step(main, R.id.btn_jian);
        assertEquals(1, count("3", "g1"));
        step(main, R.id.btn_jia);
        assertEquals(2, count("3", "g1"));
        main.findViewById(R.id.lay_ckall).performClick();
        assertEquals("256.00", total(main));
    }

    @Test
    public void theCartTabHandsTheSelectedLinesToTheOrder() {
        MainActivity main = cartTab("13800000001");
        main.findViewById(R.id.lay_order).performClick();
        // With no line ticked, ordering is refused with 请选择商品.
        assertEquals("请选择商品", AppRun.lastToast());
        row(main, "澜庭玉肌精华液").findViewById(R.id.img_is).performClick();
        // Ticking the one line gives 6 × 78 = 468.00.
        assertEquals("468.00", total(main));
        main.findViewById(R.id.lay_order).performClick();
        Intent next = AppRun.started(main);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pinpai", next.getStringExtra("type"));
        List<com.evnorix.lantingji.bean.CarListM.ShoppingcartListsBean> lines = Params.Temp_CarPro;
        assertEquals(1, lines.size());
        // The ticked line is handed over in Params.Temp_CarPro, and the intent carries type
        // "pinpai".
        assertEquals("sc1", lines.get(0).getShoppingCartId());
    }

    @Test
    public void editTurnsTheButtonIntoDelete() {
        MainActivity main = cartTab("13800000001");
        // Edit mode turns the submit button into 删除; with all ticked, lay_order deletes the lines
        // instead of ordering.
        main.findViewById(R.id.btn_bianji).performClick();
        assertEquals("完成", text(main, R.id.btn_bianji));
        assertEquals("删除", text(main, R.id.tv_submit));
        main.findViewById(R.id.lay_ckall).performClick();
        main.findViewById(R.id.lay_order).performClick();
        // The button returns to 编辑 and 确认下单 after the server's reply, and the deleted g1 line
        // counts as 0.
        AppRun.waitFor(() -> "编辑".equals(text(main, R.id.btn_bianji)));
        assertEquals("确认下单", text(main, R.id.tv_submit));
        assertEquals(0, count("1", "g1"));
        AppRun.waitFor(() -> !shown(main).contains("澜庭玉肌精华液"));
    }
}
