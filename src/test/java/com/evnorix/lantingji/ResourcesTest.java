/*
 * Robolectric tests that walk the resources tab, the business school tab, the courses screen and
 * the circle, each starting from a logged-in main screen through MainTest.mainScreen. Navigation
 * goes through open, which waits for a list row by its text, taps it and follows the activity it
 * starts. row matches only direct children of a RecyclerView inside visible groups, so rows on
 * hidden tabs are skipped. Tests steer the StandInServer by editing server.store records and by
 * adding names to server.down. After each action they check the screen and the records the server
 * stored: uploads, likes and comments.
 */
package com.evnorix.lantingji;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnorix.lantingji.activity.DongTaiDetailActivity;
import com.evnorix.lantingji.activity.KeChengPeiXunActivity;
import com.evnorix.lantingji.activity.KeChengPingLunActivity;
import com.evnorix.lantingji.activity.MainActivity;
import com.evnorix.lantingji.activity.QuanActivity;
import com.evnorix.lantingji.activity.ShangXueYuan2JIActivity;
import com.evnorix.lantingji.activity.ShangXueYuanInfoListActivity;
import com.evnorix.lantingji.activity.ShiPinDetailActivity;
import com.evnorix.lantingji.activity.ShiPinKeChengDetailActivity;
import com.evnorix.lantingji.activity.ShiPinKuActivity;
import com.evnorix.lantingji.activity.ShiPinListActivity;
import com.evnorix.lantingji.activity.SuCaiSouJiActivity;
import com.evnorix.lantingji.activity.TuWenKeChengDetailActivity;
import com.evnorix.lantingji.activity.TuWenKuActivity;
import com.evnorix.lantingji.activity.TuWenListActivity;
import com.evnorix.lantingji.activity.TuWenShangXueYuanDetailActivity;
import com.evnorix.lantingji.activity.YuYinKeChengDetailActivity;
import com.evnorix.lantingji.activity.ZanMoreActivity;
import com.evnorix.lantingji.share.HttpIp;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The resources hub, the business school, the courses and the circle, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * Replaced in every setUp; the tests edit its store and its down list and read back what the
     * app stored.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        // Written with commit, so both values are stored before any screen starts.
        AccountTest.sp().edit().putString("splish", "1").putString("agree", "agree").commit();
    }

    /** The main screen of a logged-in user on the given tab. */
    private static MainActivity tab(int tabId) {
        MainActivity main = MainTest.mainScreen("13800000001");
        // The tab is only clicked; callers wait for its rows inside open.
        main.findViewById(tabId).performClick();
        return main;
    }

    /** Waits for a list row showing the text, taps it and opens the screen it starts. */
    private static Activity open(Activity a, String text) {
        // The lambda's find is not kept, so the row is looked up again before it is clicked.
        AppRun.waitFor(() -> row(a.getWindow().getDecorView(), text) != null);
        row(a.getWindow().getDecorView(), text).performClick();
        return AppRun.follow(a);
    }

    private static View row(View v, String text) {
        // Both parts are needed: only a RecyclerView item view is returned, and its texts must
        // include one exactly equal to the given text, e.g. a post text with a newline like
        // 旅行套装上新\n积分可兑.
        if (v.getParent() instanceof RecyclerView && AppRun.texts(v).contains(text)) return v;
        // Only visible groups are searched, so GONE or INVISIBLE subtrees such as hidden tabs in a
        // container are skipped; the first match in depth-first child order wins.
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        // Throws NullPointerException if the id is not found and ClassCastException if the view is
        // not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aVideoListOpensAndShowsAVideo() {
        Activity ku = open(tab(R.id.lay_ziyuan), "视频库");
        assertTrue(ku instanceof ShiPinKuActivity);
        // The category row, then the video row, must each open the expected screen in turn.
        Activity list = open(ku, "产品视频");
        assertTrue(list instanceof ShiPinListActivity);
        Activity detail = open(list, "澜庭玉肌精华液介绍");
        assertTrue(detail instanceof ShiPinDetailActivity);
        AppRun.waitFor(() -> MainTest.shown(detail).contains("玉肌精华液的成分与用法。"));
    }

    @Test
    public void imageTextCategoriesLoadOnceAndAPostIsCopied() {
        Activity ku = open(tab(R.id.lay_ziyuan), "图文库");
        assertTrue(ku instanceof TuWenKuActivity);
        // The first category shown means the first page has loaded.
        AppRun.waitFor(() -> MainTest.shown(ku).contains("活动海报"));
        // the user pulls the short grid up: the next page is asked for, and there is none
        dragUp(ku.findViewById(R.id.lv_list));
        AppRun.waitFor(() -> MainTest.shown(ku).contains("没有更多了"));
        // After the empty next page, 产品图文 still appears exactly once, so the grid did not gain a
        // duplicate row.
        assertEquals(1, Collections.frequency(AppRun.texts(ku), "产品图文"));
        Activity list = open(ku, "产品图文");
        assertTrue(list instanceof TuWenListActivity);
        AppRun.waitFor(() -> row(list.getWindow().getDecorView(), "旅行套装上新\n积分可兑") != null);
        // The copy button is searched inside the matched row, not the whole screen.
        row(list.getWindow().getDecorView(), "旅行套装上新\n积分可兑").findViewById(R.id.btn_fuzhi).performClick();
        ClipboardManager cb = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("旅行套装上新\n积分可兑", cb.getText().toString());
        // The same tap both fills the clipboard with the post text and gives the toast checked
        // here.
        assertEquals("图片保存成功", AppRun.lastToast());
    }

    /** A finger drawn upwards over the list and lifted. */
    static void dragUp(View list) {
        // Throws NullPointerException if the view holds no RecyclerView.
        View rv = recycler(list);
        // All four events share the down time t; their event times run from t to t + 1000.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 400 and moves to 250, then 100, 300 pixels upwards at a fixed
        // x of 100, and lifts at the same point 800 ms after the last move.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 250, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 100, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        // The loop's instanceof test ends the search at once for a view that is not a group; the
        // first RecyclerView in depth-first order is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void materialIsUploadedAndStored() throws IOException {
        SuCaiSouJiActivity sucai = (SuCaiSouJiActivity) open(tab(R.id.lay_ziyuan), "素材搜集");
        // Saving with no file gives a toast that depends on the mode: image mode here, then video
        // after rb_shipin.
        sucai.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择图片文件", AppRun.lastToast());
        sucai.findViewById(R.id.rb_shipin).performClick();
        sucai.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择视频文件", AppRun.lastToast());
        sucai.findViewById(R.id.rb_tupian).performClick();

        // the add tile opens the picker; it answers with the files the user chose
        AppRun.waitFor(() -> sucai.findViewById(R.id.iv_item_apply_img) != null);
        sucai.findViewById(R.id.iv_item_apply_img).performClick();
        Intent pick = AppRun.started(sucai);
        // The picker is a library activity, identified only by its class name.
        assertEquals("io.github.lijunguan.imgselector.ImageSelectorActivity", pick.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        for (String name : new String[]{"shelf.jpg", "box.jpg"}) {
            File f = new File(sucai.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // The files hold plain text, not pictures; their bytes are what the server must
                // store unchanged.
                out.write(("picture " + name).getBytes());
            }
            chosen.add(f.getPath());
        }
        // The chosen paths come back under "selected_result", answering the intent the add tile
        // started.
        Shadows.shadowOf(sucai).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", chosen));
        AppRun.type(sucai, R.id.et_msg, "门店陈列");
        sucai.findViewById(R.id.btn_save).performClick();
        AppRun.toast("提交成功");
        // The screen closes after a successful submit.
        assertTrue(sucai.isFinishing());

        JsonObject m = server.store.first("materials", "remark", "门店陈列");
        assertEquals("IMGS", m.get("fodderType").getAsString());
        assertEquals("1", m.get("userId").getAsString());
        // The files field is a comma-separated list: two chosen files give two entries.
        String[] files = m.get("files").getAsString().split(",");
        assertEquals(2, files.length);
        // The second entry holds box.jpg's bytes, so the upload keeps the chosen order.
        assertArrayEquals(Files.readAllBytes(new File(chosen.get(1)).toPath()), server.store.upload(files[1]));
    }

    @Test
    public void aRecordedVideoIsUploadedAndStored() throws IOException {
        SuCaiSouJiActivity sucai = (SuCaiSouJiActivity) open(tab(R.id.lay_ziyuan), "素材搜集");
        sucai.findViewById(R.id.rb_shipin).performClick();
        sucai.findViewById(R.id.img_shipin).performClick();
        // Tapping the video tile shows a dialog whose first list item starts the recorder
        // activity.
        ListView sheet = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        Shadows.shadowOf(sheet).performItemClick(0);
        Activity recorder = AppRun.follow(sucai);
        // the camera app records and hands back its file
        File video = new File(sucai.getCacheDir(), "shop.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write("a recorded video".getBytes());
        }
        Intent capture = AppRun.started(recorder);
        // The recorder answers the capture intent it started with the video file's Uri as the
        // result data.
        Shadows.shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        AppRun.type(sucai, R.id.et_msg, "门店视频");
        sucai.findViewById(R.id.btn_save).performClick();
        AppRun.toast("提交成功");
        JsonObject m = server.store.first("materials", "remark", "门店视频");
        // In video mode the record is stored as VIDEO, and its files field is the single uploaded
        // path.
        assertEquals("VIDEO", m.get("fodderType").getAsString());
        assertArrayEquals(Files.readAllBytes(video.toPath()), server.store.upload(m.get("files").getAsString()));
    }

    private static ListView findList(View v) {
        // Depth-first, returning the first ListView; null if the tree has none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aBusinessSchoolCourseOpensByItsType() {
        // The school entries come from the lay_quan tab.
        Activity second = open(tab(R.id.lay_quan), "品牌课堂");
        assertTrue(second instanceof ShangXueYuan2JIActivity);
        Activity list = open(second, "产品知识");
        assertTrue(list instanceof ShangXueYuanInfoListActivity);
        Activity course = open(list, "产品线一览");
        // The course row opens the picture-and-text detail screen for its type.
        assertTrue(course instanceof TuWenShangXueYuanDetailActivity);
        AppRun.waitFor(() -> MainTest.shown(course).contains("玉肌系列、旅行套装、礼盒。"));
    }

    /** The courses screen has no caller in the app: it is opened directly once logged in. */
    private static Activity courses() {
        MainTest.mainScreen("13800000001");
        // mainScreen is called only for its login; the screen it returns is not used.
        return AppRun.launch(KeChengPeiXunActivity.class);
    }

    @Test
    public void aCourseIsLikedAndCommentedAndTheCountsGoUp() {
        Activity courses = courses();
        courses.findViewById(R.id.rb_tuwen).performClick();
        // The picture-and-text tab is chosen first so its course rows are the visible ones.
        Activity k = open(courses, "朋友圈文案怎么写");
        assertTrue(k instanceof TuWenKeChengDetailActivity);
        // Both counters start at 2 from the seeded data.
        AppRun.waitFor(() -> "2".equals(text(k, R.id.tv_zan)) && "2".equals(text(k, R.id.tv_pinglun)));
        k.findViewById(R.id.lay_zan).performClick();
        AppRun.waitFor(() -> "3".equals(text(k, R.id.tv_zan)));
        AppRun.type(k, R.id.et_msg, "三段式很好用");
        k.findViewById(R.id.tv_send).performClick();
        AppRun.waitFor(() -> "3".equals(text(k, R.id.tv_pinglun)));
        // Two seeded likes plus this one make 3 like records for k4 on the server.
        assertEquals(3, server.store.where("materialPraises", "materialId", "k4").size());
        // The new comment is stored under the logged-in user, userId 1.
        assertEquals("1", server.store.first("materialComments", "content", "三段式很好用").get("userId").getAsString());
    }

    @Test
    public void aVoiceCoursePlaysOncePreparedAndSendsAComment() {
        Activity courses = courses();
        MediaPlayer[] player = new MediaPlayer[1];
        // The create listener keeps each MediaPlayer the app makes, so the test can ask it whether
        // it plays.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        // the recording as the device's player would find it
        Uri audio = Uri.parse(HttpIp.BaseImgPath + "course/k3.mp3");
        // MediaInfo gives a 60 000 ms length and a preparation delay of 0; ShadowMediaPlayer must
        // have media info registered for a data source before it can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(courses, audio), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        courses.findViewById(R.id.rb_yuyin).performClick();
        Activity k = open(courses, "客户沟通十问");
        assertTrue(k instanceof YuYinKeChengDetailActivity);
        AppRun.waitFor(() -> MainTest.shown(k).contains("常见问题的回答方式。"));
        k.findViewById(R.id.img_play).performClick();
        AppRun.waitFor(() -> player[0].isPlaying());
        // Once playback starts, the progress bar is hidden.
        assertEquals(View.GONE, k.findViewById(R.id.pb).getVisibility());
        AppRun.type(k, R.id.et_msg, "十问很实用");
        k.findViewById(R.id.tv_send).performClick();
        // The comment count goes from 0 to 1, and the stored comment carries businessId k3.
        AppRun.waitFor(() -> "1".equals(text(k, R.id.tv_pinglun)));
        assertEquals("k3", server.store.first("materialComments", "content", "十问很实用").get("businessId").getAsString());
    }

    @Test
    public void aVideoCourseIsLikedOnceAndListsItsComments() {
        Activity courses = courses();
        courses.findViewById(R.id.rb_tuwen).performClick();
        // The picture-and-text list is loaded first, and only then is the video tab chosen.
        AppRun.waitFor(() -> MainTest.shown(courses).contains("朋友圈文案怎么写"));
        courses.findViewById(R.id.rb_shipin).performClick();
        ViewGroup tabs = courses.findViewById(R.id.container);
        // The video tab is on top once the container's last child holds a text equal to 开店第一课.
        AppRun.waitFor(() -> AppRun.texts(tabs.getChildAt(tabs.getChildCount() - 1)).contains("开店第一课"));
        Activity k = open(courses, "开店第一课");
        assertTrue(k instanceof ShiPinKeChengDetailActivity);
        // One seeded like; the first tap raises it to 2.
        AppRun.waitFor(() -> "1".equals(text(k, R.id.tv_zan)));
        k.findViewById(R.id.lay_zan).performClick();
        AppRun.waitFor(() -> "2".equals(text(k, R.id.tv_zan)));
        k.findViewById(R.id.lay_zan).performClick();
        // A second like by the same user only gives this toast and leaves the count at 2.
        AppRun.toast("您已经赞过了");
        assertEquals("2", text(k, R.id.tv_zan));
        k.findViewById(R.id.lay_pinglun).performClick();
        // The comments row opens the course's comment list, which shows the seeded comment.
        Activity comments = AppRun.follow(k);
        assertTrue(comments instanceof KeChengPingLunActivity);
        AppRun.waitFor(() -> MainTest.shown(comments).contains("讲得很清楚"));
    }

    /** The circle, from the business school tab's first entry, and the post showing the text. */
    private static DongTaiDetailActivity post(String content) {
        // The circle is the first entry on the lay_quan tab.
        Activity quan = open(tab(R.id.lay_quan), "小美朋友圈");
        assertTrue(quan instanceof QuanActivity);
        return (DongTaiDetailActivity) open(quan, content);
    }

    @Test
    public void aPostIsLikedThenListedAmongWhoLikedIt() {
        DongTaiDetailActivity d = post("玉肌精华液本周到货，欢迎补货！");
        // The seeded post starts at 2 likes; one more makes 3.
        AppRun.waitFor(() -> "2".equals(text(d, R.id.tv_urlzan)));
        d.findViewById(R.id.lay_zan).performClick();
        AppRun.waitFor(() -> "3".equals(text(d, R.id.tv_urlzan)));
        d.findViewById(R.id.lay_zanmore).performClick();
        Activity who = AppRun.follow(d);
        assertTrue(who instanceof ZanMoreActivity);
        AppRun.waitFor(() -> MainTest.shown(who).contains("林澜"));
        // The likers list shows both the current user and a seeded liker.
        assertTrue(MainTest.shown(who).contains("陈集"));
    }

    @Test
    public void aPostWaitsForItsDetailThenOpensTheTappedOfFourPictures() {
        // Gives post d1 four pictures, so the detail lays out a grid of four.
        server.store.first("dynamics", "dynamicId", "d1").addProperty("files", "circle/d1a.jpg,circle/d1b.jpg,circle/d1c.jpg,circle/d1d.jpg");
        // With dynamic_data.rm in server.down, the post detail does not arrive while the first
        // detail screen is open.
        server.down.add("dynamic_data.rm");
        Activity quan = open(tab(R.id.lay_quan), "小美朋友圈");
        Activity early = open(quan, "玉肌精华液本周到货，欢迎补货！");
        // the detail has not come: 更多赞 and 一键复制 have nothing to act on
        early.findViewById(R.id.lay_zanmore).performClick();
        early.findViewById(R.id.btn_wenzi).performClick();
        // Neither tap started an activity.
        assertNull(Shadows.shadowOf(early).getNextStartedActivity());
        server.down.clear();
        // The post is opened again from the circle, with the server answering.
        Activity d = open(quan, "玉肌精华液本周到货，欢迎补货！");
        AppRun.waitFor(() -> "2".equals(text(d, R.id.tv_urlzan)));
        // four pictures stand two by two: the third and the fourth shown open the third and the fourth
        d.findViewById(R.id.img_4).performClick();
        // Indexes are zero-based: img_4 opens picture index 2 and img_5 opens index 3.
        assertEquals(2, AppRun.started(d).getIntExtra("image_index", -1));
        d.findViewById(R.id.img_5).performClick();
        assertEquals(3, AppRun.started(d).getIntExtra("image_index", -1));
    }

    @Test
    public void aPostCommentNeedsContent() {
        DongTaiDetailActivity d = post("玉肌精华液本周到货，欢迎补货！");
        // The post starts with two seeded comments.
        AppRun.waitFor(() -> "2".equals(text(d, R.id.tv_msgcountp)));
        d.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入你内容", AppRun.lastToast());
        // The empty send stored nothing: d1 still has 2 comments.
        assertEquals(2, server.store.where("dynamicComments", "dynamicId", "d1").size());
        AppRun.type(d, R.id.et_msg, "明天补货");
        d.findViewById(R.id.btn_send).performClick();
        // The count goes to 3 and the new comment is listed on the screen.
        AppRun.waitFor(() -> "3".equals(text(d, R.id.tv_msgcountp)) && MainTest.shown(d).contains("明天补货"));
        assertNotNull(server.store.first("dynamicComments", "commentContent", "明天补货"));
    }
}
