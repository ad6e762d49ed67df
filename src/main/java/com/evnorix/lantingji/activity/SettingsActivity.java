/*
 * Builds the settings screen and sends each tapped row or icon through onClick to one action: a
 * manual update check, clearing the cache, an about dialog, opening the FAQ or QQ/Weibo binding
 * screens, or logging out. The update check posts to the version endpoint and compares the
 * server's Android version with the installed one through compareVersion. When the server version
 * is newer, the user can hand the package to the system DownloadManager. Cache size is measured at
 * start and again after each clean, summing the internal and external cache directories. Logout
 * blanks the stored login fields before opening the login screen.
 */
package com.evnorix.lantingji.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.application.MyApp;
import com.evnorix.lantingji.bean.BanBenM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListenerBanBen;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.CommonUtil;
import com.evnorix.lantingji.utils.Utils;
import com.yolanda.nohttp.NoHttp;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 设置：版本更新、清除缓存、关于我们、常见问题、账号绑定、退出登录
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.rl_aboutus)
    RelativeLayout rlAboutus;
    @BindView(R.id.rl_more_wenti)
    RelativeLayout rlMoreWenti;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.tv_huancun)
    TextView tvHuancun;
    @BindView(R.id.rl_clean)
    RelativeLayout rlClean;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;
    @BindView(R.id.tv_banben)
    TextView tvBanben;
    @BindView(R.id.rl_version_update)
    RelativeLayout rlVersionUpdate;
    @BindView(R.id.btn_exit)
    Button btnExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        changTitle("设置");
        // init runs after bind because it reads the injected views and attaches listeners to them.
        init();
    }

    private void init() {
        // The label is the installed version with a V prefix, so 1.2.3 is shown as V1.2.3.
        tvBanben.setText("V" + CommonUtil.getVersion(this));
        // The size is computed on the calling thread by walking both cache directories.
        showCacheSize();
        rlAboutus.setOnClickListener(this);
        rlMoreWenti.setOnClickListener(this);
        ivQq.setOnClickListener(this);
        ivWeibo.setOnClickListener(this);
        rlClean.setOnClickListener(this);
        rlVersionUpdate.setOnClickListener(this);
        btnExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every listened view shares this one listener, and the view id picks the action; an id
        // not listed here does nothing.
        switch (v.getId()) {
            case R.id.rl_version_update:
                getBanBenData();
                break;
            case R.id.rl_clean:
                cleanCache();
                break;
            case R.id.rl_aboutus:
                showAboutUs();
                break;
            case R.id.rl_more_wenti:
                startActivity(new Intent(this, WenTiActivity.class));
                break;
            case R.id.iv_qq:
                startActivity(new Intent(this, BindQQActivity.class));
                break;
            case R.id.iv_weibo:
                startActivity(new Intent(this, BindWeiBoActivity.class));
                break;
            case R.id.btn_exit:
                logout();
                break;
        }
    }

    /**
     * 检查版本（同首页的自动检查，只是手动触发，并在无新版本时提示）
     */
    private void getBanBenData() {
        // Only the token header is sent, and the listener parses the response into BanBenM.
        mRequest = NoHttp.createStringRequest(HttpIp.BanBen, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListenerBanBen<BanBenM>(this, true, BanBenM.class) {
            // doWork sets this flag, so onFinally can tell whether a parsed answer arrived and
            // shows its toast only when none did.
            private boolean answered = false;

            @Override
            public void doWork(final BanBenM data, String code, String json) {
                answered = true;
                // A missing object or version gives null, which leads to the up-to-date toast
                // rather than the dialog.
                String server = data.getObject() == null ? null : data.getObject().getAndroid_version();
                // The dialog appears only when the server version is strictly newer. For example,
                // server 1.0.10 against installed 1.0.9 returns 1; an equal or older version shows
                // the up-to-date toast.
                if (server != null && compareVersion(server, CommonUtil.getVersion(SettingsActivity.this)) > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                    builder.setTitle("版本更新");
                    builder.setMessage("本次版本" + server);
                    // The download is wired to the negative button, while the positive button,
                    // labelled 取消, only closes the dialog.
                    builder.setNegativeButton("本地下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The package path from getConfigVal is appended to the image host
                            // base, and the server version names the saved file.
                            downloadAPK(HttpIp.BaseImgPath + data.getObject().getConfigVal(), data.getObject().getAndroid_version());
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("取消", null);
                    builder.show();
                } else {
                    Utils.showToast(SettingsActivity.this, "已是最新版本");
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = true;
                if (!answered) {
                    // The server's msg is shown when the JSON has one; otherwise the fallback text
                    // is used.
                    Utils.showToast(SettingsActivity.this, jo.optString("msg", "检查更新失败"));
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    /**
     * 逐段比较版本号（"1.0.10" 比 "1.0.9" 新）；读不出的段按 0 算
     */
    private static int compareVersion(String a, String b) {
        // Segments are compared as numbers from the left, and a missing segment counts as 0. For
        // example, 2.1 against 2.1.0 compares 2=2, 1=1 and 0=0, then returns 0. A null installed
        // version splits into no segments, so any positive server segment makes the server newer.
        String[] pa = a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            int va = i < pa.length ? toInt(pa[i]) : 0;
            int vb = i < pb.length ? toInt(pb[i]) : 0;
            if (va != vb) {
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * Non-digits are stripped first, so 3beta gives 3. An all-letter or empty segment leaves an
     * empty string whose parse throws and is counted as 0; a digit run beyond int range also
     * throws and becomes 0.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void downloadAPK(String serverPath, String version) {
        try {
            // Any failure while building or enqueuing the request, such as an unparseable address,
            // is caught and reported with the failure toast.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(serverPath));
            // Downloads over roaming are not allowed, and the MIME type marks the file as an
            // installable Android package.
            request.setAllowedOverRoaming(false);
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle("澜庭集 " + version);
            // File.getName keeps only the last path segment of the version, so version 1.2.0 is
            // saved as Download/1.2.0.apk. A version containing slashes keeps only the part after
            // the last slash.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, new File(String.valueOf(version)).getName() + ".apk");
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
            Utils.showToast(this, "正在下载新版本，请在通知栏查看");
        } catch (Exception e) {
            Utils.showToast(this, "下载失败，请稍后重试");
        }
    }

    private void showCacheSize() {
        // Either directory may be null or absent; dirSize returns 0 for those, so a missing
        // external cache adds nothing.
        long size = dirSize(getCacheDir()) + dirSize(getExternalCacheDir());
        tvHuancun.setText(formatSize(size));
    }

    private void cleanCache() {
        // Only the contents are deleted and the cache directories themselves remain. The size is
        // measured again afterwards, so the label shows whatever could not be removed.
        deleteChildren(getCacheDir());
        deleteChildren(getExternalCacheDir());
        showCacheSize();
        Utils.showToast(this, "清除成功");
    }

    private static long dirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A file counts its byte length and a directory the recursive sum of its children; a
        // directory whose listing comes back null counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += dirSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subdirectories are emptied first because File.delete removes only empty directories;
            // a false result from delete is not checked.
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }

    /**
     * Sizes use binary units with two decimals: 512 gives 512B, 1536 gives 1.50KB and 3145728
     * gives 3.00MB. Locale.CHINA fixes the decimal separator as a point.
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.CHINA, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    private void showAboutUs() {
        new AlertDialog.Builder(this)
                .setTitle("关于我们")
                .setMessage("澜庭集 V" + CommonUtil.getVersion(this) + "\n\n澜庭集是品牌经销商的服务平台：商城与积分商城、订单与物流、防伪扫码、经销商管理与商学院。")
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 退出登录：与 BaseActivity 被挤下线时的处理相同
     */
    private void logout() {
        // The login fields are set to empty strings rather than removed, so later reads with a
        // default still get an empty string; splish is set to 1. commit writes synchronously, so
        // the cleared values are stored before the login screen starts.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", "");
        editor.putString("username", "");
        editor.putString("sign", "");
        editor.putString("head", "");
        editor.putString("pianhao", "");
        editor.putString("authenticate", "");
        editor.putString("splish", "1");
        editor.commit();
        // The null check keeps logout from failing when RongIM.getInstance returns null.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().disconnect();
        }
        // The static Params.Temp_MainActivity no longer holds the old main screen, and
        // MyApp.clearActivity is called before LoginActivity opens and this screen finishes.
        Params.Temp_MainActivity = null;
        MyApp.clearActivity();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
